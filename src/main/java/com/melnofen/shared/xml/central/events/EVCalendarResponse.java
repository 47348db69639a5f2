package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.xml.HappyVector;

import java.util.List;

/**
 * The calendars of events/calendars, in the server's order (screens pass on list positions).
 */
public class EVCalendarResponse
{
    private final HappyVector _calendars;

    /**
     * Keeps the given vector itself.
     */
    public EVCalendarResponse(HappyVector calendars)
    {
        _calendars = calendars;
    }

    public List getCalendars()
    {
        return _calendars;
    }
}
