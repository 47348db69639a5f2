/*
 * Day view of events for one calendar and category, possibly built from several network responses.
 * loadEvents resets the accumulator and asks LoadEventsHelper.loadEventsForDay, which reports how
 * many calls it made. On -1, startDataLoad enqueues one request per entry of the shared
 * CallBuilderUtil._eventsCallInfoSet. Each response goes through populateView, which filters it to
 * the viewed date (and the category unless display_all_events is set), adds it to _events and
 * counts down _sizeRequestCalls. Only at zero are the merged events sorted and handed to the
 * parent.
 */
package com.melnofen.android.events.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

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

import java.util.Calendar;

public class EventsDayActivity extends EventsDayViewActivity {

    /**
     * Accumulates events across responses; it is reset in both safeOnResume and loadEvents so an
     * old day's events never mix with a new one.
     */
    private EventsObject _events;
    /**
     * Number of responses still expected before the view is drawn.
     */
    private int _sizeRequestCalls;
    private String _calendarName;
    private String _categoryId;

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        super.safeOnCreate(savedInstanceState);
        Intent intent = getIntent();
        _calendarName = intent.getStringExtra("calendar_name");
        _categoryId = intent.getStringExtra("category_id");
        String categoryName = intent.getStringExtra("category_name");
        TextView headerView = (TextView) findViewById(R.id.events_search_view_header);
        headerView.setText(categoryName);

        //set the expected response type for the events calls
        _dataLoadHelper.setResponseTypes(EVEventResponseAndroid.class);

        _dataLoadHelper.registerListeners(this);
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading, true);
    }

    @Override
    public void safeOnResume() {
        _events = new EventsObject();

        super.safeOnResume();
    }

    @Override
    public void loadEvents() {
        _events = new EventsObject();
        _listView.setVisibility(View.VISIBLE);
        // The loading sign is placed over _listView, which is made visible first.
        _dataLoadHelper.displayLoadingSign(this, _listView, R.color.black, R.string.loading, true);

        int callsMade = LoadEventsHelper.loadEventsForDay(_dataLoadHelper, this, _currentViewDate, _calendarName);

        //this method returns -1 if no data call was made
        if (callsMade == -1) {
            startDataLoad();
        }
        else {
            //so we can do the proper check when the response is returned
            _sizeRequestCalls = callsMade;
        }
    }

    /**
     * Requests a one-day window and records it in the shared set, so a later startDataLoad can
     * replay the same window.
     */
    private void doDataCall() {
        Calendar fromDate = _currentViewDate;
        // For a view date of the 5th, the window runs from the 5th to the 6th, both formatted with
        // the events-call date format.
        Calendar toDate = TimestampManager.addSubtractDay(fromDate, 1);
        String fromDateStr = TimestampManager.formatDate(this, fromDate, CallBuilderUtil.GET_EVENTS_CALL_DATE_FORMAT);
        String toDateStr = TimestampManager.formatDate(this, toDate, CallBuilderUtil.GET_EVENTS_CALL_DATE_FORMAT);

        RequestCallSpec call = CallBuilderUtil.getEventsCall(this, fromDateStr, toDateStr, _calendarName);
        _dataLoadHelper._manager.enqueueRequest(call);
        EventsCallDateInfoUtil eCallInfo = new EventsCallDateInfoUtil(fromDateStr, toDateStr);
        CallBuilderUtil._eventsCallInfoSet.add(eCallInfo);

        _sizeRequestCalls = 1;
    }

    @Override
    public void startDataLoad() {

        // The count equals the set size, and one request is enqueued per entry. With three
        // entries, the third response triggers the draw.
        _sizeRequestCalls = CollectionUtil.size(CallBuilderUtil._eventsCallInfoSet);

        for (EventsCallDateInfoUtil eCallInfo : CallBuilderUtil._eventsCallInfoSet) {
            RequestCallSpec call = CallBuilderUtil.getEventsCall(this, eCallInfo.getStartDate(), eCallInfo.getEndDate(), _calendarName);
            _dataLoadHelper._manager.enqueueRequest(call);
        }
    }

    @Override
    protected void safeOnCreateOptionsMenu(Menu menu) {
        super.safeOnCreateOptionsMenu(menu);
        MenuUtil.addSearchMenu(this, menu);
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item) {
        super.safeOnOptionsItemSelected(item);
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_search: {
                //specifically there is a parent called for search
                getParent().onSearchRequested();
                break;
            }
            default:
                handled = false;
        }
        return handled;
    }

    @Override
    protected void populateView(Object generatedObject) {
        // When display_all_events is set, events for the date are taken without the category
        // filter.
        boolean displayAllEvents = getIntent().getBooleanExtra("display_all_events", false);
        EVEventResponseAndroid response = (EVEventResponseAndroid) generatedObject;
        EventsObject events;
        // The date string in date_format_1 is the lookup key passed to getEventsByDate.
        String dateStr = TimestampManager.formatDate(this,  _currentViewDate, R.string.date_format_1);

        if (displayAllEvents) {
            events = response.getEventsByDate(dateStr);
        } else {
            events = response.getEventsByDate(_categoryId, dateStr);
        }

        // A response arriving after the count has reached zero is not added to _events.
        if (_sizeRequestCalls > 0) {
            _events.addEventsObject(events);

            if (_sizeRequestCalls > 1) {
                // With two calls pending, the first response adds its events, clears
                // _hasBeenPopulated and leaves 1. The second adds its events, reaches 0 and draws.
                _hasBeenPopulated = false;
            }
            _sizeRequestCalls--;
        }

        if (_sizeRequestCalls == 0) {
            // The merged events are sorted only once, after the last expected response.
            _events.sort();
            super.populateView(_events);
        }
    }
}
