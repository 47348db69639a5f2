/*
 * Turns the directory screens' actions into single recorder calls; every event name here is the
 * method's own name, which keeps the tracker's names and the code's in step, and five of the
 * events carry only the person's full name as their value.
 */
package com.melnofen.shared.analytics.manager;

import com.melnofen.stubs.AnalyticsRecorder;

/**
 * The directory's analytics events, each tagged under "directory" with the event's values.
 */
public class DirectoryAnalytics
{
    private static final String MODULE = "directory";

    /**
     * No value is sent; clearing the recents is recorded by its name alone.
     */
    public static void clearRecents(AnalyticsRecorder recorder)
    {
        recorder.tagEvent(MODULE, "clearRecents");
    }

    public static void simpleSearch(AnalyticsRecorder recorder, String query)
    {
        recorder.tagEvent(MODULE, "simpleSearch", query);
    }

    public static void personDetail(AnalyticsRecorder recorder, String fullName)
    {
        recorder.tagEvent(MODULE, "personDetail", fullName);
    }

    public static void addFavorite(AnalyticsRecorder recorder, String fullName)
    {
        recorder.tagEvent(MODULE, "addFavorite", fullName);
    }

    public static void removeFavorite(AnalyticsRecorder recorder, String fullName)
    {
        recorder.tagEvent(MODULE, "removeFavorite", fullName);
    }

    public static void addToExistingContact(AnalyticsRecorder recorder, String fullName)
    {
        recorder.tagEvent(MODULE, "addToExistingContact", fullName);
    }

    public static void makeNewContact(AnalyticsRecorder recorder, String fullName)
    {
        recorder.tagEvent(MODULE, "makeNewContact", fullName);
    }

    /**
     * The address comes first and the full name second; this is the only directory event with two
     * values.
     */
    public static void openedURL(AnalyticsRecorder recorder, String url, String fullName)
    {
        recorder.tagEvent(MODULE, "openedURL", url, fullName);
    }

    /**
     * Unlike openedURL, the mail and phone events carry only the address or number, with no name.
     */
    public static void openURLmail(AnalyticsRecorder recorder, String url)
    {
        recorder.tagEvent(MODULE, "openURLmail", url);
    }

    public static void openedURLtcphone(AnalyticsRecorder recorder, String phone)
    {
        recorder.tagEvent(MODULE, "openedURLtcphone", phone);
    }
}
