/*
 * Collects the tours in document order. doStartTag creates a tour through the factory and adds it
 * to the list at once, and doEndTag copies the ID, name and description text into the open tour.
 * getResult wraps that list; ToursPointsHandler extends this class to read each tour's stops as
 * well.
 */
package com.melnofen.shared.xml.central.maps.tours;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tours: each TRTour element with its ID, name and description. The factory makes each
 * tour's bean.
 */
public class ToursListHandler extends AbstractXMLHandler2
{
    protected final BeanFactory _tourFactory;
    protected final List<TRTour> _tours = new ArrayList<TRTour>();
    protected TRTour _currentTour;

    public ToursListHandler(BeanFactory tourFactory)
    {
        _tourFactory = tourFactory;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("TRTour".equals(tag))
        {
            _currentTour = (TRTour) _tourFactory.newBean();
            _tours.add(_currentTour);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        // Matching the parent keeps a stop's ID or name, whose parent is TRPoint, from overwriting
        // the tour's.
        if (_currentTour == null || !"TRTour".equals(parentTag))
        {
            return;
        }
        if ("ID".equals(tag))
        {
            _currentTour.setID(text);
        }
        else if ("name".equals(tag))
        {
            _currentTour.setName(text);
        }
        else if ("description".equals(tag))
        {
            _currentTour.setDescription(text);
        }
    }

    @Override
    public Object getResult()
    {
        return new ToursListResponse(_tours);
    }
}
