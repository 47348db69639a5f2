/*
 * Extends a map point with details of the event held at the place, filled in one by one through
 * setters. The class itself reads none of these fields, and it keeps the dates and the all-day
 * value as the strings given.
 */
package com.melnofen.android.core.data;

import com.melnofen.shared.xml.central.maps.MapPoint;

/**
 * Where an event takes place, put on the map as a point: the place's name and coordinates, with
 * the event it belongs to.
 */
public class EventLocation extends MapPoint
{
    private String _eventId;
    private String _eventTitle;
    /**
     * A boxed Integer, so it stays null until setEventColorCode is called, and a null may be
     * passed.
     */
    private Integer _eventColorCode;
    private String _eventStartDate;
    private String _eventEndDate;
    private String _eventIsAllDayString;
    private String _eventDateForDisplay;

    public void setEventId(String eventId)
    {
        _eventId = eventId;
    }

    public void setEventTitle(String eventTitle)
    {
        _eventTitle = eventTitle;
    }

    public void setEventColorCode(Integer eventColorCode)
    {
        _eventColorCode = eventColorCode;
    }

    public void setEventStartDate(String eventStartDate)
    {
        _eventStartDate = eventStartDate;
    }

    public void setEventEndDate(String eventEndDate)
    {
        _eventEndDate = eventEndDate;
    }

    public void setEventIsAllDayString(String eventIsAllDayString)
    {
        _eventIsAllDayString = eventIsAllDayString;
    }

    public void setEventDateForDisplay(String eventDateForDisplay)
    {
        _eventDateForDisplay = eventDateForDisplay;
    }
}
