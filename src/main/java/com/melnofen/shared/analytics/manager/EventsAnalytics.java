/*
 * Records the events module's taps and choices through the recorder given by the caller, each as
 * module "events" plus an event name equal to the method's name; the module name is written out in
 * each call rather than kept in a constant, so changing it means changing all twelve calls.
 */
package com.melnofen.shared.analytics.manager;

import com.melnofen.stubs.AnalyticsRecorder;

/**
 * The events module's analytics events; those with a value name the category or event concerned.
 */
public class EventsAnalytics
{
    /**
     * The first six methods take no value, so the tracker learns only that the button or choice
     * was used, not which item it concerned.
     */
    public static void allSelected(AnalyticsRecorder recorder)
    {
        recorder.tagEvent("events", "allSelected");
    }

    public static void todayPressed(AnalyticsRecorder recorder)
    {
        recorder.tagEvent("events", "todayPressed");
    }

    public static void uRLpressed(AnalyticsRecorder recorder)
    {
        recorder.tagEvent("events", "uRLpressed");
    }

    public static void emailPressed(AnalyticsRecorder recorder)
    {
        recorder.tagEvent("events", "emailPressed");
    }

    public static void personPressed(AnalyticsRecorder recorder)
    {
        recorder.tagEvent("events", "personPressed");
    }

    public static void locationPressed(AnalyticsRecorder recorder)
    {
        recorder.tagEvent("events", "locationPressed");
    }

    public static void categorySelected(AnalyticsRecorder recorder, String category)
    {
        recorder.tagEvent("events", "categorySelected", category);
    }

    /**
     * The three detail events differ only in their name, which tells from which view, list, month
     * or day, the detail was opened; the value is the same kind in all three.
     */
    public static void detailFromListView(AnalyticsRecorder recorder, String event)
    {
        recorder.tagEvent("events", "detailFromListView", event);
    }

    public static void detailFromMonthView(AnalyticsRecorder recorder, String event)
    {
        recorder.tagEvent("events", "detailFromMonthView", event);
    }

    public static void detailFromDayView(AnalyticsRecorder recorder, String event)
    {
        recorder.tagEvent("events", "detailFromDayView", event);
    }

    public static void bookmarkAdded(AnalyticsRecorder recorder, String event)
    {
        recorder.tagEvent("events", "bookmarkAdded", event);
    }

    public static void bookmarkRemoved(AnalyticsRecorder recorder, String event)
    {
        recorder.tagEvent("events", "bookmarkRemoved", event);
    }
}
