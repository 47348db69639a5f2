/*
 * Sends the program's log lines to Android's Log at five levels under one shared tag; each call
 * passes its message through String.valueOf, so a null message is logged as the text "null".
 */
package com.melnofen.shared;

import android.util.Log;

/**
 * Logging front for the whole program; the tag is set once by the application at start-up.
 */
public class Logr
{
    /**
     * "Bb" is the tag used for any line logged before setTag is called.
     */
    private static String _tag = "Bb";

    public static void setTag(String tag)
    {
        _tag = tag;
    }

    public static void debug(String msg)
    {
        Log.d(_tag, String.valueOf(msg));
    }

    public static void debug(String msg, Throwable t)
    {
        Log.d(_tag, String.valueOf(msg), t);
    }

    public static void info(String msg)
    {
        Log.i(_tag, String.valueOf(msg));
    }

    public static void warn(String msg)
    {
        Log.w(_tag, String.valueOf(msg));
    }

    public static void warn(String msg, Throwable t)
    {
        Log.w(_tag, String.valueOf(msg), t);
    }

    public static void error(String msg)
    {
        Log.e(_tag, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t)
    {
        Log.e(_tag, String.valueOf(msg), t);
    }
}
