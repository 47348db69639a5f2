package com.melnofen.stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics service, which can't be had here: what the program sends it is
 * recorded in memory, one line per event ("module:event:value,..."), and goes nowhere else.
 */
public class AnalyticsRecorder
{
    private static final AnalyticsRecorder INSTANCE = new AnalyticsRecorder();

    private final List<String> _events = Collections.synchronizedList(new ArrayList<String>());

    public static AnalyticsRecorder getInstance()
    {
        return INSTANCE;
    }

    public void tagEvent(String module, String event, String... values)
    {
        _events.add(module + ":" + event + (values.length == 0 ? "" : ":" + String.join(",", Arrays.asList(values))));
    }

    public void screenShown(String screen)
    {
        tagEvent("screen", "shown", screen);
    }

    public void screenLeft(String screen)
    {
        tagEvent("screen", "left", screen);
    }

    public List<String> getEvents()
    {
        synchronized (_events)
        {
            return new ArrayList<String>(_events);
        }
    }
}
