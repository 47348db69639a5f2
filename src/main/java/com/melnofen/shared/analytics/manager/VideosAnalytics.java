/*
 * Records the videos screens' events through the recorder passed in, all under the module name
 * "tube" rather than "videos", with the title and, for watchVideo, the address after it.
 */
package com.melnofen.shared.analytics.manager;

import com.melnofen.stubs.AnalyticsRecorder;

/**
 * The videos module's analytics events.
 */
public class VideosAnalytics
{
    public static void appOpened(AnalyticsRecorder recorder)
    {
        recorder.tagEvent("tube", "appOpened");
    }

    public static void detailForMovie(AnalyticsRecorder recorder, String title)
    {
        recorder.tagEvent("tube", "detailForMovie", title);
    }

    public static void watchVideo(AnalyticsRecorder recorder, String title, String url)
    {
        recorder.tagEvent("tube", "watchVideo", title, url);
    }
}
