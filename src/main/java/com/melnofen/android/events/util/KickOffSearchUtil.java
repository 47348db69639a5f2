package com.melnofen.android.events.util;

import android.app.Activity;

import com.melnofen.android.events.activity.EventsSearchIntermediateLoadingActivity;

/**
 * Starts a search of a calendar's events: the loading screen runs it, then shows the results.
 */
public class KickOffSearchUtil
{
    /**
     * @param categoryId the category the results are kept to; null for all of the calendar's
     */
    public static void kickOffSearch(Activity activity, String query, String calendarName, String categoryId)
    {
        // The same query, calendar_name and category_id extras the search result screens read.
        activity.startActivity(KickOffActivityUtil.searchIntent(activity, EventsSearchIntermediateLoadingActivity.class, query, calendarName,
                categoryId));
    }
}
