package com.melnofen.android.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A hash map that also remembers the order in which its keys were first put.
 */
public class TypedOrderedHashMap<K, V> extends HashMap<K, V>
{
    private final List<K> _orderedKeys = new ArrayList<K>();

    @Override
    public V put(K key, V value)
    {
        // A key put again keeps its first position in the list, so each key appears there once.
        if (!containsKey(key))
        {
            _orderedKeys.add(key);
        }
        return super.put(key, value);
    }

    public List<K> getOrderedKeys()
    {
        return _orderedKeys;
    }
}
