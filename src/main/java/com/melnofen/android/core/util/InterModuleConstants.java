package com.melnofen.android.core.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * How one module opens another: each call starts the other module's screen by name, with the
 * extras that screen reads, so a module that is not in the build is simply not opened.
 */
public class InterModuleConstants
{
    /**
     * Extra key every search screen reads its query from; changing it breaks all five searches.
     */
    public static final String SEARCH_QUERY = "search_query";

    /**
     * The athletics module, as the newer screens name the module they are in.
     */
    public static final ModuleConstant ATHLETICS = new ModuleConstant("2");

    /**
     * Full class names, so renaming or moving these screens breaks the launch only at run time.
     */
    private static final String DIRECTORY_TABS = "com.melnofen.android.directory.activity.DTabActivity";
    private static final String MAPS_CAMPUS_SELECTOR = "com.melnofen.android.maps.activity.CampusMapSelectorActivity";
    private static final String LIBRARY_TABS = "com.melnofen.android.library.activity.LibraryTabActivity";
    private static final String COURSES_TABS = "com.melnofen.android.courses.activity.NCoursesTabActivity";
    private static final String NEWS_TABS = "com.melnofen.android.news.activity.NewsTabActivity";
    private static final String EVENTS_DETAIL = "com.melnofen.android.events.activity.EventsDetailActivity";

    private static Intent moduleIntent(Activity activity, String className)
    {
        // Resolved by name within this app's package, with no compile-time tie to the other
        // module.
        return new Intent().setClassName(activity, className);
    }

    private static void kickToSearch(Activity activity, String className, String query)
    {
        activity.startActivity(moduleIntent(activity, className).putExtra(SEARCH_QUERY, query));
    }

    /**
     * @param action tells the directory where the search comes from: "action_launched_from_widget"
     *               or "action_launched_from_other_module"
     */
    public static void kickToDirectorySearch(Activity activity, String query, String action)
    {
        // The action goes on the intent itself, not in an extra.
        activity.startActivity(moduleIntent(activity, DIRECTORY_TABS).setAction(action).putExtra(SEARCH_QUERY, query));
    }

    public static void kickToMapsSearch(Activity activity, String query)
    {
        kickToSearch(activity, MAPS_CAMPUS_SELECTOR, query);
    }

    public static void kickToLibrarySearch(Activity activity, String query)
    {
        kickToSearch(activity, LIBRARY_TABS, query);
    }

    public static void kickToCoursesSearch(Activity activity, String query)
    {
        kickToSearch(activity, COURSES_TABS, query);
    }

    public static void kickToNewsSearch(Activity activity, String query)
    {
        kickToSearch(activity, NEWS_TABS, query);
    }

    /**
     * Shows events on the map; the bundle holds the events' ids, titles, places and coordinates.
     */
    public static void kickToMapsWithEvents(Activity activity, Bundle eventLocationsInfo)
    {
        // The key "event_locations_info" must match what the map screen reads.
        activity.startActivity(moduleIntent(activity, MAPS_CAMPUS_SELECTOR).putExtra("event_locations_info", eventLocationsInfo));
    }

    public static void kickToEventsDetailActivity(Activity activity, int colorCode, String id, String title, String location, String startDate,
            String endDate, String allDayString, String dateForDisplay)
    {
        activity.startActivity(eventsDetailIntent(activity, colorCode, id, title, location, startDate, endDate, allDayString, dateForDisplay));
    }

    public static void kickToEventsDetailActivity(Activity activity, int colorCode, String id, String title, String location, String startDate,
            String endDate, String allDayString, String dateForDisplay, int requestCode)
    {
        // The detail screen's result comes back to this activity's onActivityResult under
        // requestCode.
        activity.startActivityForResult(eventsDetailIntent(activity, colorCode, id, title, location, startDate, endDate, allDayString, dateForDisplay), requestCode);
    }

    private static Intent eventsDetailIntent(Activity activity, int colorCode, String id, String title, String location, String startDate,
            String endDate, String allDayString, String dateForDisplay)
    {
        // Every extra key here must match what the detail screen reads; both public variants build
        // this one intent.
        return moduleIntent(activity, EVENTS_DETAIL).putExtra("event_color_code", colorCode).putExtra("event_id", id).putExtra("event_title", title)
                .putExtra("event_location", location).putExtra("event_start_date", startDate).putExtra("event_end_date", endDate)
                .putExtra("event_is_all_day_string", allDayString).putExtra("event_date_for_display", dateForDisplay);
    }

    /**
     * A module's id, as the newer screens and TCR's "module<id>" resource keys know it.
     */
    public static class ModuleConstant
    {
        private final String _moduleID;

        /**
         * Package-private, so only this package defines module ids.
         */
        ModuleConstant(String moduleID)
        {
            _moduleID = moduleID;
        }

        public String getModuleID()
        {
            return _moduleID;
        }
    }
}
