/*
 * Shows a month as a six-by-seven grid of day cells above an event list, and leaves fetching
 * events and reacting to month changes to subclasses. MonthDisplayHelper supplies each row's day
 * numbers, and initiateCells turns each number into a dated cell painted as selected or
 * unselected. The selected date is saved on pause and restored on resume, where the grid is
 * redrawn and events are reloaded. Days that have events arrive later as a set through
 * displayEventIndicators, which repaints the grid with event backgrounds, while populateView fills
 * the list below.
 */
package com.melnofen.android.events.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.MonthDisplayHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EventsObject;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.ColorCodeUtil;
import com.melnofen.android.events.util.DateUtil;
import com.melnofen.android.events.util.ListViewUtil;
import com.melnofen.android.events.view.CalendarCellView;
import com.melnofen.shared.analytics.manager.EventsAnalytics;
import com.melnofen.shared.util.HappySet;

import java.util.Calendar;
import java.util.List;

public abstract class CalendarViewActivity extends DataListActivity {

    private static final int CONTENT_VIEW_LAYOUT = R.layout.calendar;

    private static final int MENU_TODAY = 10;

    private static final int NUM_ROWS_TO_DISPLAY = 6;
    private static final int NUM_DAYS_WEEK = 7;

    /**
     * Compared with every cell's date on each redraw, so the highlight comes back whenever that
     * date is in the shown grid.
     */
    protected Calendar _selectedCellDate;

    protected ImageButton _previousMonthButton;
    protected ImageButton _nextMonthButton;

    /**
     * Month currently shown; the arrow buttons step it, and displayDate replaces it.
     */
    protected MonthDisplayHelper _helper;

    private TextView _currentMonthYearView;

    private TableLayout _gridLayout;

    /**
     * Remembered so a tap can repaint the old cell as unselected before the new one is selected;
     * null until some cell has been selected.
     */
    private CalendarCellView _selectedCellView;

    /**
     * Day-of-month numbers that have events; null until displayEventIndicators supplies a set, and
     * cleared on every month redraw.
     */
    private HappySet _days;

