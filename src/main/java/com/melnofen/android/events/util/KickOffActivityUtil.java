/*
 * Starts the events module's screens, or builds the intents for them, each carrying its parameters
 * as named extras. Three builders hold the shared sets of extras: categoryIntent for the category
 * screens started directly, tabIntent for the list, day and month intents, and searchIntent for
 * the search screens, which KickOffSearchUtil also uses for its loading screen. The kickOff
 * methods start the target screen from the given activity at once. The get...Intent methods only
 * return the intent, so the caller decides how to launch or host it. The same key strings are
 * written in several builders, so a key renamed in one must be renamed in all.
 */
package com.melnofen.android.events.util;

import android.app.Activity;
import android.content.Intent;

import com.melnofen.android.events.activity.EventsAroundMeListActivity;
import com.melnofen.android.events.activity.EventsCalendarsActivity;
import com.melnofen.android.events.activity.EventsDayActivity;
import com.melnofen.android.events.activity.EventsIntermediateLoadingActivity;
import com.melnofen.android.events.activity.EventsListActivity;
import com.melnofen.android.events.activity.EventsMonthActivity;
import com.melnofen.android.events.activity.EventsSearchDayActivity;
import com.melnofen.android.events.activity.EventsSearchListActivity;
import com.melnofen.android.events.activity.EventsSearchMonthActivity;
import com.melnofen.android.events.activity.EventsSearchTabActivity;
import com.melnofen.android.events.activity.EventsSearchWithoutDayTabActivity;
import com.melnofen.android.events.activity.EventsTabActivity;
import com.melnofen.android.events.activity.EventsWithoutDayTabActivity;

/**
 * Opens the module's screens with the extras each one reads.
 */
public class KickOffActivityUtil
{
    /**
     * Passes the two list positions under EventsCalendarsActivity's own constants, next to the
     * calendar and category; unlike the category screens it gets no display_all_events or
     * color_code.
     */
    public static void kickOffEventsCalendarsActivity(Activity activity, String calendarName, String categoryId, String categoryName,
            int calendarListIndex, int categoryListIndex)
    {
        // Each putExtra returns the same Intent, which lets the extras be chained into one
        // expression.
        activity.startActivity(new Intent(activity, EventsCalendarsActivity.class).putExtra("calendar_name", calendarName)
                .putExtra("category_id", categoryId).putExtra("category_name", categoryName)
                .putExtra(EventsCalendarsActivity.CALENDAR_LIST_INDEX, calendarListIndex)
                .putExtra(EventsCalendarsActivity.CATEGORY_LIST_INDEX, categoryListIndex));
    }

    /**
     * @param displayAllEvents whether every category's events are shown, not only the category's
     * @param colorCode        the colour the events are drawn in, -1 for each event's own
     */
    public static void kickOffEventsIntermediateLoadingActivity(Activity activity, boolean displayAllEvents, String calendarName,
            String categoryId, String categoryName, String parentCategoryId, int colorCode)
    {
        // The loading screen receives the same six extras as the tab screens below, so it can hand
        // them on unchanged.
        activity.startActivity(categoryIntent(activity, EventsIntermediateLoadingActivity.class, displayAllEvents, calendarName, categoryId,
                categoryName, parentCategoryId, colorCode));
    }

    public static void kickOffEventsTabActivity(Activity activity, boolean displayAllEvents, String calendarName, String categoryId,
            String categoryName, String parentCategoryId, int colorCode)
    {
        // This method and the next differ only in the target class; their extras are identical.
        activity.startActivity(categoryIntent(activity, EventsTabActivity.class, displayAllEvents, calendarName, categoryId, categoryName,
                parentCategoryId, colorCode));
    }

    public static void kickOffEventsWithoutDayTabActivity(Activity activity, boolean displayAllEvents, String calendarName, String categoryId,
            String categoryName, String parentCategoryId, int colorCode)
    {
        activity.startActivity(categoryIntent(activity, EventsWithoutDayTabActivity.class, displayAllEvents, calendarName, categoryId,
                categoryName, parentCategoryId, colorCode));
    }

