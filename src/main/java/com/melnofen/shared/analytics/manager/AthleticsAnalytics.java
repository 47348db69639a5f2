/*
 * Tags athletics events through the recorder passed in, each under the module name "athletics",
 * then the event's name, then its values in the order the parameters give them; no method keeps
 * state, so each call is one event.
 */
package com.melnofen.shared.analytics.manager;

import com.melnofen.stubs.AnalyticsRecorder;

/**
 * The athletics module's analytics events.
 */
public class AthleticsAnalytics
{
    public static void teamOpened(AnalyticsRecorder recorder, String teamCode)
    {
        recorder.tagEvent("athletics", "teamOpened", teamCode);
    }

    public static void newsDetail(AnalyticsRecorder recorder, String title)
    {
        recorder.tagEvent("athletics", "newsDetail", title);
    }

    public static void viewFullArticle(AnalyticsRecorder recorder)
    {
        recorder.tagEvent("athletics", "viewFullArticle");
    }

    public static void scheduleDetail(AnalyticsRecorder recorder, String title)
    {
        recorder.tagEvent("athletics", "scheduleDetail", title);
    }

    /**
     * The three values go in as score, result, title, so a reader of the recorded events must
     * expect that order.
     */
    public static void scoreDetail(AnalyticsRecorder recorder, String score, String result, String title)
    {
        recorder.tagEvent("athletics", "scoreDetail", score, result, title);
    }
}
