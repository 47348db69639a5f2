/*
 * Hosts the three bookmark views as tabs of one TabHost: list, day and month. Each tab is backed
 * by its own activity started through an Intent. They are added in that order in safeOnCreate,
 * using the LIST, DAY and MONTH constants as the tab tags.
 */
package com.melnofen.android.events.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melnofen.android.core.activity_helpers.StandardTabActivity;
import com.melnofen.android.events.R;

public class EventsBookmarksTabActivity extends StandardTabActivity {

    /**
     * These are the tab tags passed to addTab; each must be distinct for the tabs to be told
     * apart.
     */
    public static final String LIST = "list";
    public static final String DAY = "day";
    public static final String MONTH = "month";

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {

        TabHost tabHost = getTabHost();

        // The order of the addTab calls fixes the left-to-right order of the tabs.
        Intent listIntent = new Intent(this, EventsBookmarksListActivity.class);
        addTab(tabHost, listIntent, LIST, R.drawable.selector_tab_list, R.string.list);

        Intent dayIntent = new Intent(this, EventsBookmarksDayActivity.class);
        addTab(tabHost, dayIntent, DAY, R.drawable.selector_tab_day, R.string.day);

        Intent monthIntent = new Intent(this, EventsBookmarksMonthActivity.class);
        addTab(tabHost, monthIntent, MONTH, R.drawable.selector_tab_month, R.string.month);
    }
}
