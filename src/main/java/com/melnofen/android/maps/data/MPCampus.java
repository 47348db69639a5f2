package com.melnofen.android.maps.data;

import java.util.Vector;

/**
 * A campus in the building list, with its buildings.
 */
public class MPCampus
{
    private String _campusName;
    private final Vector<MPB> _buildings = new Vector<MPB>();

    public String getCampusName()
    {
        return _campusName;
    }

    public void setCampusName(String campusName)
    {
        _campusName = campusName;
    }

    /**
     * The live list, not a copy: the handler adds buildings through it.
     */
    public Vector<MPB> getBuildings()
    {
        return _buildings;
    }
}
