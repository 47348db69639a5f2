package com.melnofen.android.mosaic_shared.data;

/**
 * One of the program's modules, by its id.
 */
public class Module
{
    private final String _id;

    public Module(String id)
    {
        // Kept as given; a null id is not refused.
        _id = id;
    }

    public String getID()
    {
        return _id;
    }
}
