/*
 * Adds, finds and removes events in the device calendar through the CalendarContract provider.
 * Both public methods turn the start string into milliseconds with startMillis and match rows on
 * exact title and DTSTART. An event is therefore found only under the same title, start and
 * all-day flag it was inserted with. On failure, the lookup logs and returns false. The toggle
 * logs, shows a toast and returns the state it was given.
 */
package com.melnofen.android.core.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.widget.Toast;

import com.melnofen.android.core.R;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.util.TimeZoneUtil;

import java.util.Calendar;

/**
 * Puts events into the device's calendar and takes them out again; an event is known by its
 * title and start. Dates are the data's, in the school's zone.
 */
public class CalendarUtil
{
    /**
     * The two placeholders are filled with the title and then the start milliseconds, in that
     * order, by both the query and the delete.
     */
    private static final String MATCH_EVENT = CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?";
    private static final long ONE_HOUR = 60 * 60 * 1000L;

    /**
     * Parses in the school's zone. An all-day start is moved to midnight UTC of the same calendar
     * day; for example, 22:00 on some day in the school's zone becomes 00:00 UTC of that day, not
     * the instant itself.
     */
    private static long startMillis(String start, boolean allDay) throws java.text.ParseException
    {
        Calendar calendar = TimestampManager.parse(start, TimeZoneUtil.getTimezone());
        if (allDay)
        {
            Calendar utcDay = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            // clear zeroes the hour, minute, second and millisecond fields; without it the current
            // time of day would stay in the result and no all-day match would line up.
            utcDay.clear();
            utcDay.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            return utcDay.getTimeInMillis();
        }
        return calendar.getTimeInMillis();
    }

    public static boolean isEventInCalendar(Context context, String title, String start, String allDay)
    {
        try
        {
            // The start must be converted exactly as on insert, or an existing event will not
            // match.
            String[] args = {title, String.valueOf(startMillis(start, StringUtil.parseBoolean(allDay)))};
            Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[] {CalendarContract.Events._ID},
                    MATCH_EVENT, args, null);
            // A null cursor from the provider is taken as "not found".
            if (cursor == null)
            {
                return false;
            }
            try
            {
                // Any matching row counts, so duplicates with the same title and start still give
                // true.
                return cursor.moveToFirst();
            }
            finally
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            Logr.error("Unable to look for <" + title + "> in the calendar", e);
            return false;
        }
    }

    /**
     * Takes the event out when it is in the calendar, else puts it in.
     *
     * @return whether the event is in the calendar afterwards
     */
    public static boolean addOrDeleteCalendarEvent(boolean isInCalendar, Context context, String title, String start, String allDayString, String end,
            String description, String location)
    {
        ContentResolver resolver = context.getContentResolver();
        boolean allDay = StringUtil.parseBoolean(allDayString);
        try
        {
            long startMillis = startMillis(start, allDay);
            if (isInCalendar)
            {
                resolver.delete(CalendarContract.Events.CONTENT_URI, MATCH_EVENT, new String[] {title, String.valueOf(startMillis)});
                return false;
            }
            // An empty end, or one equal to the start, gets a default length: one hour, or 24
            // hours for all-day. For example, a 10:00 start with no end ends at 11:00.
            long endMillis = StringUtil.isEmpty(end) || end.equals(start) ? startMillis + (allDay ? 24 * ONE_HOUR : ONE_HOUR) : startMillis(end, allDay);
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, firstCalendarId(resolver));
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
            // All-day events use UTC to match the UTC midnight computed in startMillis; timed
            // events use the school's zone.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, allDay ? "UTC" : TimeZoneUtil.getTimezone().getID());
            values.put(CalendarContract.Events.DESCRIPTION, description);
            values.put(CalendarContract.Events.EVENT_LOCATION, location);
            resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            return true;
        }
        catch (Exception e)
        {
            Logr.error("Unable to change <" + title + "> in the calendar", e);
            Toast.makeText(context, isInCalendar ? R.string.error_cannot_delete_event : R.string.error_cannot_add_event, Toast.LENGTH_LONG).show();
            // Returning the input leaves the caller's in-calendar state unchanged when the change
            // failed.
            return isInCalendar;
        }
    }

    /**
     * @return the device's first calendar, 1 when it lists none
     */
    private static long firstCalendarId(ContentResolver resolver)
    {
        // No selection is given, so the first row is whichever calendar the provider lists first.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[] {CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null)
        {
            return 1;
        }
        try
        {
            return cursor.moveToFirst() ? cursor.getLong(0) : 1;
        }
        finally
        {
            cursor.close();
        }
    }
}
