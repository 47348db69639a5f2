package com.melnofen.android.events.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * One day of the month grid: the day's number, the date it stands for and whether that date lies
 * in the month shown (the grid's first and last rows hold days of the months around it).
 */
public class CalendarCellView extends TextView
{
    /**
     * Null until the grid sets it. It is stored as given, not copied.
     */
    private Calendar _date;
    /**
     * False by default, so a cell counts as outside the month until told otherwise.
     */
    private boolean _isWithinCurrentMonth;

    public CalendarCellView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Calendar getDate()
    {
        return _date;
    }

    public void setDate(Calendar date)
    {
        _date = date;
    }

    public boolean isWithinCurrentMonth()
    {
        return _isWithinCurrentMonth;
    }

    public void setIsWithinCurrentMonth(boolean isWithinCurrentMonth)
    {
        _isWithinCurrentMonth = isWithinCurrentMonth;
    }
}
