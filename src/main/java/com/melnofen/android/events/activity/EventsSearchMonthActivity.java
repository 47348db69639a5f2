/*
 * Shows search results on a month calendar. Each load, whether from loadEvents or a month change,
 * sends the same search request again, with the loading sign. Each response is used twice. The
 * events on the selected cell date go to the parent's list, filtered by category when one is set.
 * Days in the shown month that have any result get indicators.
 */
package com.melnofen.android.events.activity;

import android.os.Bundle;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EVEventResponseAndroid;
import com.melnofen.android.events.response.EventsObject;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.shared.util.HappySet;
import com.melnofen.shared.util.StringUtil;

import java.util.List;

public class EventsSearchMonthActivity extends CalendarViewActivity
{
    private String _calendarName;
    private String _categoryId;

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        super.safeOnCreate(savedInstanceState);

        _calendarName = getIntent().getStringExtra("calendar_name");
        _categoryId = getIntent().getStringExtra("category_id");

        _dataLoadHelper.setResponseTypes(EVEventResponseAndroid.class);
        _dataLoadHelper.registerListeners(this);
    }

    @Override
    public void loadEvents()
    {
        startDataLoad();
    }

    @Override
    public void startDataLoad()
    {
        // The loading sign appears for every request, month changes included.
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading, true);

        String query = getIntent().getStringExtra("query");

        RequestCallSpec call = CallBuilderUtil.getSearchEventsCall(this, query, _calendarName);
        _dataLoadHelper._manager.enqueueRequest(call);
    }

    @Override
    public void postMonthChange()
    {
        // Changing months repeats the search because the response is not kept, and the indicators
        // depend on the helper's current year and month.
        doLoadEvents();
    }

    @Override
    protected void populateView(Object response)
    {
        EventsObject events;

        String dateString = TimestampManager.formatDate(this, _selectedCellDate, R.string.date_format_1);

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

        // The selected day's list is filled before the month indicators are worked out from the
        // same response.
        super.populateView(events);

        // Show event flags
        EVEventResponseAndroid eventsResponse = (EVEventResponseAndroid) response;
        // Uses the unfiltered event list, so indicators cover results from all categories even
        // when the day list is filtered.
        List<EVEventViewObject> eventsList = eventsResponse.getEvents();
        HappySet days = new HappySet();

        for (EVEventViewObject event : eventsList)
        {
            // Compares year and month, so results in the same month of another year are not marked.
            if (_helper.getYear() == event.getYear() && _helper.getMonth() == event.getMonth())
            {
                days.add(event.getDay());
            }
        }
        // When no result falls in the shown month, displayEventIndicators is not called.
        if(CollectionUtil.isNotEmpty(days))
        {
            displayEventIndicators(days);
        }
    }
}
