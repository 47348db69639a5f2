package com.melnofen.shared.util;

import java.util.TimeZone;

/**
 * The school's time zone, which the data's dates are in, and the device's own.
 */
public class TimeZoneUtil
{
    /**
     * Null means the device's zone is used.
     */
    private static TimeZone _schoolZone;

    /**
     * @param zoneId a zone id such as "America/Chicago"; null or empty leaves the device's zone
     */
    public static void setTimezone(String zoneId)
    {
        // An unknown id gives GMT rather than an error, as TimeZone.getTimeZone does.
        _schoolZone = StringUtil.isEmpty(zoneId) ? null : TimeZone.getTimeZone(zoneId);
    }

    public static TimeZone getTimezone()
    {
        return _schoolZone == null ? getCurrentTimeZone() : _schoolZone;
    }

    public static TimeZone getCurrentTimeZone()
    {
        // Read on every call, so a change to the default zone shows at once.
        return TimeZone.getDefault();
    }
}
