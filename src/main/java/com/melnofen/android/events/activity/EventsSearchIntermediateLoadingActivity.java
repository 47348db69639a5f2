/*
 * Runs the search once behind a loading screen and then decides which results screen to open. The
 * response and whether a category is set go to showDayView. The result picks a tab host with a Day
 * tab or one without. The response is then handed to the parent's populateView.
 */
package com.melnofen.android.events.activity;

import android.os.Bundle;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EVEventResponseAndroid;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.android.events.util.KickOffActivityUtil;
import com.melnofen.shared.util.StringUtil;

public class EventsSearchIntermediateLoadingActivity extends IntermediateLoadingActivity
{
    private String _query;

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        super.safeOnCreate(savedInstanceState);

        _query = getIntent().getStringExtra("query");

        // Set header
        _dataLoadHelper.setHeader(this, getString(R.string.search), null);

        // Start loading signals
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);

        // One call sets the response type and starts loading, and the request itself comes from
        // startDataLoad.
        _dataLoadHelper.initiateDataLoad(this, EVEventResponseAndroid.class);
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
        // The second argument is true when no category id is set, meaning an unfiltered search.
        boolean showDayView = showDayView((EVEventResponseAndroid) response, StringUtil.isEmpty(_categoryId));

        if (showDayView)
        {
            // The query read at creation travels on with the calendar and category values, so the
            // tab screens can repeat the same search.
            KickOffActivityUtil.kickOffEventsSearchTabActivity(this, _query, _calendarName, _categoryId);
        }
        else
        {
            // Don't show day view
            KickOffActivityUtil.kickOffEventsSearchWithoutDayTabActivity(this, _query, _calendarName, _categoryId);
        }

        super.populateView(response);
    }
}
