package com.melnofen.android.events.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EVEventResponseAndroid;
import com.melnofen.android.events.response.EventsObject;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.android.events.util.EventsCallDateInfoUtil;
import com.melnofen.android.events.util.LoadEventsHelper;
import com.melnofen.shared.util.HappySet;
import com.melnofen.shared.xml.central.events.EVCategoryResponse;

/**
 * Month calendar for one calendar, either unfiltered or for one category, merging the results of
 * several event calls into one list.
 */
public class EventsMonthActivity extends CalendarViewActivity
{
    private EventsObject _events;
    /**
     * Number of event responses still expected; the merged list is shown only when this reaches 0.
     */
    private int _sizeRequestCalls;
    private String _calendarName;
    private String _categoryId;

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        super.safeOnCreate(savedInstanceState);

        _events = new EventsObject();

        Intent intent = getIntent();
        _calendarName = intent.getStringExtra("calendar_name");
        _categoryId = intent.getStringExtra("category_id");

        _dataLoadHelper.setResponseTypes(EVEventResponseAndroid.class, EVCategoryResponse.class);
        _dataLoadHelper.registerListeners(this);
    }

    @Override
    public void postMonthChange()
    {
        // Make a call on the current year and month to see which days have events
        makeDayPresenceCall();
    }

    private void makeDayPresenceCall()
    {
        // Reset the boolean so that other data can be populated
        _hasBeenPopulated = false;

        // Call the category api to get dots
        RequestCallSpec call = CallBuilderUtil.getDayPresenceCall(this, _calendarName, _helper.getYear(), getSafeMonth());
        // Answered by an EVCategoryResponse, which populateView turns into day indicators.
        _dataLoadHelper._manager.enqueueRequest(call);
    }

    private int getSafeMonth()
    {
        // Example: Calendar.MARCH is 2, so the call receives 3.
        return _helper.getMonth() + 1; // Calendar months are zero-based, the call expects 1-12
    }

    @Override
    public void loadEvents()
    {
        // Reset so events from a previous month or day are not merged into the new results.
        _events = new EventsObject();

        // Start loading signals
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading, true);

        // Request event data
        int callsMade = LoadEventsHelper.loadEventsForMonth(_dataLoadHelper, this, _selectedCellDate, _calendarName);
        // -1 from loadEventsForMonth means no calls were queued here, so startDataLoad issues one
        // per entry in the shared call info set.
        if (callsMade == -1)
        {
            // re-request data for the pull down effect
            startDataLoad();
        }
        else
        {
            _sizeRequestCalls = callsMade;
        }
    }

    @Override
    public void safeOnResume()
    {
        // Cleared before super so a resume does not append to results from before the pause.
        _events = new EventsObject();
        super.safeOnResume();
        makeDayPresenceCall();
    }

    @Override
    public void startDataLoad()
    {
        // We might be populating counters, might not... we'll read the size to know whether or not we should change the counter or populate the views
        _sizeRequestCalls = CollectionUtil.size(CallBuilderUtil._eventsCallInfoSet);

        for(EventsCallDateInfoUtil eventsCallDateInfo : CallBuilderUtil._eventsCallInfoSet)
        {
            RequestCallSpec call = CallBuilderUtil.getEventsCall(this, eventsCallDateInfo.getStartDate(), eventsCallDateInfo.getEndDate(), _calendarName);
            _dataLoadHelper._manager.enqueueRequest(call);
        }
    }

    @Override
    protected void safeOnCreateOptionsMenu(Menu menu)
    {
        super.safeOnCreateOptionsMenu(menu);

        // Search
        MenuUtil.addSearchMenu(this, menu);
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem menuItem)
    {
        // The parent's result is ignored; only the search item counts as handled here.
        super.safeOnOptionsItemSelected(menuItem);
        boolean isValid = true;

        switch (menuItem.getItemId())
        {
            case R.id.menu_search:
                // Search goes through the parent activity, the tab host that receives the search
                // intent.
                getParent().onSearchRequested();
                break;
            default:
                isValid = false;
                break;
        }

        return isValid;
    }

    @Override
    protected void populateView(Object response)
    {
        // Turn off the divider since we don't need it for this page
        // Sometimes, this line is called after we return using the tab bar from another view
        getListView().setDivider(null);

        // true shows all categories; false filters by _categoryId.
        boolean displayAllEvents = getIntent().getBooleanExtra("display_all_events", false);

        if (response instanceof EVEventResponseAndroid)
        {
            String dateString = TimestampManager.formatDate(this, _selectedCellDate, R.string.date_format_1);

            // Check to see if this was a Parent or a 'My Events' view, as this determines the category we check events in
            EventsObject events;
            if (displayAllEvents)
            {
                // Don't filter on category here
                events = ((EVEventResponseAndroid) response).getEventsByDate(dateString);
            }
            else
            {
                // Filter on category
                events = ((EVEventResponseAndroid) response).getEventsByDate(_categoryId, dateString); // This is fine for Month view, as category name/id will never change for the life of this page
            }

            // Responses that arrive after the count reached 0 are not merged.
            if (_sizeRequestCalls > 0)
            {
                _events.addEventsObject(events);

                // Clearing the flag lets the next response of this batch reach populateView too.
                if (_sizeRequestCalls > 1)
                {
                    _hasBeenPopulated = false; // allow populate, as we aren't finished yet
                }

                _sizeRequestCalls--;
            }

            // With a count of 0 before this response arrives, the events of this response are not
            // merged and the empty list is shown.
            if (_sizeRequestCalls == 0)
            {
                // super will send populate call to day view if it exists
                _events.sort();
                super.populateView(_events);
            }

            // Cleared after every event response so later responses are still processed.
            _hasBeenPopulated = false; // do not allow super's populate to be called, as it won't be the right data otherwise
        }
        else if (response instanceof EVCategoryResponse)
        {
            // Days that have events, either across all categories or for the current one
            HappySet days;
            if (displayAllEvents)
            {
                days = ((EVCategoryResponse) response).getDays();
            }
            else
            {
                days = ((EVCategoryResponse) response).getDaysByCategory(_categoryId);
            }

            if (CollectionUtil.isNotEmpty(days))
            {
                displayEventIndicators(days);
            }

            // Need to set populated to false, in case this is the only call,
            // since displayEventIndicators just redraws the UI, which means
            // we need the data again and will not fill in _selectedCellDate for the list
            _hasBeenPopulated = false;
        }
    }
}
