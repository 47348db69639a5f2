/*
 * Robolectric tests that drive the events screens the way a user would: from the springboard or
 * the calendar list, through the category drill-down and the loading screen, into the list, day
 * and month tabs, search, event detail, bookmarks, and the around-me list with its map. Before
 * each test, reset() restores the shared state, and after it closeAll() closes every screen opened
 * through open(). Navigation helpers chain together: a tap starts an intent, openStarted waits for
 * that intent, checks its target and builds the screen from it, and loaded waits for the list's
 * adapter before rows are read. Expected dates are computed from today, so the headers match
 * whichever day the tests run.
 */
package com.melnofen.android.events;

import android.app.Activity;
import android.app.ListActivity;
import android.app.SearchManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.directory.activity.DTabActivity;
import com.melnofen.android.core.util.ImageRequestManager;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.activity.EventsAroundMeListActivity;
import com.melnofen.android.events.activity.EventsBookmarksTabActivity;
import com.melnofen.android.events.activity.EventsCalendarsActivity;
import com.melnofen.android.events.activity.EventsDetailActivity;
import com.melnofen.android.events.activity.EventsIntermediateLoadingActivity;
import com.melnofen.android.events.activity.EventsListActivity;
import com.melnofen.android.events.activity.EventsSearchIntermediateLoadingActivity;
import com.melnofen.android.events.activity.EventsSearchTabActivity;
import com.melnofen.android.events.activity.EventsTabActivity;
import com.melnofen.android.events.database.EventDao;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.android.events.util.DateUtil;
import com.melnofen.android.events.util.EventsSortedAdapter;
import com.melnofen.android.events.view.CalendarCellView;
import com.melnofen.android.maps.activity.CampusMapSelectorActivity;
import com.melnofen.android.maps.activity.MapActivity;
import com.melnofen.android.maps.renderer.Map;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.shared.xml.central.events.EVEvent;
import com.melnofen.shared.xml.central.maps.MapPoint;
import com.melnofen.stubs.host.DeviceCalendar;
import com.melnofen.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The events jobs from the springboard's Events icon, with the stand-in serving events dated from
 * today.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest
{
    /**
     * Every controller built by open(), in the order opened; it is static, so closeAll must empty
     * it after each test or the next test would close screens it never opened.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

    /**
     * Runs before every test, so no queued request, cached response or stored bookmark from an
     * earlier test leaks into this one.
     */
    @Before
    public void serve() throws Exception
    {
        reset();
    }

    /**
     * Runs even when a test fails, so the next test does not start with screens still open.
     */
    @After
    public void closeScreens() throws Exception
    {
        closeAll();
    }

    /**
     * The stand-in serving; the shared queues, the days loaded and the bookmarks' store as a
     * freshly started program has them.
     */
    static void reset() throws Exception
    {
        Host.startContentServer();
        DataRequestManager.getManager().clearDataRequests();
        DataRequestManager.getManager().clearCache();
        ImageRequestManager.getManager().clearImageRequests();
        // The set is a static field reached through the class and is cleared directly, since
        // nothing else in these tests empties it between runs.
        CallBuilderUtil._eventsCallInfoSet.clear();
        DateUtil.setLastViewedDate(null);
        // The store is dropped last, after the queues are cleared, so the next
        // EventDao.getEventDao call sees no instance left over from the previous test.
        forgetDao();
    }

    /**
     * The store is a singleton holding the first context; each test has an application of its own.
     */
    static void forgetDao() throws Exception
    {
        // Reflection reaches the private static field; if the field were renamed, getDeclaredField
        // would throw NoSuchFieldException and every test's setup would fail.
        Field instance = EventDao.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // The database is released only when an instance exists. forgetDao runs both in reset and
        // in closeAll, so the second of those calls finds null and only writes null again.
        if (instance.get(null) != null)
        {
            ((EventDao) instance.get(null)).releaseDb();
        }
        instance.set(null, null);
    }

    /**
     * Screens are closed as the device would, so they stop listening for data.
     */
    static void closeAll() throws Exception
    {
        // Reversing makes the newest screen close first, so a detail closes before the list that
        // started it and the list before its tab host; the in-place reverse is harmless because
        // the list is cleared below.
        Collections.reverse(OPENED);
        for (ActivityController<?> controller : OPENED)
        {
            controller.close();
        }
        OPENED.clear();
        // The store is dropped once the screens are closed, so it does not outlive this test's
        // activities.
        forgetDao();
    }

    /**
     * setup() takes the activity through create, start and resume to visible; a null intent is
     * accepted, as the entry-screen calls show, and the controller is recorded for closeAll.
     */
    static <A extends Activity> ActivityController<A> open(Class<A> screen, Intent intent)
    {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /**
     * Opens the screen the activity started, which must be of the class given.
     */
    @SuppressWarnings("unchecked")
    static <A extends Activity> ActivityController<A> openStarted(Activity from, Class<A> expected)
    {
        // Starts can come from background loads, so the wait peeks without consuming; the get on
        // the next line consumes the intent, so the following call sees the next one.
        Host.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        // Comparing class names makes a wrong target fail with both names in the message.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // The started intent itself is reused, so its extras, such as category_id, reach the new
        // screen.
        return open(expected, started);
    }

    static <A extends Activity> ActivityController<A> tap(ListActivity list, int position, Class<A> expected)
    {
        // The click passes a null view and uses the position as the row id; the list's click
        // handler must cope with both.
        list.getListView().performItemClick(null, position, position);
        return openStarted(list, expected);
    }

    static <A extends ListActivity> A loaded(A list)
    {
        // A non-null adapter is the sign that the list's data has arrived; before that, row counts
        // would read as empty.
        Host.waitUntil(() -> list.getListAdapter() != null);
        return list;
    }

    /**
     * The entry screen with a calendar chosen: its categories.
     */
    static EventsCalendarsActivity campusEvents()
    {
        // The entry screen is opened with no intent; its row 0 is Campus Events, as the first test
        // asserts.
        EventsCalendarsActivity calendars = loaded(open(EventsCalendarsActivity.class, null).get());
        return loaded(tap(calendars, 0, EventsCalendarsActivity.class).get());
    }

    /**
     * Opens the category at the position of the list, through the loading screen.
     */
    static <A extends TabActivity> ActivityController<A> category(ListActivity categories, int position, Class<A> expected)
    {
        // The loading screen starts its target and then finishes, so waiting on isFinishing comes
        // before reading the started intent.
        EventsIntermediateLoadingActivity loading = tap(categories, position, EventsIntermediateLoadingActivity.class).get();
        Host.waitUntil(loading::isFinishing);
        return openStarted(loading, expected);
    }

    /**
     * Academics, then Lectures: the tab screen of the Lectures events.
     */
    static ActivityController<EventsTabActivity> lectures()
    {
        // Row 1 of the campus categories is Academics and row 0 of Academics is Lectures, matching
        // the lists asserted in the first test.
        return category(loaded(tap(campusEvents(), 1, EventsCalendarsActivity.class).get()), 0, EventsTabActivity.class);
    }

    static String day(Activity activity, int daysFromToday, int format)
    {
        // Shifts the current date by the given number of days and formats it with the given format
        // resource; for example, -1 gives yesterday's header as the list shows it.
        return TimestampManager.formatDate(activity, TimestampManager.addSubtractDay(Calendar.getInstance(), daysFromToday), format);
    }

    static boolean shows(Activity activity, String... texts)
    {
        // Order is ignored and only presence counts; with no texts given the result is true.
        return Host.texts(activity).containsAll(Arrays.asList(texts));
    }

    /**
     * @return the month grid's cell of the day
     */
    static CalendarCellView cell(Activity month, int daysFromToday)
    {
        // Only the date part is compared, so the time of day of Calendar.getInstance() does not
        // matter.
        Calendar date = TimestampManager.addSubtractDay(Calendar.getInstance(), daysFromToday);
        TableLayout grid = (TableLayout) month.findViewById(R.id.calendar_cell_grid);
        for (int row = 0; row < grid.getChildCount(); row++)
        {
            // Each grid row is assumed to hold exactly seven CalendarCellView children; any other
            // child would fail the cast.
            for (int day = 0; day < 7; day++)
            {
                CalendarCellView cell = (CalendarCellView) ((TableRow) grid.getChildAt(row)).getChildAt(day);
                if (TimestampManager.areSameDates(cell.getDate(), date))
                {
                    return cell;
                }
            }
        }
        // Reached when the displayed grid has no cell for the date, so a day outside the shown
        // month fails with the date in the message.
        throw new AssertionError("The month shown has no " + date.getTime());
    }

    /**
     * Goes twelve months on in the month grid and lets each month's load finish.
     *
     * @return the cell of today's date a year on, which has no events
     */
    static CalendarCellView aYearOn(Activity month)
    {
        for (int i = 0; i < 12; i++)
        {
            // All twelve clicks are made first, and the month loads are left to settle once
            // afterwards.
            month.findViewById(R.id.get_next_month).performClick();
        }
        Host.settle();
        // Counting with LocalDate makes the offset 365, or 366 when a 29 February falls within the
        // coming year, so the cell found is the same calendar date one year on.
        return cell(month, (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusYears(1)));
    }

    /**
     * @return the list's rows: a day's header as it reads, an event by its title
     */
    static List<String> rows(ListView list)
    {
        List<String> rows = new ArrayList<String>();
        // The adapter is checked on every pass, so a list with no adapter yields an empty list
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
        {
            Object item = list.getAdapter().getItem(i);
            // Anything that is not an EVEvent is treated as a day header and read through
            // EventsSortedAdapter; a list backed by any other adapter would throw
            // ClassCastException here.
            rows.add(item instanceof EVEvent ? ((EVEvent) item).getTitle() : ((EventsSortedAdapter) list.getAdapter()).getHeaderOfPosition(i));
        }
        return rows;
    }

    @Test
    public void choosesACalendarAndDrillsDownItsCategoriesOrAll() throws Exception
    {
        SpringboardActivity springboard = open(SpringboardActivity.class, null).get();
        Host.tapEntry(springboard, "events");
        EventsCalendarsActivity calendars = loaded(openStarted(springboard, EventsCalendarsActivity.class).get());
        // The message is the whole visible text, so a failure shows what the screen actually
        // displayed.
        assertTrue(Host.texts(calendars).toString(), shows(calendars, "Calendars", "Campus Events", "Community Calendar"));

        EventsCalendarsActivity campus = loaded(tap(calendars, 0, EventsCalendarsActivity.class).get());
        assertEquals("Campus Events", campus.getTitle());
        // Only the first four texts are compared, so anything the screen shows below the
        // categories is ignored.
        assertEquals(Arrays.asList("All", "Academics", "Arts", "Recreation"), Host.texts(campus).subList(0, 4));
        EventsCalendarsActivity academics = loaded(tap(campus, 1, EventsCalendarsActivity.class).get());
        assertEquals(Arrays.asList("Lectures", "Exams"), Host.texts(academics).subList(0, 2));

        EventsCalendarsActivity arts = loaded(tap(campus, 2, EventsCalendarsActivity.class).get());
        EventsCalendarsActivity concerts = loaded(tap(arts, 0, EventsCalendarsActivity.class).get());
        // Arts' first child has children of its own, so tapping it opens another category screen
        // instead of the loading screen.
        assertEquals("a first child with children opens its own", Arrays.asList("Choir", "Orchestra"), Host.texts(concerts).subList(0, 2));

        // The intent is read straight from the shadow without opening its screen; only its target
        // and extras are checked.
        academics.getListView().performItemClick(null, 0, 0);
        Intent lectures = shadowOf(academics).getNextStartedActivity();
        assertEquals(EventsIntermediateLoadingActivity.class.getName(), lectures.getComponent().getClassName());
        assertEquals("lectures", lectures.getStringExtra("category_id"));
        // The default passed is true, so a false result can only come from the extra itself.
        assertFalse(lectures.getBooleanExtra("display_all_events", true));
        campus.getListView().performItemClick(null, 0, 0);
        Intent all = shadowOf(campus).getNextStartedActivity();
        assertEquals("Campus Events", all.getStringExtra("calendar_name"));
        // Here the default is false, so true proves the extra is set for the All row.
        assertTrue(all.getBooleanExtra("display_all_events", false));
    }

    @Test
    public void showsACategorysEventsByListDayAndMonth()
    {
        EventsTabActivity tabs = lectures().get();
        // The tab host's current activity is the list tab; the cast lets loaded wait on its
        // adapter.
        EventsListActivity list = (EventsListActivity) loaded((ListActivity) tabs.getCurrentActivity());
        String today = day(list, 0, R.string.events_list_date_format);
        assertTrue(Host.texts(tabs).toString(), shows(tabs, today, "Robotics Lecture", "10 AM – 11:30 AM", "Engineering Hall"));
        assertEquals(Arrays.asList(today, "Robotics Lecture", "History of the Black Warrior River"), rows(list.getListView()));

        // Loading the previous day puts yesterday's header and event ahead of today's.
        shadowOf(list).clickMenuItem(EventsListActivity.MENU_LOAD_PREVIOUS_DAY);
        Host.waitUntil(() -> rows(list.getListView()).contains("Bridges Seminar"));
        // The week first loaded ends before its seventh day, the next day.
        shadowOf(list).clickMenuItem(EventsListActivity.MENU_LOAD_NEXT_DAY);
        // Asking for the next day jumps to the seventh day ahead, the first later day with events,
        // as the expected rows below confirm.
        Host.waitUntil(() -> rows(list.getListView()).contains("Data Science Seminar"));
        assertEquals(Arrays.asList(day(list, -1, R.string.events_list_date_format), "Bridges Seminar", today, "Robotics Lecture",
                "History of the Black Warrior River", day(list, 7, R.string.events_list_date_format), "Data Science Seminar"), rows(list.getListView()));
        // A second next-day request finds nothing on day 8 and reports it in a dialog instead of
        // adding rows.
        shadowOf(list).clickMenuItem(EventsListActivity.MENU_LOAD_NEXT_DAY);
        Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No Lectures events on " + day(list, 8, R.string.no_events_message_dialog_date_format) + ".",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Activity timeline = Host.openTab(tabs, EventsTabActivity.DAY);
        Host.waitUntil(() -> shows(tabs, "Lectures", day(timeline, 0, R.string.events_day_date_format), "Robotics Lecture", "History of the Black Warrior River"));
        // The day view replaces its content when stepping back, so today's event must be gone,
        // which the assertion after the wait checks.
        timeline.findViewById(R.id.day_view_previous_day).performClick();
        Host.waitUntil(() -> shows(tabs, day(timeline, -1, R.string.events_day_date_format), "Bridges Seminar"));
        assertFalse(shows(tabs, "Robotics Lecture"));

        ListActivity month = (ListActivity) Host.openTab(tabs, EventsTabActivity.MONTH);
        // Today's cell is captured first, so its background can be checked both before and after
        // another day is selected.
        View todayCell = cell(month, 0);
        cell(month, 1).performClick();
        Host.waitUntil(() -> shows(tabs, month.getString(R.string.no_events)));
        // With tomorrow selected, today's cell shows the default drawable for a day with events;
        // tapping it below switches it to the selected drawable.
        assertEquals(R.drawable.today_default_events, shadowOf(todayCell.getBackground()).getCreatedFromResId());
        todayCell.performClick();
        Host.waitUntil(() -> rows(month.getListView()).equals(Arrays.asList("Robotics Lecture", "History of the Black Warrior River")));
        assertEquals(R.drawable.today_selected_events, shadowOf(todayCell.getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchesTheCalendarFromTheMenuInListDayAndMonth() throws Exception
    {
        EventsCalendarsActivity calendars = loaded(open(EventsCalendarsActivity.class, null).get());
        ActivityController<EventsCalendarsActivity> campus = tap(calendars, 0, EventsCalendarsActivity.class);
        loaded(campus.get());
        // clickMenuItem returns true only when the screen handled the item.
        assertTrue(shadowOf(campus.get()).clickMenuItem(R.id.menu_search));
        // The system's search box hands the query to the screen, which the manifest makes searchable.
        assertTrue(campus.get().getPackageManager().getActivityInfo(campus.get().getComponentName(), PackageManager.GET_META_DATA)
                .metaData.containsKey("android.app.searchable"));
        EventsSearchTabActivity results = search(campus, "engineering hall");

        ListActivity list = loaded((ListActivity) results.getCurrentActivity());
        // Search results span every matching day, here yesterday, today, five days on and seven
        // days on, each under its own header.
        assertEquals(Arrays.asList(day(list, -1, R.string.events_list_date_format), "Bridges Seminar", day(list, 0, R.string.events_list_date_format),
                "Robotics Lecture", day(list, 5, R.string.events_list_date_format), "Chemistry Final",
                day(list, 7, R.string.events_list_date_format), "Data Science Seminar"), rows(list.getListView()));
        Activity timeline = Host.openTab(results, EventsSearchTabActivity.DAY);
        Host.waitUntil(() -> shows(results, "Search", day(timeline, 0, R.string.events_day_date_format), "Robotics Lecture"));
        timeline.findViewById(R.id.day_view_previous_day).performClick();
        Host.waitUntil(() -> shows(results, day(timeline, -1, R.string.events_day_date_format), "Bridges Seminar"));
        ListActivity month = (ListActivity) Host.openTab(results, EventsSearchTabActivity.MONTH);
        // The month tab lists only the selected day, today, so only today's match appears.
        Host.waitUntil(() -> rows(month.getListView()).equals(Arrays.asList("Robotics Lecture")));
        assertEquals(R.drawable.today_selected_events, shadowOf(cell(month, 0).getBackground()).getCreatedFromResId());
        // A date a year on has no matches, so its cell keeps the plain day drawable.
        assertEquals(R.drawable.day_default, shadowOf(aYearOn(month).getBackground()).getCreatedFromResId());
    }

    /**
     * What the system's search box does with a query typed on the screen: a new intent for it.
     *
     * @return the results
     */
    static EventsSearchTabActivity search(ActivityController<?> from, String query)
    {
        // The ACTION_SEARCH intent is delivered to the already open screen, which must then start
        // the search loading screen.
        from.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
        EventsSearchIntermediateLoadingActivity loading = openStarted(from.get(), EventsSearchIntermediateLoadingActivity.class).get();
        // As with categories, the loading screen finishes once it has started the results.
        Host.waitUntil(loading::isFinishing);
        return openStarted(loading, EventsSearchTabActivity.class).get();
    }

    /**
     * The detail of the Lectures list's first event.
     */
    static EventsDetailActivity roboticsLecture()
    {
        EventsListActivity list = (EventsListActivity) loaded((ListActivity) lectures().get().getCurrentActivity());
        // Position 1 is used because position 0 is today's header, as the list rows show.
        list.getListView().performItemClick(null, 1, 1);
        // The detail is started for a result, and its request code is checked before the intent is
        // consumed.
        assertEquals(5, shadowOf(list).peekNextStartedActivityForResult().requestCode);
        return loaded(openStarted(list, EventsDetailActivity.class).get());
    }

    @Test
    public void detailRowsOpenTheirLinksAndTheMenuBookmarksAndCalendars()
    {
        DeviceCalendar.install();
        EventsDetailActivity detail = roboticsLecture();
        String when = day(detail, 0, R.string.events_list_date_format) + ", 10 AM – 11:30 AM";
        assertTrue(Host.texts(detail).toString(), shows(detail, "Robotics Lecture", "Time", when, "Description", "A talk on robots that learn to walk.",
                "Location", "Engineering Hall"));

        ListView rows = detail.getListView();
        // The label is checked at position 7 first, so the positions named below are known to
        // match the rows before they are clicked.
        assertEquals("Website", ((TCAttribute) rows.getItemAtPosition(7)).getLabel());
        int location = 3, contact = 4, email = 5, phone = 6, website = 7;
        rows.performItemClick(null, website, website);
        assertEquals("http://www.example.edu/robotics", shadowOf(detail).getNextStartedActivity().getDataString());
        rows.performItemClick(null, email, email);
        assertEquals("mailto:ada.park@example.edu", shadowOf(detail).getNextStartedActivity().getDataString());
        rows.performItemClick(null, phone, phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:2055550111", dial.getDataString());
        rows.performItemClick(null, contact, contact);
        Intent directory = shadowOf(detail).getNextStartedActivity();
        assertEquals(DTabActivity.class.getName(), directory.getComponent().getClassName());
        assertEquals("Ada Park", directory.getStringExtra("search_query"));
        // The location row sends its text as the search query to the campus map selector.
        rows.performItemClick(null, location, location);
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(CampusMapSelectorActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Engineering Hall", map.getStringExtra("search_query"));

        // This is the same singleton store the screen uses, so its state reflects the screen's
        // menu actions.
        EventDao bookmarks = EventDao.getEventDao(detail);
        // Clicking item 11 twice toggles the bookmark: first it adds it, with a toast, and then it
        // removes it.
        assertTrue(shadowOf(detail).clickMenuItem(11));
        assertEquals("Added to bookmarks", ShadowToast.getTextOfLatestToast());
        assertTrue(bookmarks.isAlreadyAFavorite("e01"));
        // The menu is rebuilt through menu() so that the title reflects the bookmark state now.
        assertEquals("Remove from bookmarks", menu(detail).getItem(0).getTitle().toString());
        assertTrue(shadowOf(detail).clickMenuItem(11));
        assertFalse(bookmarks.isAlreadyAFavorite("e01"));

        // Item 12 toggles the event in the device calendar in the same way, checked by querying
        // the calendar provider.
        assertTrue(shadowOf(detail).clickMenuItem(12));
        assertEquals(Arrays.asList("Robotics Lecture"), deviceCalendarTitles(detail));
        assertEquals("Remove from calendar", menu(detail).getItem(1).getTitle().toString());
        assertTrue(shadowOf(detail).clickMenuItem(12));
        assertEquals(Collections.emptyList(), deviceCalendarTitles(detail));
    }

    static RoboMenu menu(Activity activity)
    {
        // A fresh menu is created and then prepared, so titles and visibility that
        // onPrepareOptionsMenu sets from the current state are applied.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    private static List<String> deviceCalendarTitles(Activity activity)
    {
        List<String> titles = new ArrayList<String>();
        // A null selection returns every event row; try-with-resources closes the cursor even if
        // an assertion fails.
        try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[] {CalendarContract.Events.TITLE},
                null, null, null))
        {
            while (cursor.moveToNext())
            {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }

    @Test
    public void bookmarkedEventsShowInListDayAndMonth()
    {
        EventsDetailActivity detail = roboticsLecture();
        // The bookmark is stored in the EventDao singleton, which lasts until the test ends, so
        // the bookmarks screen opened below finds it.
        shadowOf(detail).clickMenuItem(11);
        EventsCalendarsActivity campus = campusEvents();
        // On the categories screen item 11 opens the bookmarks tabs instead of toggling anything.
        assertTrue(shadowOf(campus).clickMenuItem(11));
        EventsBookmarksTabActivity bookmarks = openStarted(campus, EventsBookmarksTabActivity.class).get();

        ListActivity list = loaded((ListActivity) bookmarks.getCurrentActivity());
        assertEquals(Arrays.asList(day(list, 0, R.string.events_list_date_format), "Robotics Lecture"), rows(list.getListView()));
        Activity timeline = Host.openTab(bookmarks, EventsBookmarksTabActivity.DAY);
        Host.waitUntil(() -> shows(bookmarks, "Bookmarks", day(timeline, 0, R.string.events_day_date_format), "Robotics Lecture"));
        ListActivity month = (ListActivity) Host.openTab(bookmarks, EventsBookmarksTabActivity.MONTH);
        Host.waitUntil(() -> rows(month.getListView()).equals(Arrays.asList("Robotics Lecture")));
        assertEquals(R.drawable.today_selected_events, shadowOf(cell(month, 0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.day_default, shadowOf(aYearOn(month).getBackground()).getCreatedFromResId());
    }

    static EventsAroundMeListActivity aroundMe(double latitude, double longitude)
    {
        EventsCalendarsActivity campus = campusEvents();
        // The item must be visible before it is clicked, since clickMenuItem alone does not check
        // visibility.
        assertTrue(menu(campus).findItem(13).isVisible());
        assertTrue(shadowOf(campus).clickMenuItem(13));
        EventsAroundMeListActivity aroundMe = openStarted(campus, EventsAroundMeListActivity.class).get();
        LocationManager locations = (LocationManager) aroundMe.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the fix is simulated, and the fix is stamped with the current
        // time.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        // The screen is returned before its list has loaded; callers wait with loaded.
        return aroundMe;
    }

    @Test
    public void aroundMeListsTodaysEventsNearbyAndShowsThemOnTheMap()
    {
        // Map pins are static, so pins from an earlier test are cleared before counting.
        Map.clearPins();
        EventsAroundMeListActivity aroundMe = loaded(aroundMe(33.2124, -87.5445));
        assertEquals(Arrays.asList(day(aroundMe, 0, R.string.events_list_date_format), "Midterm Week", "Robotics Lecture",
                "History of the Black Warrior River", "Symphony Night"), rows(aroundMe.getListView()));

        assertTrue(menu(aroundMe).findItem(15).isVisible());
        assertTrue(shadowOf(aroundMe).clickMenuItem(15));
        CampusMapSelectorActivity selector = openStarted(aroundMe, CampusMapSelectorActivity.class).get();
        openStarted(selector, MapActivity.class);
        // The wait is for four pins, one for each of the four events listed.
        Host.waitUntil(() -> Map.getMapPoints().size() == 4);
        List<String> pins = new ArrayList<String>();
        for (Object pin : Map.getMapPoints())
        {
            pins.add(((MapPoint) pin).getName());
        }
        // Student Center appears twice because a pin is made for each event, not for each place.
        assertEquals(Arrays.asList("Student Center", "Engineering Hall", "Central Library", "Student Center"), pins);
    }
}
