/*
 * Hosts two tabs over the same event selection, a list view and a month view, built from the
 * extras of the launching intent, and routes search requests to a search screen. safeOnCreate
 * reads the calendar, category, color and show-all settings once and passes them into the intents
 * for both tabs. It also keeps the calendar name and parent category ID in fields so that
 * onNewIntent can reuse them when a search arrives.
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

public class EventsWithoutDayTabActivity extends StandardTabActivity
{
    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------
    public static final String MONTH    = "month";
    public static final String LIST     = "list";
    
    //--------------------------------------------------------------------------
    // Protected Members
    //--------------------------------------------------------------------------
    private String _calendarName;
    private String _parentCategoryId;
    
    //--------------------------------------------------------------------------
    // StandardTabActivity Implementation
    //--------------------------------------------------------------------------
    @Override
    public void safeOnCreate(Bundle savedInstanceState) 
    {
        // Missing extras default to false here and to 0 for the color code; each value is
        // forwarded unchanged to both tabs.
        boolean displayAllEvents = getIntent().getBooleanExtra("display_all_events", false);
        _calendarName = getIntent().getStringExtra("calendar_name");
        
        String categoryId = getIntent().getStringExtra("category_id");
        String categoryName = getIntent().getStringExtra("category_name");
        
        // The parent category ID is needed if search is kicked off from the action bar
        // (to provide proper search breadcrumb)
        _parentCategoryId = getIntent().getStringExtra("parent_category_id");
        int colorCode = getIntent().getIntExtra("color_code", 0);
        
        // Add the List and Month views
        TabHost tabHost = getTabHost();
        // The list tab gets the category name as well as its ID, while the month tab below gets
        // only the ID.
        Intent listIntent = KickOffActivityUtil.getEventsListActivityIntent(this, _calendarName, categoryId, 
                categoryName, colorCode, displayAllEvents);
        // The LIST and MONTH constants serve as the tab tags.
        addTab(tabHost, listIntent, LIST, R.drawable.selector_tab_list, R.string.list);
        
        Intent monthIntent = KickOffActivityUtil.getEventsMonthActivityIntent(this, _calendarName, categoryId,
                colorCode, displayAllEvents);
        addTab(tabHost, monthIntent, MONTH, R.drawable.selector_tab_month, R.string.month);
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        // Only search actions are handled here. They reuse _calendarName and _parentCategoryId
        // stored in safeOnCreate, so the search is scoped to the calendar and category this screen
        // was opened with; every other intent goes to the superclass.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) 
        {
            // Handle any search started through search dialog or bar
            String searchQuery = intent.getStringExtra(SearchManager.QUERY);
            KickOffSearchUtil.kickOffSearch(this, searchQuery, _calendarName, _parentCategoryId);
        } 
        else 
        {
            super.onNewIntent(intent);
        }
    }
}
