package com.melnofen.android.maps.data;

/**
 * One type of a building in the building list, such as "m".
 */
public class MPA
{
    /**
     * Null until the type element is read.
     */
    private String _type;

    public String getType()
    {
        return _type;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
