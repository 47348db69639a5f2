/*
 * Records news module events through the recorder the caller passes, each under MODULE and an
 * event name equal to the method's; the values follow in parameter order.
 */
package com.melnofen.shared.analytics.manager;

import com.melnofen.stubs.AnalyticsRecorder;

/**
 * The news module's analytics events.
 */
public class NewsAnalytics
{
    private static final String MODULE = "news";

    public static void closed(AnalyticsRecorder recorder)
    {
        recorder.tagEvent(MODULE, "closed");
    }

    /**
     * The name comes before the id here, the same order PhotosAnalytics.selectedCategory uses.
     */
    public static void didSelectCategory(AnalyticsRecorder recorder, String name, String id)
    {
        recorder.tagEvent(MODULE, "didSelectCategory", name, id);
    }

    public static void didSelectNews(AnalyticsRecorder recorder, String id)
    {
        recorder.tagEvent(MODULE, "didSelectNews", id);
    }

    public static void didSearch(AnalyticsRecorder recorder, String query)
    {
        recorder.tagEvent(MODULE, "didSearch", query);
    }

    public static void didSelectCategoryFromRecents(AnalyticsRecorder recorder, String category)
    {
        recorder.tagEvent(MODULE, "didSelectCategoryFromRecents", category);
    }
}
