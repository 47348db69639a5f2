package com.google.android.maps;

/**
 * Stand-in for the Google Maps add-on library's position: latitude and longitude in
 * microdegrees.
 */
public class GeoPoint
{
    private final int _latitudeE6;
    private final int _longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6)
    {
        _latitudeE6 = latitudeE6;
        _longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6()
    {
        return _latitudeE6;
    }

    public int getLongitudeE6()
    {
        return _longitudeE6;
    }

    @Override
    public String toString()
    {
        return _latitudeE6 + "," + _longitudeE6;
    }
}
