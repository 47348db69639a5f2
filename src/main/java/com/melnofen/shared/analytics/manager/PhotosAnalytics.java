/*
 * Records photos module events through the recorder passed in, each under MODULE with the method's
 * name as the event name; opened and closed send no value, the other three send their arguments in
 * order.
 */
package com.melnofen.shared.analytics.manager;

import com.melnofen.stubs.AnalyticsRecorder;

/**
 * The photos module's analytics events.
 */
public class PhotosAnalytics
{
    private static final String MODULE = "photos";

    public static void opened(AnalyticsRecorder recorder)
    {
        recorder.tagEvent(MODULE, "opened");
    }

    public static void closed(AnalyticsRecorder recorder)
    {
        recorder.tagEvent(MODULE, "closed");
    }

    /**
     * The category's name goes first and its id second.
     */
    public static void selectedCategory(AnalyticsRecorder recorder, String name, String id)
    {
        recorder.tagEvent(MODULE, "selectedCategory", name, id);
    }

    public static void search(AnalyticsRecorder recorder, String query)
    {
        recorder.tagEvent(MODULE, "search", query);
    }

    public static void didSelectImageThumbnail(AnalyticsRecorder recorder, String title)
    {
        recorder.tagEvent(MODULE, "didSelectImageThumbnail", title);
    }
}
