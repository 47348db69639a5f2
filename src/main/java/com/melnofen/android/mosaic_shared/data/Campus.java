package com.melnofen.android.mosaic_shared.data;

/**
 * One of the school's campuses, by its id.
 */
public class Campus
{
    private final String _campusID;

    public Campus(String campusID)
    {
        // Kept as given; a null id is not refused.
        _campusID = campusID;
    }

    public String getCampusID()
    {
        return _campusID;
    }
}
