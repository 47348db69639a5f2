/*
 * Shows events as a list grouped under date headers and keeps the user's place in it across pause,
 * resume and trips to the event detail page. On pause it records the first visible row and stores
 * the date of the header at the top in DateUtil's shared last-viewed date. On resume it looks up
 * that date's header position and then reloads data. Subclasses build the list and fill
 * _listAdapter, and populateView here only restores the scroll position. The Today menu item jumps
 * to today's header when one exists.
 */
package com.melnofen.android.events.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.ColorCodeUtil;
import com.melnofen.android.events.util.DateUtil;
import com.melnofen.android.events.util.EventsSortedAdapter;
import com.melnofen.shared.analytics.manager.EventsAnalytics;

import java.util.Calendar;

public abstract class EventsListViewActivity extends DataListActivity
{
    private static final int BACKGROUND_COLOR = R.color.std_list_background;
    /**
     * Item id that safeOnOptionsItemSelected matches to route the Today option to goToToday.
     */
    private static final int MENU_TODAY = 55555;

    // The color code from the Department object,
    // used for events with no color code
    protected int _colorCode;
    /**
     * Stays null until a subclass builds the list, and the pause and resume bookkeeping is skipped
     * while it is null.
     */
    protected EventsSortedAdapter _listAdapter;

    /**
     * First visible row captured at every pause, used only after a return from the detail page; -1
     * means there is nothing to restore.
     */
    private int _itemPositionEventDetail = -1;
    /**
     * Set by safeOnActivityResult, then read and cleared by the next populateView.
     */
    private boolean _isFromEventDetail = false;
    /**
     * Header row of the last-viewed date, found on resume and used once by populateView; -1 means
     * no matching header.
     */
    private int _itemPosition = -1;

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        // Overwrites the shared last-viewed date with now, so a later resume looks for today's
        // header and not a date remembered earlier.
        DateUtil.setLastViewedDate(Calendar.getInstance());

        // Set the list background explicitly
        getListView().setBackgroundResource(BACKGROUND_COLOR);

        // Falls back to NO_OVERRIDE when the launching intent carries no color.
        _colorCode = getIntent().getIntExtra("color_code", ColorCodeUtil.NO_OVERRIDE);
    }

    @Override
    protected void safeOnResume()
    {
        // Follow the user's orientation preference
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        if (_listAdapter != null)
        {
            // Uses the same format resource as goToToday, so the string can match a header key; if
            // the date has no header, the position stays unusable and no scroll happens.
            String dateFormatted = TimestampManager.formatDate(this, DateUtil.getLastViewedDate(), R.string.events_list_date_format);
            _itemPosition = _listAdapter.getPositionOfHeader(dateFormatted);
        }

        // Data is reloaded on every resume, and populateView then applies whichever saved position
        // is pending.
        startDataLoad();
    }

    @Override
    protected void safeOnPause()
    {
        _itemPositionEventDetail = getListView().getFirstVisiblePosition();

        if (_listAdapter != null)
        {
            // Turns the header at the top row back into a Calendar, so the next resume can find
            // the same day again even if the rows above it change.
            String formattedDate = _listAdapter.getHeaderOfPosition(getListView().getFirstVisiblePosition());
            Calendar cal;
            cal = _listAdapter.getDateInCalendarFormat(formattedDate);
            DateUtil.setLastViewedDate(cal);
        }
    }

    @Override
    protected void safeOnActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // 5 is the request code used when opening the event detail page
        if (requestCode == 5 && resultCode == Activity.RESULT_OK)
        {
            _isFromEventDetail = true;
        }
    }

    @Override
    protected void safeOnCreateOptionsMenu(Menu menu)
    {
        // Add 'Today' menu option
        menu.add(0, MENU_TODAY, 0, R.string.today)
            .setIcon(R.drawable.menu_go_to_today);
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem menuItem)
    {
	    // Unknown items return false, so they are reported as not handled here.
	    boolean isValid = true;

	    switch (menuItem.getItemId())
	    {
		    case MENU_TODAY:
			    EventsAnalytics.todayPressed(AndroidAnalyticsUtil.get(this));
			    goToToday();
			    break;

		    default:
			    isValid = false;
			    break;
	    }

	    return isValid;
    }

    private void goToToday()
    {
	     // Go to today
	     Calendar todayDate = Calendar.getInstance();
	     String todayDateFormatted = TimestampManager.formatDate(this, todayDate, R.string.events_list_date_format);

	     // Reads the adapter from the ListActivity, so nothing happens before a subclass has set
	     // one.
	     EventsSortedAdapter adapter = (EventsSortedAdapter) getListAdapter();
	     if (adapter != null)
	     {
		     int positionOfTodayDate = adapter.getPositionOfHeader(todayDateFormatted);
		
		     // Make sure there are events for today before moving there
		     if (positionOfTodayDate > -1)
		     {
		         getListView().setSelection(positionOfTodayDate);
		     }
	     }
    }

    @Override
    public void safeOnListItemClick(ListView listView, View view, int position, long id)
    {
        // Each row is an EVEventViewObject, and the detail launch below passes request code 5, the
        // value safeOnActivityResult checks; the color comes from
        // ColorCodeUtil.getColorWithFallback given this screen's _colorCode and the event's own
        // code.
        EVEventViewObject event = (EVEventViewObject) listView.getItemAtPosition(position);

        // Display the event detail page
        InterModuleConstants.kickToEventsDetailActivity(this,
                                  ColorCodeUtil.getColorWithFallback(_colorCode, event.getColorCode()),
                                  event.getId(),
                                  event.getTitle(),
                                  event.getLocation(),
                                  event.getStartDate()._date,
                                  event.getEndDate()._date,
                                  event.getAllDayString(),
                                  DateUtil.getDateToDisplayInEventsDetail(this, event),
                                  5);

        EventsAnalytics.detailFromListView(AndroidAnalyticsUtil.get(this), event.getTitle());
    }

    /**
     * A return from the detail page wins over the last-viewed date: for example, with the flag set
     * and row 7 saved, the list scrolls to row 7 and the header position is left for the next
     * call.
     */
    @Override
    protected void populateView(Object response)
    {
        // If the events are displayed again after selecting an event in the events detail page,
        // need to keep that item one from the top
        if (_isFromEventDetail && _itemPositionEventDetail > -1)
        {
            getListView().setSelection(_itemPositionEventDetail);

            // reset the position
            _itemPositionEventDetail = -1;
            // Both values are cleared so a later reload does not jump back again.
            _isFromEventDetail = false;
        }
        else if (_itemPosition > -1)
        {
        	// Scroll back to last known position
        	getListView().setSelection(_itemPosition);
        	
        	// Reset the position, since this is only used initially
        	_itemPosition = -1;
        }
    }
}