    /**
     * Read from the launching intent and defaulting to NO_OVERRIDE; it is tried before the event's
     * own color when picking one.
     */
    private int _colorCode;

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        setContentView(CONTENT_VIEW_LAYOUT);
        Calendar today = Calendar.getInstance();
        // A starting month only; safeOnResume later replaces it through displayDate with the last
        // viewed date.
        _helper = new MonthDisplayHelper(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
        _colorCode = this.getIntent().getIntExtra("color_code", ColorCodeUtil.NO_OVERRIDE);

        _previousMonthButton = (ImageButton) findViewById(R.id.get_previous_month);
        _previousMonthButton.setOnClickListener(new CalendarViewActivity.GetPreviousMonthListener());

        _nextMonthButton = (ImageButton) findViewById(R.id.get_next_month);
        _nextMonthButton.setOnClickListener(new CalendarViewActivity.GetNextMonthListener());

        _currentMonthYearView = (TextView) findViewById(R.id.current_month_year);
        _gridLayout = (TableLayout) findViewById(R.id.calendar_cell_grid);
        // The loading sign stays until populateView shows events or the no-events sign.
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading, true);
    }

    protected void displayDate(Calendar c) {
        _selectedCellDate = c;
        _helper = new MonthDisplayHelper(_selectedCellDate.get(Calendar.YEAR),
                _selectedCellDate.get(Calendar.MONTH));
        displayCalendar();
    }

    /**
     * Expects the grid layout to hold at least six TableRows, each with one CalendarCellView per
     * helper digit; rows also contain trailing days of the previous month and leading days of the
     * next.
     */
    private void initiateCells() {
        for (int i = 0; i < NUM_ROWS_TO_DISPLAY; i++) {
            TableRow row = (TableRow) _gridLayout.getChildAt(i);
            int[] digitsForRow = _helper.getDigitsForRow(i);
            for (int j = 0; j < digitsForRow.length; j++) {
                CalendarCellView cell = (CalendarCellView) row.getChildAt(j);
                cell.setText(Integer.toString(digitsForRow[j]));
                cell.setIsWithinCurrentMonth(_helper.isWithinCurrentMonth(i, j));
                // A new listener is attached to every cell on every redraw.
                cell.setOnClickListener(new CellOnTouchListener());
                int year = _helper.getYear();
                int month = getMonthForDay(i, j, digitsForRow[j]);
                int day = digitsForRow[j];
                Calendar date = Calendar.getInstance();
                // Calendar is lenient by default, so a month of -1 or 12 from getMonthForDay rolls
                // into the adjacent year: year 2024, month -1, day 30 becomes 30 December 2023.
                date.set(year, month, day);
                cell.setDate(date);

                if (TimestampManager.areSameDates(_selectedCellDate, cell.getDate())) {
                    setCellAsSelected(cell);
                } else {
                    setCellAsUnSelected(cell);
                }
            }
        }
    }

    /**
     * A cell outside the current month belongs to the previous month when its number is 14 or more
     * and to the next month otherwise. For March (month 2), a first-row 26 gives 1 (February) and
     * a last-row 3 gives 3 (April). The result can be -1 or 12 at year ends.
     */
    public int getMonthForDay(int i, int j, int day) {
        int result = 0;
        if (_helper.isWithinCurrentMonth(i, j)) {
            result = _helper.getMonth();
        } else if (day >= 14) {
            result = _helper.getMonth() - 1;
        } else if (day <= 14) {
            result = _helper.getMonth() + 1;
        }
        return result;
    }

    protected void doLoadEvents() {
        // The inherited populated flag is cleared before each subclass fetch starts.
        _hasBeenPopulated = false;
        loadEvents();
    }

    /**
     * Called on resume, on the Today menu item and on every cell tap.
     */
    protected abstract void loadEvents();

    /**
     * Called after either month button and after the Today menu item, once the grid has been
     * redrawn.
     */
    protected abstract void postMonthChange();

    /**
     * Picks one of four backgrounds: today or another day, each with or without events. Event days
     * count only for cells inside the current month, because _days holds bare day numbers that
     * would also match days 30 or 31 of the previous month. Text is white for today, black inside
     * the month and light gray outside; a null cell is ignored.
     */
    private void setCellAsUnSelected(CalendarCellView cell) {
        if (cell != null) {
            if (TimestampManager.areSameDates(cell.getDate(),  Calendar.getInstance())) {
                cell.setTextColor(getResources().getColor(R.color.white));
                if (_days != null && _days.contains(cell.getDate().get(Calendar.DATE)) &&
                        cell.isWithinCurrentMonth()) {
                    cell.setBackgroundResource(R.drawable.today_default_events);
                } else {
                    cell.setBackgroundResource(R.drawable.today_default);
                }
            } else {
                if (_days != null && _days.contains(cell.getDate().get(Calendar.DATE)) &&
                        cell.isWithinCurrentMonth()) {
                    cell.setBackgroundResource(R.drawable.day_default_events);
                } else {
                    cell.setBackgroundResource(R.drawable.day_default);
                }
                if (cell.isWithinCurrentMonth()) {
                    cell.setTextColor(getResources().getColor(R.color.black));
                } else {
                    cell.setTextColor(getResources().getColor(R.color.light_gray));
                }
            }
        }

    }

    /**
     * Background follows the same four cases as the unselected painting, but text is always white,
     * and the cell and its date become the new selection.
     */
    private void setCellAsSelected(CalendarCellView cell) {
        if (cell != null) {
            _selectedCellView = cell;
            if (TimestampManager.areSameDates(cell.getDate(),  Calendar.getInstance())) {
                if (_days != null && _days.contains(cell.getDate().get(Calendar.DATE)) &&
                        cell.isWithinCurrentMonth()) {
                    cell.setBackgroundResource(R.drawable.today_selected_events);
                } else {
                    cell.setBackgroundResource(R.drawable.today_selected);
                }
            } else {
                if (_days != null && _days.contains(cell.getDate().get(Calendar.DATE)) &&
                        cell.isWithinCurrentMonth()) {
                    cell.setBackgroundResource(R.drawable.day_selected_events);
                } else {
                    cell.setBackgroundResource(R.drawable.day_selected);
                }
            }
            cell.setTextColor(getResources().getColor(R.color.white));
            // Updating the date here changes what safeOnPause saves and what the next redraw
            // highlights.
            _selectedCellDate = cell.getDate();
        }
    }

    private void displayCalendar() {
        // The old set describes another month's days, so indicators stay off until
        // displayEventIndicators is called again.
        _days = null;
        setMonthYear();
        initiateCells();
    }

    private void setMonthYear() {
        // The helper's month is zero-based, like Calendar.MONTH, which is what getMonthString
        // takes.
        String month = DateUtils.getMonthString(_helper.getMonth(), DateUtils.LENGTH_LONG);
        int year = _helper.getYear();
        _currentMonthYearView.setText(getString(R.string.month_year, month, year));
    }

    @Override
    protected void safeOnPause() {
        DateUtil.setLastViewedDate(_selectedCellDate);
    }

    @Override
    protected void safeOnResume() {
        // Low, medium and high density screens are locked to portrait, extra-high follows the
        // user's choice, and any other density keeps the current orientation setting.
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
            case DisplayMetrics.DENSITY_HIGH:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                break;
            default:
                break;
        }
        // Restoring the date rebuilds the helper and grid before the subclass fetch starts.
        this.displayDate(DateUtil.getLastViewedDate());
        doLoadEvents();
    }

    @Override
    protected void safeOnCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_TODAY, 0, R.string.today).setIcon(R.drawable.menu_go_to_today);
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item) {
        boolean retVal;
        switch (item.getItemId()) {
            case MENU_TODAY:
                // Redraws at the current month, reloads events and then notifies the subclass, in
                // that order.
                EventsAnalytics.todayPressed(AndroidAnalyticsUtil.get(this));
                displayDate(Calendar.getInstance());
                this.doLoadEvents();
                postMonthChange();
                retVal = true;
                break;
            default:
                retVal = false;
        }
        return retVal;
    }

    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id) {
        // List items are cast to EVEventViewObject; the activity's color code wins over the
        // event's own.
        EVEventViewObject item = (EVEventViewObject) l.getItemAtPosition(position);
        InterModuleConstants.kickToEventsDetailActivity(this,
                ColorCodeUtil.getColorWithFallback(_colorCode, item.getColorCode()),
                item.getId(), item.getTitle(), item.getLocation(), item.getStartDate()._date,
                item.getEndDate()._date, item.getAllDayString(),
                DateUtil.getDateToDisplayInEventsDetail(this, item));
        EventsAnalytics.detailFromMonthView(AndroidAnalyticsUtil.get(this), item.getTitle());
    }

    /**
     * Repaints every cell but keeps the current selection, because initiateCells compares with
     * _selectedCellDate again.
     */
    protected void displayEventIndicators(HappySet days) {
        _days = days;
        initiateCells();
    }

    @Override
    protected void populateView(Object response) {
        // A null response and an empty event list both end in the no-events sign.
        getListView().setDivider(null);
        EventsObject eventsObject = (EventsObject) response;
        List<EVEventViewObject> eventList = null;
        if (eventsObject != null) {
            eventList = eventsObject.getAllEvents();
        }

        if (CollectionUtil.isEmpty(eventList)) {
            _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_events, true);
        } else {
            ListViewUtil.displayEvents(this, eventList, _colorCode);
        }
    }

    /**
     * Steps back one month, redraws with indicators cleared, then notifies the subclass; events
     * are not reloaded here.
     */
    protected class GetPreviousMonthListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            _helper.previousMonth();
            displayCalendar();
            postMonthChange();
        }

    }

    protected class GetNextMonthListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            _helper.nextMonth();
            displayCalendar();
            postMonthChange();
        }

    }

    /**
     * Repaints the previous cell before the tapped one, then reloads events for the newly selected
     * date.
     */
    private class CellOnTouchListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            setCellAsUnSelected(_selectedCellView);
            setCellAsSelected((CalendarCellView) view);

            doLoadEvents();
        }

    }
}
