package com.melnofen.shared.xml.central.maps;

import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.TCAttributeGroup;

import java.util.Vector;

/**
 * A place on a campus map (a building, a tour stop, an event's location): its id, name, campus,
 * coordinates and the attribute groups its detail screen shows.
 */
public class MapPoint
{
    private String _id;
    private String _name;
    private String _campusName;
    private double _lat;
    private double _lon;
    /**
     * Starts as an empty list, never null.
     */
    private Vector<TCAttributeGroup> _tcAttributeData = new HappyVector();

    public String getID()
    {
        return _id;
    }

    public void setID(String id)
    {
        _id = id;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getCampusName()
    {
        return _campusName;
    }

    public void setCampusName(String campusName)
    {
        _campusName = campusName;
    }

    public double getLat()
    {
        return _lat;
    }

    public void setLat(double lat)
    {
        _lat = lat;
    }

    /**
     * The text form the XML and the bundles carry; an empty or missing value leaves 0.
     */
    public void setLat(String lat)
    {
        _lat = parse(lat);
    }

    public double getLon()
    {
        return _lon;
    }

    public void setLon(double lon)
    {
        _lon = lon;
    }

    public void setLon(String lon)
    {
        _lon = parse(lon);
    }

    private static double parse(String value)
    {
        // Null or blank gives 0, so a point without coordinates sits at 0,0. Other text is
        // trimmed, e.g. " 51.5 " gives 51.5. Non-numeric text throws NumberFormatException.
        return value == null || value.trim().length() == 0 ? 0 : Double.parseDouble(value.trim());
    }

    /**
     * The groups are the list itself, so callers add to it directly.
     */
    @SuppressWarnings("unchecked")
    public Vector<TCAttributeGroup> getTCAttributeData()
    {
        return _tcAttributeData;
    }

    @SuppressWarnings("unchecked")
    public void setTCAttributeData(HappyVector groups)
    {
        // Replaces the list, so a reference to the old list no longer reaches this point.
        _tcAttributeData = groups;
    }

    /**
     * Every point's detail screen shows the bookmark and map buttons.
     */
    public boolean getDisplayDetailFooter()
    {
        return true;
    }

    /**
     * The name, as a bookmark row shows it.
     */
    @Override
    public String toString()
    {
        // Null when no name was set.
        return _name;
    }
}
