/*
 * Holds the points in a final field and returns the very Vector it was given, not a copy.
 */
package com.melnofen.android.core.response;

import com.melnofen.shared.xml.central.maps.MapPoint;

import java.util.Vector;

/**
 * The map points a building search found.
 */
public class MapResponse
{
    private final Vector<MapPoint> _points;

    public MapResponse(Vector<MapPoint> points)
    {
        _points = points;
    }

    public Vector<MapPoint> getResponse()
    {
        return _points;
    }
}
