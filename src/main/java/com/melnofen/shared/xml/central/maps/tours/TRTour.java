package com.melnofen.shared.xml.central.maps.tours;

import com.melnofen.shared.util.BeanFactory;

import java.util.Vector;

/**
 * A campus tour: its id, name and description, and its stops in the order they are walked.
 */
public class TRTour
{
    private String _id;
    private String _name;
    private String _description;
    /**
     * Stops are kept in the order addPoint is called, which for ToursPointsHandler is document
     * order.
     */
    private final Vector<TRPoint> _points = new Vector<TRPoint>();

    /**
     * A factory for plain TRTour beans, for handlers that need no subclass.
     */
    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new TRTour();
            }
        };
    }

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

    public String getDescription()
    {
        return _description;
    }

    public void setDescription(String description)
    {
        _description = description;
    }

    /**
     * Raw, so the stops can be handed to the map as its points.
     */
    @SuppressWarnings("rawtypes")
    public Vector getPoints()
    {
        return _points;
    }

    public void addPoint(TRPoint point)
    {
        // Nothing checks for duplicates: a point added twice is two stops.
        _points.add(point);
    }
}
