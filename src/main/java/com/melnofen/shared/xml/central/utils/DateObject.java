package com.melnofen.shared.xml.central.utils;

import java.util.TimeZone;

/**
 * A date as the data gives it, with the zone it is in; a null zone means the text is already
 * formatted for display.
 */
public class DateObject
{
    /**
     * Public and mutable; toString returns this raw text whatever the zone.
     */
    public String _date;
    public TimeZone _zone;

    public DateObject(String date, TimeZone zone)
    {
        _date = date;
        _zone = zone;
    }

    @Override
    public String toString()
    {
        return _date;
    }
}
