package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.util.List;

/**
 * One event of a calendar: when and where it is, the colour code it is drawn in and the
 * categories it belongs to.
 */
public class EVEvent
{
    protected String _id;
    protected String _title;
    protected String _location;
    protected String _allDayString;
    /**
     * Kept as the given text and not parsed here.
     */
    protected String _latitude;
    protected String _longitude;
    /**
     * Null until set. Nothing here checks that the start comes before the end.
     */
    protected DateObject _startDate;
    protected DateObject _endDate;
    /**
     * 0 until set.
     */
    protected int _colorCode;
    /**
     * Categories in the order they were added.
     */
    protected HappyVector _categories = new HappyVector();

    public String getId()
    {
        return _id;
    }

    public void setId(String id)
    {
        _id = id;
    }

    public String getTitle()
    {
        return _title;
    }

    public void setTitle(String title)
    {
        _title = title;
    }

    public String getLocation()
    {
        return _location;
    }

    public void setLocation(String location)
    {
        _location = location;
    }

    /**
     * @return the all-day flag as the data gives it ("true" or "false"), kept as text to be handed
     * on to other screens and stores
     */
    public String getAllDayString()
    {
        return _allDayString;
    }

    public void setAllDayString(String allDayString)
    {
        _allDayString = allDayString;
    }

    /**
     * Worked out from the stored text on each call, so setAllDayString alone decides it.
     */
    public boolean isAllDay()
    {
        return StringUtil.parseBoolean(_allDayString);
    }

    public String getLatitude()
    {
        return _latitude;
    }

    public void setLatitude(String latitude)
    {
        _latitude = latitude;
    }

    public String getLongitude()
    {
        return _longitude;
    }

    public void setLongitude(String longitude)
    {
        _longitude = longitude;
    }

    public DateObject getStartDate()
    {
        return _startDate;
    }

    public void setStartDate(DateObject startDate)
    {
        _startDate = startDate;
    }

    public DateObject getEndDate()
    {
        return _endDate;
    }

    public void setEndDate(DateObject endDate)
    {
        _endDate = endDate;
    }

    public int getColorCode()
    {
        return _colorCode;
    }

    public void setColorCode(int colorCode)
    {
        _colorCode = colorCode;
    }

    public List getCategories()
    {
        return _categories;
    }

    public void addCategory(EVCategory category)
    {
        _categories.add(category);
    }
}
