/*
 * Sends each maps event to the passed recorder as module "maps", an event name equal to the
 * method's name, and the building string as its only value; no state is kept between calls.
 */
package com.melnofen.shared.analytics.manager;

import com.melnofen.stubs.AnalyticsRecorder;

/**
 * The maps module's analytics events: each names the building it concerns.
 */
public class MapsAnalytics
{
    public static void detailForBuilding(AnalyticsRecorder recorder, String building)
    {
        recorder.tagEvent("maps", "detailForBuilding", building);
    }

    public static void viewinMap(AnalyticsRecorder recorder, String building)
    {
        recorder.tagEvent("maps", "viewinMap", building);
    }

    public static void addBoomark(AnalyticsRecorder recorder, String building)
    {
        recorder.tagEvent("maps", "addBoomark", building);
    }

    public static void removeBoomark(AnalyticsRecorder recorder, String building)
    {
        recorder.tagEvent("maps", "removeBoomark", building);
    }
}
