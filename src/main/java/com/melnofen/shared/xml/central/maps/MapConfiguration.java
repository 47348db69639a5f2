/*
 * Holds a campus map's opening point and bounding box as plain doubles. MapPlistHandler fills them
 * through the setters when it reads a SchoolMapConfig, the subclass that adds the campus's id,
 * name and flags.
 */
package com.melnofen.shared.xml.central.maps;

/**
 * What a campus map needs to show: where it opens and the bounds of the campus it covers.
 */
public class MapConfiguration
{
    /**
     * Each value stays 0.0 until its key appears in the plist. Nothing checks that each min is
     * below its max or that the opening point lies inside the bounds.
     */
    private double _initialLatitude;
    private double _initialLongitude;
    private double _minLatitude;
    private double _maxLatitude;
    private double _minLongitude;
    private double _maxLongitude;

    public double getInitialLatitude()
    {
        return _initialLatitude;
    }

    public void setInitialLatitude(double initialLatitude)
    {
        _initialLatitude = initialLatitude;
    }

    public double getInitialLongitude()
    {
        return _initialLongitude;
    }

    public void setInitialLongitude(double initialLongitude)
    {
        _initialLongitude = initialLongitude;
    }

    public double getMinLatitude()
    {
        return _minLatitude;
    }

    public void setMinLatitude(double minLatitude)
    {
        _minLatitude = minLatitude;
    }

    public double getMaxLatitude()
    {
        return _maxLatitude;
    }

    public void setMaxLatitude(double maxLatitude)
    {
        _maxLatitude = maxLatitude;
    }

    public double getMinLongitude()
    {
        return _minLongitude;
    }

    public void setMinLongitude(double minLongitude)
    {
        _minLongitude = minLongitude;
    }

    public double getMaxLongitude()
    {
        return _maxLongitude;
    }

    public void setMaxLongitude(double maxLongitude)
    {
        _maxLongitude = maxLongitude;
    }
}