    /**
     * Puts the six category extras; a colorCode of -1 (ColorCodeUtil.NO_OVERRIDE) leaves each
     * event in its own colour, and null ids are stored as null extras.
     */
    private static Intent categoryIntent(Activity activity, Class<? extends Activity> screen, boolean displayAllEvents, String calendarName,
            String categoryId, String categoryName, String parentCategoryId, int colorCode)
    {
        return new Intent(activity, screen).putExtra("display_all_events", displayAllEvents).putExtra("calendar_name", calendarName)
                .putExtra("category_id", categoryId).putExtra("category_name", categoryName).putExtra("parent_category_id", parentCategoryId)
                .putExtra("color_code", colorCode);
    }

    public static void kickOffEventsAroundMeListActivity(Activity activity, String calendarName)
    {
        // The around-me screen needs only the calendar; it carries no category or colour.
        activity.startActivity(new Intent(activity, EventsAroundMeListActivity.class).putExtra("calendar_name", calendarName));
    }

    public static void kickOffEventsSearchTabActivity(Activity activity, String query, String calendarName, String categoryId)
    {
        // This method and the next start the two search tab variants with identical extras.
        activity.startActivity(searchIntent(activity, EventsSearchTabActivity.class, query, calendarName, categoryId));
    }

    public static void kickOffEventsSearchWithoutDayTabActivity(Activity activity, String query, String calendarName, String categoryId)
    {
        activity.startActivity(searchIntent(activity, EventsSearchWithoutDayTabActivity.class, query, calendarName, categoryId));
    }

    /**
     * @param categoryId the category the results are kept to; null or empty for all
     */
    static Intent searchIntent(Activity activity, Class<? extends Activity> screen, String query, String calendarName, String categoryId)
    {
        // Package-visible so KickOffSearchUtil can build its loading screen's intent from the same
        // three keys.
        return new Intent(activity, screen).putExtra("query", query).putExtra("calendar_name", calendarName).putExtra("category_id", categoryId);
    }

    public static Intent getEventsListActivityIntent(Activity activity, String calendarName, String categoryId, String categoryName,
            int colorCode, boolean displayAllEvents)
    {
        // The list and day intents add category_name on top of tabIntent's four extras; the month
        // intent below leaves it out.
        return tabIntent(activity, EventsListActivity.class, calendarName, categoryId, colorCode, displayAllEvents).putExtra("category_name",
                categoryName);
    }

    public static Intent getEventsDayActivityIntent(Activity activity, String calendarName, String categoryId, String categoryName,
            int colorCode, boolean displayAllEvents)
    {
        return tabIntent(activity, EventsDayActivity.class, calendarName, categoryId, colorCode, displayAllEvents).putExtra("category_name",
                categoryName);
    }

    public static Intent getEventsMonthActivityIntent(Activity activity, String calendarName, String categoryId, int colorCode,
            boolean displayAllEvents)
    {
        // Carries no category_name, only tabIntent's four extras.
        return tabIntent(activity, EventsMonthActivity.class, calendarName, categoryId, colorCode, displayAllEvents);
    }

    private static Intent tabIntent(Activity activity, Class<? extends Activity> screen, String calendarName, String categoryId, int colorCode,
            boolean displayAllEvents)
    {
        // Uses the same keys as categoryIntent except category_name and parent_category_id.
        return new Intent(activity, screen).putExtra("calendar_name", calendarName).putExtra("category_id", categoryId)
                .putExtra("color_code", colorCode).putExtra("display_all_events", displayAllEvents);
    }

    public static Intent getEventsSearchListActivityIntent(Activity activity, String query, String calendarName, String categoryId)
    {
        // The three search intents are returned, not started, and differ only in the target class.
        return searchIntent(activity, EventsSearchListActivity.class, query, calendarName, categoryId);
    }

    public static Intent getEventsSearchDayActivityIntent(Activity activity, String query, String calendarName, String categoryId)
    {
        return searchIntent(activity, EventsSearchDayActivity.class, query, calendarName, categoryId);
    }

    public static Intent getEventsSearchMonthActivityIntent(Activity activity, String query, String calendarName, String categoryId)
    {
        return searchIntent(activity, EventsSearchMonthActivity.class, query, calendarName, categoryId);
    }
}
