/*
 * Wraps the list of campuses, each holding its buildings, so the search suggestions can be handed
 * them as one response object.
 */
package com.melnofen.android.maps.response;

import com.melnofen.android.maps.data.MPCampus;

import java.util.Vector;

/**
 * Every campus's buildings, for the search suggestions.
 */
public class BuildingListResponse
{
    private final Vector<MPCampus> _campuses;

    public BuildingListResponse(Vector<MPCampus> campuses)
    {
        _campuses = campuses;
    }

    public Vector<MPCampus> getResponse()
    {
        return _campuses;
    }
}
