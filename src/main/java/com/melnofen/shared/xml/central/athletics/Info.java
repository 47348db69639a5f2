package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.xml.central.utils.DateObject;

/**
 * What a team's story, game and result have in common: a title, a place, a date, and the radio
 * and TV stations that carry it.
 */
public class Info
{
    public String title;
    public String location;
    /**
     * Null until a handler sets it.
     */
    public DateObject date;

    /**
     * Radio and TV are null when the data gives none.
     */
    private String _radio;
    private String _tv;

    public void setRadio(String radio)
    {
        _radio = radio;
    }

    public String getRadio()
    {
        return _radio;
    }

    public void setTV(String tv)
    {
        _tv = tv;
    }

    public String getTV()
    {
        return _tv;
    }
}
