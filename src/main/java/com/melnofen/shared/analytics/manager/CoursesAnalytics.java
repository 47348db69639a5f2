/*
 * Tags events from the courses module through the recorder the caller passes, never holding one
 * itself; every method sends MODULE as the module, an event name equal to the method's own, and
 * then its arguments unchanged and in order, so a null argument is handed on as it is.
 */
package com.melnofen.shared.analytics.manager;

import com.melnofen.stubs.AnalyticsRecorder;

/**
 * The courses module's analytics events, each sent to the tracker under the module's name.
 */
public class CoursesAnalytics
{
    /**
     * The one module name for all these events; changing it moves every courses event to another
     * name at once.
     */
    private static final String MODULE = "courses";

    public static void search(AnalyticsRecorder recorder, String query)
    {
        recorder.tagEvent(MODULE, "search", query);
    }

    public static void chosecategory(AnalyticsRecorder recorder, String categoryId)
    {
        recorder.tagEvent(MODULE, "chosecategory", categoryId);
    }

    /**
     * Four values in this order: id, number, name, parent id; code reading these events back
     * depends on that order.
     */
    public static void getDetailForCourse(AnalyticsRecorder recorder, String id, String number, String name, String parentId)
    {
        recorder.tagEvent(MODULE, "getDetailForCourse", id, number, name, parentId);
    }

    public static void openedDirectory(AnalyticsRecorder recorder, String query)
    {
        recorder.tagEvent(MODULE, "openedDirectory", query);
    }

    public static void openedMaps(AnalyticsRecorder recorder, String query)
    {
        recorder.tagEvent(MODULE, "openedMaps", query);
    }

    public static void viewExtraInfo(AnalyticsRecorder recorder, String term)
    {
        recorder.tagEvent(MODULE, "viewExtraInfo", term);
    }

    public static void addBookmark(AnalyticsRecorder recorder, String courseId)
    {
        recorder.tagEvent(MODULE, "addBookmark", courseId);
    }

    public static void deleteBookmark(AnalyticsRecorder recorder, String courseId)
    {
        recorder.tagEvent(MODULE, "deleteBookmark", courseId);
    }

    public static void gotEmptyResultForSearch(AnalyticsRecorder recorder, String query)
    {
        recorder.tagEvent(MODULE, "gotEmptyResultForSearch", query);
    }

    /**
     * The only courses event sent with no values.
     */
    public static void clearRecents(AnalyticsRecorder recorder)
    {
        recorder.tagEvent(MODULE, "clearRecents");
    }
}
