/*
 * Robolectric tests for the rules behind the events module, built on shared helpers from
 * EventsTest that open screens, tap rows, wait for loads and read rows. Every test starts from
 * EventsTest.reset and ends with EventsTest.closeAll, so screens and stored state do not carry
 * over between tests. callDate formats a day offset the way event requests format dates.
 * loadedRanges reads the ranges recorded in CallBuilderUtil._eventsCallInfoSet, so a test can
 * compare the date windows actually requested with the expected ones.
 */
package com.melnofen.android.events;

import android.app.Activity;
import android.app.ListActivity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.activity.EventsAroundMeListActivity;
import com.melnofen.android.events.activity.EventsCalendarsActivity;
import com.melnofen.android.events.activity.EventsSearchTabActivity;
import com.melnofen.android.events.activity.EventsTabActivity;
import com.melnofen.android.events.activity.EventsWithoutDayTabActivity;
import com.melnofen.android.events.database.EventDao;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.android.events.util.EventsCallDateInfoUtil;
import com.melnofen.android.events.view.CalendarCellView;
import com.melnofen.shared.util.TimeZoneUtil;
import com.melnofen.shared.xml.central.utils.DateObject;
import com.melnofen.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.melnofen.android.events.EventsTest.aroundMe;
import static com.melnofen.android.events.EventsTest.campusEvents;
import static com.melnofen.android.events.EventsTest.category;
import static com.melnofen.android.events.EventsTest.cell;
import static com.melnofen.android.events.EventsTest.day;
import static com.melnofen.android.events.EventsTest.lectures;
import static com.melnofen.android.events.EventsTest.loaded;
import static com.melnofen.android.events.EventsTest.open;
import static com.melnofen.android.events.EventsTest.rows;
import static com.melnofen.android.events.EventsTest.search;
import static com.melnofen.android.events.EventsTest.shows;
import static com.melnofen.android.events.EventsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the events jobs rest on: the days loaded and the end they stop before, the month's
 * dots, the day view left out for a crowded day, the bookmarks' store, searches that find nothing
 * or keep to a category, and a position off campus.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsRulesTest
{
    @Before
    public void serve() throws Exception
    {
        EventsTest.reset();
    }

    @After
    public void closeScreens() throws Exception
    {
        EventsTest.closeAll();
    }

    private static String callDate(int daysFromToday)
    {
        // Offset 0 gives today and 7 gives a week on, both in the request date format, so they
        // compare directly with the recorded ranges.
        return TimestampManager.formatDate(RuntimeEnvironment.getApplication(), TimestampManager.addSubtractDay(Calendar.getInstance(), daysFromToday),
                CallBuilderUtil.GET_EVENTS_CALL_DATE_FORMAT);
    }

    private static List<String> loadedRanges()
    {
        List<String> ranges = new ArrayList<String>();
        for (EventsCallDateInfoUtil range : CallBuilderUtil._eventsCallInfoSet)
        {
            // Each range becomes "start to end", the same shape the expected strings are built in.
            ranges.add(range.getStartDate() + " to " + range.getEndDate());
        }
        return ranges;
    }

    @Test
    public void aWeekIsLoadedUpToItsEndDayAndEachDayPastItIsLoadedWhenShown()
    {
        EventsTabActivity tabs = lectures().get();
        Activity timeline = Host.openTab(tabs, EventsTabActivity.DAY);
        // Seven steps forward from today. The wait and settle after each step let any load finish
        // before the next click.
        for (int days = 1; days <= 7; days++)
        {
            timeline.findViewById(R.id.day_view_next_day).performClick();
            String shown = day(timeline, days, R.string.events_day_date_format);
            Host.waitUntil(() -> shows(tabs, shown));
            Host.settle();
        }
        assertTrue(shows(tabs, "Data Science Seminar"));
        // The first load covers today to day 7 and stops before its end day. Days 1 to 6 need no
        // new request, and reaching day 7 loads that single day, from 7 to 8.
        assertEquals(Arrays.asList(callDate(0) + " to " + callDate(7), callDate(7) + " to " + callDate(8)), loadedRanges());
    }

    @Test
    public void monthDotsMarkTheDaysWithTheCategorysEventsInTheMonthShown()
    {
        EventsTabActivity tabs = category(campusEvents(), 3, EventsTabActivity.class).get();
        ListActivity month = (ListActivity) Host.openTab(tabs, EventsTabActivity.MONTH);
        View today = cell(month, 0);
        // Today's cell is cell 0; its background changes to the today-with-events drawable once
        // the month's events arrive.
        Host.waitUntil(() -> shadowOf(today.getBackground()).getCreatedFromResId() == R.drawable.today_selected_events);
        Calendar now = Calendar.getInstance();
        Calendar run = TimestampManager.addSubtractDay(now, 40);
        // The number of next-month clicks needed to reach day 40. For example, 40 days after a
        // date in December lands in January: (1 year × 12) + 0 − 11 = 1 click.
        int months = (run.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + run.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        for (int i = 0; i < months; i++)
        {
            month.findViewById(R.id.get_next_month).performClick();
        }
        View funRun = cell(month, 40);
        // Day 40 holds the category's only event in that month, so it alone gets the event
        // drawable.
        Host.waitUntil(() -> shadowOf(funRun.getBackground()).getCreatedFromResId() == R.drawable.day_default_events);
        TableLayout grid = (TableLayout) month.findViewById(R.id.calendar_cell_grid);
        for (int row = 0; row < grid.getChildCount(); row++)
        {
            for (int day = 0; day < 7; day++)
            {
                CalendarCellView other = (CalendarCellView) ((TableRow) grid.getChildAt(row)).getChildAt(day);
                // Cells outside the month shown are skipped, and every other in-month cell must
                // keep the plain day drawable.
                if (other != funRun && other.isWithinCurrentMonth())
                {
                    assertEquals(R.drawable.day_default, shadowOf(other.getBackground()).getCreatedFromResId());
                }
            }
        }

        funRun.performClick();
        // Tapping the marked day fills the list with just that day's single event.
        Host.waitUntil(() -> rows(month.getListView()).equals(Arrays.asList("Fun Run")));
    }

    @Test
    public void aDayTooFullForTheTimelineLeavesTheDayTabOut()
    {
        EventsCalendarsActivity calendars = loaded(open(EventsCalendarsActivity.class, null).get());
        EventsCalendarsActivity community = loaded(tap(calendars, 1, EventsCalendarsActivity.class).get());
        // The community calendar lists All first, then its categories, so Volunteering is index 1
        // and Job Fair index 2.
        assertEquals(Arrays.asList("All", "Volunteering", "Job Fair"), Host.texts(community).subList(0, 3));
        EventsWithoutDayTabActivity jobFair = category(community, 2, EventsWithoutDayTabActivity.class).get();
        // Job Fair is crowded enough that its screen type has no day tab, leaving 2 tabs instead
        // of 3.
        assertEquals(2, jobFair.getTabHost().getTabWidget().getTabCount());
        // One row fewer than the list shows is counted, giving 23.
        assertEquals(23, rows(loaded((ListActivity) jobFair.getCurrentActivity()).getListView()).size() - 1);
        EventsTabActivity volunteering = category(community, 1, EventsTabActivity.class).get();
        assertEquals(3, volunteering.getTabHost().getTabWidget().getTabCount());
    }

    private static EVEventViewObject bookmark(String id, String start, String allDay, int colorCode)
    {
        EVEventViewObject event = new EVEventViewObject(RuntimeEnvironment.getApplication());
        event.setId(id);
        event.setTitle("Event " + id);
        event.setLocation("Student Center");
        event.setStartDate(new DateObject(start, TimeZoneUtil.getTimezone()));
        // Start and end are the same moment; allDay comes as a string, as the view object takes
        // it.
        event.setEndDate(new DateObject(start, TimeZoneUtil.getTimezone()));
        event.setAllDayString(allDay);
        event.setColorCode(colorCode);
        return event;
    }

    @Test
    public void bookmarksAreKeptByEventAndComeBackInColourOrder() throws Exception
    {
        EventDao dao = EventDao.getEventDao(RuntimeEnvironment.getApplication());
        dao.insertFavorite(bookmark("a", "2030-05-02 10:00:00", "false", 3));
        dao.insertFavorite(bookmark("b", "2030-05-01 00:00:00", "true", 1));
        assertTrue(dao.isAlreadyAFavorite("a"));
        assertFalse(dao.isAlreadyAFavorite("c"));

        // A store opened afresh, as after a restart, holds them still.
        EventsTest.forgetDao();
        dao = EventDao.getEventDao(RuntimeEnvironment.getApplication());
        List<EVEventViewObject> saved = dao.loadMyFavorites();
        assertEquals(2, saved.size());
        // Colour code 1 comes back before colour code 3, even though it was inserted second.
        assertEquals("b", saved.get(0).getId());
        assertTrue(saved.get(0).isAllDay());
        assertEquals("2030-05-02 10:00:00", saved.get(1).getStartDate()._date);
        assertEquals(3, saved.get(1).getColorCode());

        // deleteFavorite returns the number of rows removed, here 1.
        assertEquals(1, dao.deleteFavorite("b"));
        assertFalse(dao.isAlreadyAFavorite("b"));
        assertEquals(1, dao.loadMyFavorites().size());
    }

    @Test
    public void anEmptySearchFindsNothingAndASearchFromACategoryKeepsToItsParent()
    {
        EventsCalendarsActivity calendars = loaded(open(EventsCalendarsActivity.class, null).get());
        // A query of a single space finds nothing at all.
        EventsSearchTabActivity nothing = search(tap(calendars, 0, EventsCalendarsActivity.class), " ");
        Host.waitUntil(() -> shows(nothing, "No events found."));

        // From the Lectures screen a search keeps to Academics: its exams, not the concerts there.
        EventsSearchTabActivity academics = search(lectures(), "student center");
        ListActivity list = loaded((ListActivity) academics.getCurrentActivity());
        // The list is a date row for today followed by the one matching event.
        assertEquals(Arrays.asList(day(list, 0, R.string.events_list_date_format), "Midterm Week"), rows(list.getListView()));
    }

    @Test
    public void offCampusAroundMeSaysSoAndAsksForNoEvents()
    {
        // One degree of longitude away from the campus point puts the position off campus.
        EventsAroundMeListActivity aroundMe = aroundMe(33.5020, -86.8040 + 1);
        Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(aroundMe.getString(R.string.you_are_not_on_campus), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With no events asked for, the list falls back to its no-results text.
        assertTrue(shows(aroundMe, aroundMe.getString(R.string.no_results)));
    }
}
