package com.melnofen.android.athletics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.athletics.R;
import com.melnofen.android.athletics.uiwrapper.EventViewObject;
import com.melnofen.android.athletics.util.CallBuilderUtil;
import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.shared.analytics.manager.AthleticsAnalytics;
import com.melnofen.shared.xml.central.athletics.AInfoResponse;
import com.melnofen.shared.xml.central.athletics.EventInfoResponse;

import java.util.List;

/**
 * The AthleticsScheduleActivity class is used to display a list of athletics events as retrieved from the server.
 * The user is able to click on an event item from the list and will be taken to a more detailed event.
 */
public class AthleticsScheduleActivity extends DataListActivity {

    public static final String TEAM_ID = "team_id";//teamID, which will be used to filter the list of events
    private final static int LAYOUT_TYPE = R.layout.event_list_item;//layout for the list item div
    /**
     * Static like the news screen's field: shared across instances and replaced on each create.
     */
    private static String _teamID = "";//team ID used to filter the list of events

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        getListView().setBackgroundResource(R.color.black);//black list background
        // Throws if the intent has no extras; TEAM_ID must be supplied by the caller.
        _teamID = (String) getIntent().getExtras().get(TEAM_ID);//retrieving the team ID
        _dataLoadHelper.setHeader(this, getResources().getString(R.string.schedule), null);//no user preferences menu item is needed
        _dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.loading);//first step in loading data
        _dataLoadHelper.initiateDataLoad(this, EventInfoResponse.class);//trigger the process of retrieving list of events data
    }

    @Override
    public void startDataLoad() {
        RequestCallSpec cs = CallBuilderUtil.getSportsEventCall(getApplicationContext(), _teamID);//initiate request for list of events
        _dataLoadHelper._manager.enqueueRequest(cs);//start the request
    }

    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id) {
        EventViewObject item = (EventViewObject) l.getItemAtPosition(position);//retrieving the clicked event
        AthleticsAnalytics.scheduleDetail(AndroidAnalyticsUtil.get(this), item.title);//notify analytics that the user has clicked on an event

        Intent i = new Intent(this, AthleticsScheduleDetailActivity.class);//start a new intent to detail the specific event
        i.putExtra(AthleticsScheduleDetailActivity.TITLE, item.title);
        i.putExtra(AthleticsScheduleDetailActivity.LOCATION, item.location);
        i.putExtra(AthleticsScheduleDetailActivity.RADIO, item.getRadio());
        i.putExtra(AthleticsScheduleDetailActivity.TV, item.getTV());
        // DATE and DATE_TIME_FORMAT_NO_TZ both carry a _date value; the detail screen shows the
        // first and uses the second for calendar lookup and matching.
        i.putExtra(AthleticsScheduleDetailActivity.DATE, item.getDate()._date);
        // IS_ALL_DAY and IS_DATE_TBA decide how the calendar entry is created and whether the
        // calendar menu is offered at all.
        i.putExtra(AthleticsScheduleDetailActivity.IS_ALL_DAY, item.isAllDay());
        i.putExtra(AthleticsScheduleDetailActivity.IS_DATE_TBA, item.isDateTBA());
        i.putExtra(AthleticsScheduleDetailActivity.DATE_TIME_FORMAT_NO_TZ, item.date._date);//date time that the server responded with
        i.putExtra(AthleticsScheduleDetailActivity.HOME_IMAGE_URL, item.homeImageURL);
        i.putExtra(AthleticsScheduleDetailActivity.AWAY_IMAGE_URL, item.awayImageURL);
        startActivity(i);//start it!
    }

    @Override
    protected void populateView(Object listItems) {
        getListView().setDivider(getResources().getDrawable(R.drawable.list_separator_single_gray_line));//gray dividing lines between list items
        List<EventViewObject> eventItems = ((AInfoResponse) listItems).getInfo();//raw xml responses are transformed into a list of EventViewObject objects
        // With no events, the loading sign shows the no-schedule message instead.
        if (eventItems.size() == 0) {//if there are 0 events returned for the selected team...
            _dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.no_schedule);
        }
        else {//if there are events returned from the server...
        	ViewObjectListAdapter<EventViewObject> scheduleEvents = new ViewObjectListAdapter<EventViewObject>(this, eventItems, LAYOUT_TYPE);//constructing the model adapter
            setListAdapter(scheduleEvents);//setting the list adapter
        }
    }
}
