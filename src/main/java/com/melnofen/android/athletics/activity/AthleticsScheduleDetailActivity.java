package com.melnofen.android.athletics.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.melnofen.android.athletics.R;
import com.melnofen.android.core.util.CalendarUtil;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.shared.util.StringUtil;

/**
 * The AthleticsScheduleDetailActivity is used to display the detailed information of a
 * schedule event that comes from the list view. The activity is also responsible for letting the user
 * to add a calendar event to the device or remove it from the device's Calendar.
 */
public class AthleticsScheduleDetailActivity extends AthleticsSummaryActivity {

    public static final String DATE = "date";
    public static final String DATE_TIME_FORMAT_NO_TZ = "date_from_server";
    public static final String IS_ALL_DAY = "isAllDay";
    public static final String IS_DATE_TBA = "isDateTBA";
    private boolean _isDateTBA;
    /**
     * Static, so a value from one detail screen can carry into the next until safeOnDestroy resets
     * it to false.
     */
    private static boolean _isEventInCalendar = false;//model variable if the calendar event can be added or removed
    // The check started on the last resume; a toggle cancels it so its older answer is not applied.
    private IsEventInCalendarTask _calendarCheck;

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        super.safeOnCreate(savedInstanceState);
        Intent intent = getIntent();

        String date = intent.getStringExtra(DATE);
        TextView dateTextView = (TextView) findViewById(R.id.date);
        safeSetText(date, dateTextView);
        // Read after the base class has filled the shared fields; a missing extra counts as a
        // known date.
        _isDateTBA = intent.getBooleanExtra(IS_DATE_TBA, false);
    
        //let the user know that there is a menu option that exists
        MenuUtil.indicateAvailableMenuOptions(this, R.string.schedule_detail_message);
    }

    /**
     * Checks in the background whether the event is already in the device's Calendar.
     */
    private class IsEventInCalendarTask extends  AsyncTask<String, Void, Boolean> {

        /**
         * check the device's Calendar database; onPostExecute updates the "_isEventInCalendar" boolean
         * model variable that determines whether a calendar event can be added to the device or not.
         */
		@Override
		protected Boolean doInBackground(String... params) {
			// Runs off the UI thread; the answer is applied on the UI thread in onPostExecute.
			return CalendarUtil.isEventInCalendar(AthleticsScheduleDetailActivity.this, params[0], params[1], params[2]);
		}

		@Override
		protected void onPostExecute(Boolean isEventInCalendar) {
			// The menu may already be built, so it is prepared again with the answer.
			_isEventInCalendar = isEventInCalendar;
			invalidateOptionsMenu();
		}
    	
    }
    
    @Override
    public void safeOnResume() {
    	Intent intent = getIntent();
    	// Rechecks on every resume so edits made in the Calendar app while away are picked up.
    	// IS_ALL_DAY comes from the list screen as a boolean; the calendar check takes it as a string.
    	_calendarCheck = new IsEventInCalendarTask();
    	_calendarCheck.execute(intent.getStringExtra(TITLE), intent.getStringExtra(DATE_TIME_FORMAT_NO_TZ), Boolean.toString(intent.getBooleanExtra(IS_ALL_DAY, false)));
    }

    @Override
    public void safeOnCreateOptionsMenu(Menu menu) {
        //to properly signify to the user if they should click on "add calendar event" or "remove calendar event"
        int menuTitle = R.string.menu_add_event;
        int drawable = R.drawable.menu_add_to_calendar;
        if (_isEventInCalendar) {
            menuTitle = R.string.menu_remove_event;
            drawable = R.drawable.menu_remove_from_calendar;
        }
        // Item id 0 is the id that safeOnOptionsItemSelected handles.
        MenuItem m = menu.add(0, 0, 0, menuTitle).setIcon(drawable);
        // An event whose date is TBA cannot be put in the calendar, so the item is disabled.
        m.setEnabled(!_isDateTBA);
    }

    @Override
    public void safeOnPrepareOptionsMenu(Menu menu) {
        //to properly signify to the user if they should click on "add calendar event" or "remove calendar event"
        if (_isEventInCalendar) {
            // Hidden when there is no server date or the date is TBA, because the calendar entry
            // is keyed on that date.
            menu.getItem(0).setTitle(R.string.menu_remove_event).setIcon(R.drawable.menu_remove_from_calendar).
            setVisible(StringUtil.isNotEmpty(getIntent().getStringExtra(DATE_TIME_FORMAT_NO_TZ)) && !_isDateTBA);
        }
        else {
            menu.getItem(0).setTitle(R.string.menu_add_event).setIcon(R.drawable.menu_add_to_calendar).
            setVisible(StringUtil.isNotEmpty(getIntent().getStringExtra(DATE_TIME_FORMAT_NO_TZ)) && !_isDateTBA);
        }
    }

    @Override
    public boolean safeOnOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case 0: {//the single add/remove calendar event option
                handled = true;
                Intent intent = getIntent();
                _calendarCheck.cancel(false);
                String date = intent.getStringExtra(DATE_TIME_FORMAT_NO_TZ);
                String title = intent.getStringExtra(TITLE);
                //button was clicked. this click will either add or remove a calendar event from the Calendar database on the device
                _isEventInCalendar = CalendarUtil.addOrDeleteCalendarEvent(_isEventInCalendar, this, title, date, Boolean.toString(intent.getBooleanExtra(IS_ALL_DAY, false)), date, title, intent.getStringExtra(LOCATION));
            }
            break;
        }
        return handled;
    }

    @Override
    public void safeOnDestroy() {
        // Resets the static flag so a later detail screen does not start with this event's state.
        _isEventInCalendar = false;
    }
}
