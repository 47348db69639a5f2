package com.melnofen.shared.xml.central.athletics;

import com.melnofen.shared.util.BeanFactory;

/**
 * A game on a team's schedule; its date may be all day, or have its date or only its time still
 * to be announced.
 */
public class Event extends Info
{
    public String homeImageURL;
    public String awayImageURL;
    /**
     * Public fields, null or false until a handler sets them.
     */
    public boolean isHomeGame;

    /**
     * The three date flags are set separately, and nothing here keeps them consistent with each
     * other.
     */
    private boolean _allDay;
    private boolean _dateTBA;
    private boolean _timeTBA;

    /**
     * Each call makes a new Event with every flag false, for a handler to fill.
     */
    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new Event();
            }
        };
    }

    public boolean isAllDay()
    {
        return _allDay;
    }

    public void setAllDay(boolean allDay)
    {
        _allDay = allDay;
    }

    public boolean isDateTBA()
    {
        return _dateTBA;
    }

    public void setDateTBA(boolean dateTBA)
    {
        _dateTBA = dateTBA;
    }

    public boolean isTimeTBA()
    {
        return _timeTBA;
    }

    public void setTimeTBA(boolean timeTBA)
    {
        _timeTBA = timeTBA;
    }
}
