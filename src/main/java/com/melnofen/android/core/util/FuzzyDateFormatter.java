package com.melnofen.android.core.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;

import java.text.ParseException;
import java.util.TimeZone;

/**
 * Writes a date of the data as people say it: "5 minutes ago", "yesterday", "Mar 3".
 */
public class FuzzyDateFormatter
{
    public static String format(String date, Context context)
    {
        return format(date, null, context);
    }

    /**
     * @param zone the zone the date is in; null for the device's
     * @return the relative wording, "" for no date, or the text as given when it is no date
     */
    public static String format(String date, TimeZone zone, Context context)
    {
        // Null and empty both give "".
        if (StringUtil.isEmpty(date))
        {
            return "";
        }
        try
        {
            long time = TimestampManager.parse(date, zone).getTimeInMillis();
            // Minute resolution: anything under a minute away is given in minutes, not seconds,
            // with abbreviated units. Past and future dates both work against now.
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE)
                    .toString();
        }
        catch (ParseException e)
        {
            Logr.debug("Not a date <" + date + ">", e);
            return date;
        }
    }
}
