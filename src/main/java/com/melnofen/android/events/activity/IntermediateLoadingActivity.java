package com.melnofen.android.events.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EVEventResponseAndroid;
import com.melnofen.android.events.response.EventsObject;
import com.melnofen.android.events.util.ColorCodeUtil;

import java.util.Set;

/**
 * Simply forwards on to the appropriate view(s) based on number of events per day: either the month view
 * or the day view
 */
public abstract class IntermediateLoadingActivity extends DataListActivity 
{    
    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------
    private static final int MAX_EVENTS_FOR_DAY_VIEW = 22;
    
    
    //--------------------------------------------------------------------------
    // Protected Members
    //--------------------------------------------------------------------------
    protected String _calendarName;
    protected String _categoryId;
    protected String _categoryName;
    protected String _parentCategoryId;
    protected int _colorCode;
    protected boolean _displayAllEvents;
    
    //--------------------------------------------------------------------------
    // DataListActivity Implementation
    //--------------------------------------------------------------------------
    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        // Use the standard list background
        getListView().setBackgroundResource(R.color.std_list_background);
        
        // Set up instance data based on the extras provided
        Intent intent = getIntent();
        _calendarName = intent.getStringExtra("calendar_name");
        _categoryId = intent.getStringExtra("category_id");
        _categoryName = intent.getStringExtra("category_name");
        _parentCategoryId = intent.getStringExtra("parent_category_id");
        // A missing color code is read as -1, unlike the 0 default in EventsWithoutDayTabActivity.
        _colorCode = intent.getIntExtra("color_code", ColorCodeUtil.NO_OVERRIDE);
        _displayAllEvents = intent.getBooleanExtra("display_all_events", false);
    }
    
    @Override
    protected void populateView(Object response)
    {
        // Loading ends by closing this activity; subclasses that forward to a month or day view do
        // so before this runs or in an override.
        finish();
    }
    
    //--------------------------------------------------------------------------
    // Common Implementation - displayDayView Method
    //--------------------------------------------------------------------------
    /**
     * Determines whether the day view should be displayed or not
     * @param response The EVEventResponseAndroid
     * @param displayAllEvents Whether to display all events or not
     * @return true if the day view should be displayed; false otherwise
     */
    protected boolean showDayView(EVEventResponseAndroid response, boolean displayAllEvents)
    {
        // Starts true, so an empty date set or dates with no matching events lead to the day view.
        boolean showDayView = true;
        Set<String> dates;
        if (displayAllEvents)
        {
            dates = response.getDates();
        }
        else
        {
            // Returns an empty set when the category is unknown, so the loop below is skipped and
            // the day view is chosen.
            dates = response.getDatesByCategory(_categoryId);
        }
        
        // Determines whether or not to display the Day view or the Month view based on whether
        // there is at least one day that has more events than acceptable (given the height of the
        // screen).
        for (String date : dates)
        {
            EventsObject eventObject;
            if (displayAllEvents)
            {
                eventObject = response.getEventsByDate(date);
            }
            else
            {
                eventObject = response.getEventsByDate(_categoryId, date);
            }        
            // Only timed events are counted; all-day events never push a day past the limit. A day
            // with 23 timed events switches to the month view, while 22 still allows the day view.
            if (eventObject != null && CollectionUtil.size(eventObject.getLimitedDayEvents()) > MAX_EVENTS_FOR_DAY_VIEW)
            {
                showDayView = false;
                break;
            }
        }
        return showDayView;
    }
}
