/*
 * Hosts the main events screens in List, Day and Month tabs. It builds them from the intent's
 * calendar, category, color and all-events flag. It keeps the calendar name and parent category id
 * so that a search intent later delivered to this running instance starts a search scoped to them.
 * Any other new intent goes to the default handling.
 */
package com.melnofen.android.events.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melnofen.android.core.activity_helpers.StandardTabActivity;
import com.melnofen.android.events.R;
import com.melnofen.android.events.util.KickOffActivityUtil;
import com.melnofen.android.events.util.KickOffSearchUtil;

public class EventsTabActivity extends StandardTabActivity
{
    public static final String LIST = "list";
    public static final String DAY = "day";
    public static final String MONTH = "month";

    /**
     * Kept as fields because onNewIntent needs them after creation.
     */
    private String _calendarName;
    private String _parentCategoryId;

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        Intent intent = getIntent();

        boolean displayAllEvents = intent.getBooleanExtra("display_all_events", false); // false = is a specific category ; true = is all categories unfiltered view
        _calendarName = intent.getStringExtra("calendar_name");
        String categoryId = intent.getStringExtra("category_id");         // Do not default, as empty string can be valid
        String categoryName = intent.getStringExtra("category_name");     // Do not default, as empty string can be valid
        _parentCategoryId = intent.getStringExtra("parent_category_id"); // Used for search
        // A missing color extra becomes 0, and that value is passed on to all three tabs.
        int colorCode = intent.getIntExtra("color_code", 0);

        final TabHost tabHost = getTabHost();

        Intent eventsListIntent = KickOffActivityUtil.getEventsListActivityIntent(this, _calendarName, categoryId, categoryName, colorCode, displayAllEvents);
        addTab(tabHost, eventsListIntent, LIST, R.drawable.selector_tab_list, R.string.list);

        Intent eventsDayIntent = KickOffActivityUtil.getEventsDayActivityIntent(this, _calendarName, categoryId, categoryName, colorCode, displayAllEvents);
        addTab(tabHost, eventsDayIntent, DAY, R.drawable.selector_tab_day, R.string.day);

        // The month tab is built without the category name, unlike the list and day tabs.
        Intent eventsMonthIntent = KickOffActivityUtil.getEventsMonthActivityIntent(this, _calendarName, categoryId, colorCode, displayAllEvents);
        addTab(tabHost, eventsMonthIntent, MONTH, R.drawable.selector_tab_month, R.string.month);
    }

    /**
     * Android calls this when an intent is delivered to this already running instance, and the
     * search text is read from the SearchManager.QUERY extra.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        // Search requests arriving at the tab host are handled here
        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
        {
            String searchQuery = intent.getStringExtra(SearchManager.QUERY);
            KickOffSearchUtil.kickOffSearch(this, searchQuery, _calendarName, _parentCategoryId);
        }
        else
        {
            // Intents other than search get the parent's default handling.
            super.onNewIntent(intent);
        }
    }
}
