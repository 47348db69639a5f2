/*
 * Extends ToursListHandler so that one pass yields both the tours and their stops. A TRPoint start
 * makes a point through the point factory and appends it to the open tour at once, which keeps the
 * walking order. The point's child elements then fill that point, while all other tags go to the
 * superclass. The open tour and the open point are state shared across the callbacks.
 */
package com.melnofen.shared.xml.central.maps.tours;

import com.melnofen.shared.util.BeanFactory;

import org.xml.sax.Attributes;

/**
 * Reads a tour with its stops: the tour's fields as ToursListHandler reads them, and each TRPoint
 * under it with its ID, name, description, imageURL, lat and long.
 */
public class ToursPointsHandler extends ToursListHandler
{
    private final BeanFactory _pointFactory;
    private TRPoint _currentPoint;

    public ToursPointsHandler(BeanFactory tourFactory, BeanFactory pointFactory)
    {
        super(tourFactory);
        _pointFactory = pointFactory;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        // A TRPoint that arrives before any tour has opened is passed to the superclass, which
        // ignores it.
        if ("TRPoint".equals(tag) && _currentTour != null)
        {
            _currentPoint = (TRPoint) _pointFactory.newBean();
            _currentTour.addPoint(_currentPoint);
        }
        else
        {
            super.doStartTag(tag, parentTag, attributes);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        // The tag names match the tour's (ID, name, description), so the parent alone decides
        // whether text goes to the point or, through super, to the tour.
        if (_currentPoint != null && "TRPoint".equals(parentTag))
        {
            if ("ID".equals(tag))
            {
                _currentPoint.setID(text);
            }
            else if ("name".equals(tag))
            {
                _currentPoint.setName(text);
            }
            else if ("description".equals(tag))
            {
                _currentPoint.setDescription(text);
            }
            else if ("imageURL".equals(tag))
            {
                _currentPoint.setImageURL(text);
            }
            else if ("lat".equals(tag))
            {
                // setLat and setLon parse the text and leave 0 when it is empty or null, so ""
                // gives 0.0.
                _currentPoint.setLat(text);
            }
            else if ("long".equals(tag))
            {
                _currentPoint.setLon(text);
            }
        }
        else
        {
            super.doEndTag(tag, parentTag, text);
        }
    }

    @Override
    public Object getResult()
    {
        return new ToursPointsResponse(_tours);
    }
}
