/*
 * Provides short factories for lists, maps and pairs, plus null-safe checks where null counts as
 * empty and has size 0. Pair is an immutable key-value holder. RequestCallSpec uses it for request
 * parameters, and newHashMap(Pair...) uses it to fill maps.
 */
package com.melnofen.android.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Factory and null-safe helpers for the collections the program passes around.
 */
public class CollectionUtil
{
    public static <T> ArrayList<T> newArrayList()
    {
        return new ArrayList<T>();
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(T... items)
    {
        // The items are copied into a new ArrayList, so the result can grow, unlike the fixed-size
        // view from Arrays.asList; with no items it is empty.
        return new ArrayList<T>(Arrays.asList(items));
    }

    /**
     * Only the outer list is created; each inner list has to be added by the caller.
     */
    public static <T> List<List<T>> newDoubleArrayList()
    {
        return new ArrayList<List<T>>();
    }

    public static <K, V> HashMap<K, V> newHashMap()
    {
        return new HashMap<K, V>();
    }

    /**
     * Builds a map from the given pairs; null pairs are skipped.
     */
    @SafeVarargs
    public static <K, V> HashMap<K, V> newHashMap(Pair<K, V>... pairs)
    {
        HashMap<K, V> map = new HashMap<K, V>();
        // Pairs are applied in order, so a key that repeats keeps the value of its later pair.
        for (Pair<K, V> pair : pairs)
        {
            if (pair != null)
            {
                map.put(pair.getKey(), pair.getValue());
            }
        }
        return map;
    }

    public static <K, V> TypedOrderedHashMap<K, V> newTypedOrderedHashMap()
    {
        return new TypedOrderedHashMap<K, V>();
    }

    public static <K, V> Pair<K, V> pair(K key, V value)
    {
        return new Pair<K, V>(key, value);
    }

    public static boolean isEmpty(Collection<?> collection)
    {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection)
    {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Object[] array)
    {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array)
    {
        return !isEmpty(array);
    }

    public static int size(Collection<?> collection)
    {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isEmpty(Map<?, ?> map)
    {
        return map == null || map.isEmpty();
    }

    /**
     * equals and hashCode are not overridden, so two pairs with equal keys and values are still
     * different objects in sets and map keys.
     */
    public static class Pair<K, V>
    {
        private final K _key;
        private final V _value;

        public Pair(K key, V value)
        {
            _key = key;
            _value = value;
        }

        public K getKey()
        {
            return _key;
        }

        public V getValue()
        {
            return _value;
        }

        @Override
        public String toString()
        {
            // Prints as "key=value", with "null" for a missing part; RequestCallSpec's toString
            // does not use it, but log lines that print pairs do.
            return _key + "=" + _value;
        }
    }
}
