/*
 * Opens the search results in three tabs: List, Day and Month. Each tab's intent is built from the
 * same query, calendar name and category id taken from this activity's intent, and tabs are added
 * in that order.
 */
package com.melnofen.android.events.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melnofen.android.core.activity_helpers.StandardTabActivity;
import com.melnofen.android.events.R;
import com.melnofen.android.events.util.KickOffActivityUtil;

public class EventsSearchTabActivity extends StandardTabActivity
{
    /**
     * Tag strings given to addTab to identify each tab.
     */
    public static final String LIST = "list";
    public static final String DAY = "day";
    public static final String MONTH = "month";

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        String query = getIntent().getStringExtra("query");
        String calendarName = getIntent().getStringExtra("calendar_name");
        // A null category is passed on as is, and the child screens treat a null or empty id as an
        // unfiltered search.
        String categoryId = getIntent().getStringExtra("category_id"); // can be null

        final TabHost tabHost = getTabHost();

        Intent eventsListIntent = KickOffActivityUtil.getEventsSearchListActivityIntent(this, query, calendarName, categoryId);
        addTab(tabHost, eventsListIntent, LIST, R.drawable.selector_tab_list, R.string.list);

        Intent eventsDayIntent = KickOffActivityUtil.getEventsSearchDayActivityIntent(this, query, calendarName, categoryId);
        addTab(tabHost, eventsDayIntent, DAY, R.drawable.selector_tab_day, R.string.day);

        Intent eventsMonthIntent = KickOffActivityUtil.getEventsSearchMonthActivityIntent(this, query, calendarName, categoryId);
        addTab(tabHost, eventsMonthIntent, MONTH, R.drawable.selector_tab_month, R.string.month);
    }
}
