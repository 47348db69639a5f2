package com.melnofen.android.events.util;

import android.content.Context;

import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.shared.Logr;

import java.text.ParseException;
import java.util.Calendar;

/**
 * The days whose events have been loaded, from _startDateEarliest to _endDateLatest (the end
 * exclusive, both at midnight), and the date the user last looked at, which the list, day and
 * month screens open on.
 */
public class DateUtil
{
    /**
     * The days a category's events are first loaded for, from the start date on.
     */
    private static final int DAYS_LOADED_FIRST = 7;

    /**
     * Public so LoadEventsHelper can move them. _startDateEarliest is moved in place there, so
     * anyone holding this calendar sees the change.
     */
    public static Calendar _startDateEarliest;
    public static Calendar _endDateLatest;
    private static Calendar _lastViewedDate;

    /**
     * Sets the loaded days to the week from the start date, taking in the days earlier screens
     * loaded (CallBuilderUtil._eventsCallInfoSet, kept for the process), so that moving past
     * either end asks only for days not loaded yet.
     */
    public static void initializeDates(Calendar startDate)
    {
        // A midnight copy, so the caller's calendar is never moved when the earliest start later
        // changes in place.
        _startDateEarliest = startOfDay(startDate);
        // Seven days with the end exclusive: a start on day 1 gives an end on day 8.
        _endDateLatest = TimestampManager.addSubtractDay(_startDateEarliest, DAYS_LOADED_FIRST);
        for (EventsCallDateInfoUtil loaded : CallBuilderUtil._eventsCallInfoSet)
        {
            try
            {
                // Stored ranges only widen the loaded days, so a range loaded earlier keeps
                // counting.
                Calendar start = TimestampManager.parse(loaded.getStartDate(), null);
                Calendar end = TimestampManager.parse(loaded.getEndDate(), null);
                if (start.before(_startDateEarliest))
                {
                    _startDateEarliest = start;
                }
                if (end.after(_endDateLatest))
                {
                    _endDateLatest = end;
                }
            }
            catch (ParseException e)
            {
                // An unreadable range is skipped; the other ranges still count.
                Logr.warn("Unreadable loaded range <" + loaded.getStartDate() + "> to <" + loaded.getEndDate() + ">", e);
            }
        }
    }

    /**
     * @return a new calendar at the start of the date's day
     */
    public static Calendar startOfDay(Calendar date)
    {
        // Cloned so the given calendar keeps its time of day.
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    public static void setLastViewedDate(Calendar date)
    {
        _lastViewedDate = date;
    }

    /**
     * @return the date last looked at; today when there is none
     */
    public static Calendar getLastViewedDate()
    {
        // Without a stored date, each call gives a new "now". A stored date is returned as it is,
        // so changing the result changes the stored date.
        return _lastViewedDate == null ? Calendar.getInstance() : _lastViewedDate;
    }

    /**
     * @return the event's times: "All day", or its start and end times
     */
    public static String getTimes(Context context, EVEventViewObject event)
    {
        return event.isAllDay() ? event.getStartTime() : context.getString(R.string.events_time_range, event.getStartTime(), event.getEndTime());
    }

    /**
     * @return the event's day and times, as the detail screen's first row shows them
     */
    public static String getDateToDisplayInEventsDetail(Context context, EVEventViewObject event)
    {
        return context.getString(R.string.events_date_and_time, event.getFormattedDate(), getTimes(context, event));
    }
}
