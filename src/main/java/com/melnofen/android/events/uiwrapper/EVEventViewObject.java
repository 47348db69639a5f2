/*
 * Wraps an event so that it can produce localized display strings. It holds an Android Context,
 * given at construction or captured by getFactory, and uses it to look up the all-day label and to
 * format times and dates through TimestampManager. The title is the event title and the body is
 * its location. Start and end times share one formatting path, and the day, month and year come
 * from the start date. compareTo orders events by start, with all-day events placed first within a
 * shared date.
 */
package com.melnofen.android.events.uiwrapper;

import android.content.Context;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.events.EVEvent;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.util.Calendar;

public class EVEventViewObject extends EVEvent implements ViewObjectInterface, Comparable<EVEventViewObject> {

    /**
     * getTime calls getString on this directly for all-day events, so it must be non-null whenever
     * times are requested.
     */
    private Context _context;
    /**
     * This is the string resource ID of the date pattern, not the pattern itself; getFormattedDate
     * hands it to TimestampManager.formatDate.
     */
    public static final int EVENT_DATE_FORMAT = R.string.events_list_date_format;

    public EVEventViewObject(Context context){
        _context = context;
    }

    /**
     * The anonymous factory captures this context, so every event bean it creates shares the same
     * Context.
     */
    public static BeanFactory getFactory(final Context context){
        return new BeanFactory() {
            @Override
            public Object newBean() {
                return new EVEventViewObject(context);
            }
        };
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    public String getBody() {
        return super.getLocation();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getTextColor() {
        return R.color.white;
    }

    @Override
    public int getImageResource() {
        return 0;
    }

    /**
     * For all-day events the given date is ignored and the localized all-day label is returned, so
     * the start and end times read the same. Otherwise a minute of exactly 0 picks the hours-only
     * pattern and any other minute picks the full time pattern: a 14:00 start uses the hours-only
     * format and 14:30 uses the full one.
     */
    private String getTime(DateObject date)
    {
        String time;
        if (super.isAllDay())
        {
            time = _context.getString(R.string.all_day);
        }
        else
        {
            Calendar cal = TimestampManager.convertDateObjectToCalendar(date);
            int formatIdentifier = R.string.events_list_time_format;
            if (cal.get(Calendar.MINUTE) == 0)
            {
                formatIdentifier = R.string.events_list_time_just_hours;
            }
            time = TimestampManager.formatDate(_context, cal, formatIdentifier);
        }
        return time;
    }

    public String getStartTime(){
        return getTime(super.getStartDate());
    }

    public String getEndTime(){
        return getTime(super.getEndDate());
    }

    public String getFormattedDate(){
        return TimestampManager.formatDate(_context, super.getStartDate(), EVENT_DATE_FORMAT);
    }

    /**
     * The start date is converted afresh on every call, so getDay, getMonth and getYear each do
     * their own conversion.
     */
    private Calendar getStartDateCalendar(){
        return TimestampManager.convertDateObjectToCalendar(super.getStartDate());
    }

    public int getDay(){
        return getStartDateCalendar().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.MONTH is zero-based, so a January start returns 0 and a December start returns 11.
     */
    public int getMonth(){
        return getStartDateCalendar().get(Calendar.MONTH);
    }

    public int getYear(){
        return getStartDateCalendar().get(Calendar.YEAR);
    }

    /**
     * The start date reaches callers through getStartDate and the helpers above, not through this
     * interface slot.
     */
    @Override
    public DateObject getDate() {
        return null;
    }

    @Override
    public int getImageResourceTwo() {
        return 0;
    }

    @Override
    public int getBackgroundResourceID() {
        return 0;
    }


    @Override
    public String getWebViewContent() {
        return null;
    }

    @Override
    public String getWebViewBaseURL() {
        return null;
    }


    /**
     * Both start dates are converted to Calendars. When areSameDates reports a match, an all-day
     * event sorts before a timed one, so an all-day event comes ahead of a 09:00 event that day
     * whatever its stored time. Two all-day or two timed events on a matching date, and events on
     * different dates, fall back to comparing the full Calendar values.
     */
    @Override
    public int compareTo(EVEventViewObject event) {
        Calendar thisCalendar = TimestampManager.convertDateObjectToCalendar(getStartDate());
        Calendar eventCalendar = TimestampManager.convertDateObjectToCalendar(event.getStartDate());

        if (TimestampManager.areSameDates(thisCalendar, eventCalendar))
        {
            if (isAllDay() && !event.isAllDay())
            {
                return -1;
            }
            if (!isAllDay() && event.isAllDay())
            {
                return 1;
            }
        }

        return thisCalendar.compareTo(eventCalendar);
    }
}
