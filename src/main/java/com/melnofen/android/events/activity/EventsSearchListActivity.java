package com.melnofen.android.events.activity;

import android.os.Bundle;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EVEventResponseAndroid;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.android.events.util.ColorCodeUtil;
import com.melnofen.android.events.util.ListViewUtil;
import com.melnofen.shared.util.StringUtil;

import java.util.List;

/**
 * Flat list of all search results, sorted with date headers.
 */
public class EventsSearchListActivity extends EventsListViewActivity
{
    private String _calendarName;
    private String _categoryId; // null if Unfiltered

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        super.safeOnCreate(savedInstanceState);

        _calendarName = getIntent().getStringExtra("calendar_name");
        _categoryId = getIntent().getStringExtra("category_id");

        // Set header
        _dataLoadHelper.setHeader(this, getString(R.string.search), null);

        // Start loading signals
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);

        _dataLoadHelper.setResponseTypes(EVEventResponseAndroid.class);
        _dataLoadHelper.registerListeners(this);
    }

    @Override
    public void startDataLoad()
    {
        // Cleared so the response of this reload is shown even if earlier data was already
        // populated.
        _hasBeenPopulated = false;
        String query = getIntent().getStringExtra("query");

        RequestCallSpec call = CallBuilderUtil.getSearchEventsCall(this, query, _calendarName);
        _dataLoadHelper._manager.enqueueRequest(call);
    }

    @Override
    protected void populateView(Object response)
    {
        // Turn off the divider since we don't need it for this page
        // Sometimes, this line is called after we return using the tab bar from another view
        getListView().setDivider(null);

        // Filter list by category
    	// Sometimes, categoryId is '', so make sure we have Strings that have values, not null

        List<EVEventViewObject> eventsList;
        if (StringUtil.isNotEmpty(_categoryId))
        {
            // Filter on a specific category
            eventsList = ((EVEventResponseAndroid) response).getEvents(_categoryId);
        }
        else
        {
            // Don't filter
            eventsList = ((EVEventResponseAndroid) response).getEvents();
        }

        // No results: the loading area stays visible and shows the no events message in place of
        // the spinner.
        if (CollectionUtil.isEmpty(eventsList))
        {
            // Leave the loading icon shown, just modify the string
            _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_events_found);
        }
        else
        {
            // Must be assigned before super so the base class can look up header positions in the
            // new adapter.
            _listAdapter = ListViewUtil.displaySortedEvents(this, eventsList, ColorCodeUtil.NO_OVERRIDE);
            super.populateView(response);
        }
    }
}
