/*
 * Shows one day of search results in the day view. Creation reads the calendar and category, shows
 * the loading sign and registers for EVEventResponseAndroid responses. Both loadEvents and
 * startDataLoad send a single search request for the intent's query. populateView picks out the
 * events of the day being viewed, filtered by category when one is set, and passes that subset to
 * the parent day view.
 */
package com.melnofen.android.events.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EVEventResponseAndroid;
import com.melnofen.android.events.response.EventsObject;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.shared.util.StringUtil;

public class EventsSearchDayActivity extends EventsDayViewActivity
{
    private String _calendarName;
    private String _categoryId;

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        super.safeOnCreate(savedInstanceState);

        _calendarName = getIntent().getStringExtra("calendar_name");
        _categoryId = getIntent().getStringExtra("category_id");

        // The header view comes from the layout the parent sets up, and it is labeled with the
        // search string.
        TextView headerView = (TextView) findViewById(R.id.events_search_view_header);
        headerView.setText(getString(R.string.search));

        // Start loading signals
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading, true);

        // populateView casts every response to EVEventResponseAndroid, the only type registered
        // here.
        _dataLoadHelper.setResponseTypes(EVEventResponseAndroid.class);
        _dataLoadHelper.registerListeners(this);
    }

    @Override
    public void loadEvents()
    {
        // Request event data
        startDataLoad();
    }

    @Override
    public void startDataLoad()
    {
        String query = getIntent().getStringExtra("query");

        RequestCallSpec call = CallBuilderUtil.getSearchEventsCall(this, query, _calendarName);
        _dataLoadHelper._manager.enqueueRequest(call);
    }

    @Override
    protected void populateView(Object response)
    {
        EventsObject events;

        // The viewed date is formatted with date_format_1 because that string is the lookup key
        // passed to getEventsByDate.
        String dateString = TimestampManager.formatDate(this, _currentViewDate, R.string.date_format_1);

        // Check to see if this was a Parent or a 'My Events' view, as this determines the category we check events in
        if (StringUtil.isEmpty(_categoryId))
        {
            // Don't filter on category here
            events = ((EVEventResponseAndroid) response).getEventsByDate(dateString);
        }
        else
        {
            // Filter on category
            events = ((EVEventResponseAndroid) response).getEventsByDate(_categoryId, dateString);
        }

        // The parent gets only the chosen day's events, not the whole search response.
        super.populateView(events);
    }
}
