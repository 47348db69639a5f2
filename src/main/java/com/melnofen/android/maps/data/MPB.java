package com.melnofen.android.maps.data;

import java.util.Collection;
import java.util.Vector;

/**
 * A building in the building list: its name and its types.
 */
public class MPB
{
    private String _name;
    private final Vector<MPA> _types = new Vector<MPA>();

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    /**
     * The live list, not a copy: the handler adds types through it.
     */
    public Collection<MPA> getTypes()
    {
        return _types;
    }
}
