package com.melnofen.android.core.util;

import android.content.Context;

import com.melnofen.android.core.R;
import com.melnofen.shared.Logr;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the data's dates ("yyyy-MM-dd HH:mm:ss", or a plain "yyyy-MM-dd") and writes them in the
 * formats the string resources give.
 */
public class TimestampManager
{
    public static final String DATA_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATA_DAY_FORMAT = "yyyy-MM-dd";
    /**
     * A double, so durations keep their fraction: 90 minutes give 1.5.
     */
    private static final double MILLIS_PER_HOUR = 60 * 60 * 1000;

    /**
     * @return the date in the data's zone (the device's when null)
     */
    public static Calendar parse(String date, TimeZone zone) throws ParseException
    {
        TimeZone timeZone = zone == null ? TimeZone.getDefault() : zone;
        // Trimmed text longer than the ten characters of "yyyy-MM-dd" is read with its time.
        String pattern = date.trim().length() > DATA_DAY_FORMAT.length() ? DATA_DATE_FORMAT : DATA_DAY_FORMAT;
        // Locale.US reads the fixed digit layout the same under any device locale. A new format
        // per call, since instances hold state.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(format.parse(date.trim()));
        return calendar;
    }

    /**
     * Gives null for unreadable text, so callers must expect it.
     */
    public static Calendar convertDateObjectToCalendar(DateObject date)
    {
        try
        {
            return parse(date._date, date._zone);
        }
        catch (ParseException e)
        {
            Logr.error("Unreadable date <" + date._date + ">", e);
            return null;
        }
    }

    public static String formatDate(Context context, Calendar calendar, String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Written in the calendar's own zone, so the wall time is the one it was parsed in.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    public static String formatDate(Context context, Calendar calendar, int formatRes)
    {
        return formatDate(context, calendar, context.getString(formatRes));
    }

    /**
     * @return the date in the format, in the zone it was given in; a date without a zone is
     * already display text and comes back as it is
     */
    public static String formatDate(Context context, DateObject date, int formatRes)
    {
        return date._zone == null ? date._date : formatDate(context, date._date, date._zone, formatRes);
    }

    /**
     * @return the date in the format, or the text as given when it is no date
     */
    public static String formatDate(Context context, String date, TimeZone zone, int formatRes)
    {
        try
        {
            return formatDate(context, parse(date, zone), formatRes);
        }
        catch (ParseException e)
        {
            Logr.error("Unreadable date <" + date + ">", e);
            return date;
        }
    }

    /**
     * @return the date and time with "at" between them, or the text as given when it is no date
     */
    public static String safeFormatFutureDateAtTime(Context context, DateObject date)
    {
        return formatDate(context, date._date, date._zone, R.string.date_format_at_time);
    }

    public static boolean areSameDates(Calendar first, Calendar second)
    {
        // Each calendar's own fields are compared, so calendars in different zones compare their
        // local days.
        return first != null && second != null && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean areSameDates(DateObject first, Calendar second)
    {
        return areSameDates(convertDateObjectToCalendar(first), second);
    }

    /**
     * @return a new calendar the given number of days later (earlier when negative)
     */
    public static Calendar addSubtractDay(Calendar calendar, int days)
    {
        // Cloned so the caller's calendar is untouched; days past a month's end roll into the next
        // month.
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }

    /**
     * @return the hours from start to end
     */
    public static double getTimeDuration(DateObject start, DateObject end)
    {
        return (convertDateObjectToCalendar(end).getTimeInMillis() - convertDateObjectToCalendar(start).getTimeInMillis()) / MILLIS_PER_HOUR;
    }

    /**
     * @return the hours from that day's midnight to the date
     */
    public static double getTimeDurationFromStartOfDay(DateObject date)
    {
        Calendar calendar = convertDateObjectToCalendar(date);
        // The clone keeps the zone, so midnight is local; 14:30 gives 14.5.
        Calendar midnight = (Calendar) calendar.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return (calendar.getTimeInMillis() - midnight.getTimeInMillis()) / MILLIS_PER_HOUR;
    }

    /**
     * @return whether the two spans share any time (touching ends do not count)
     */
    public static boolean isTimeOverlap(Calendar start1, Calendar end1, Calendar start2, Calendar end2)
    {
        // Example: 9 to 10 and 10 to 11 do not overlap; 9 to 10:30 and 10 to 11 do.
        return start1.before(end2) && start2.before(end1);
    }
}
