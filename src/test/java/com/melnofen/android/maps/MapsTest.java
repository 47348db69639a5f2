/*
 * Walks the drawn campus map end to end under Robolectric. This covers the Maps icon, the campus
 * selector, search with its pins, the building detail screen, bookmarks, tours, map requests sent
 * in by other modules, and the search-suggestion provider with its weekly rebuild. Screens are
 * built by open, or by openStarted from the intent the previous screen started, and every one goes
 * into _opened to be closed after the test. Pins live in the static list of Map, which serve
 * clears and pinNames reads, so a test sees only the pins it caused.
 */
package com.melnofen.android.maps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.data.EventLocation;
import com.melnofen.android.core.uiwrapper.MapConfigurationViewObject;
import com.melnofen.android.core.util.AndroidPrefsUtil;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.maps.activity.BuildingBookmarksActivity;
import com.melnofen.android.maps.activity.BuildingDetailActivity;
import com.melnofen.android.maps.activity.CampusMapSelectorActivity;
import com.melnofen.android.maps.activity.MapActivity;
import com.melnofen.android.maps.activity.tours.ToursListActivity;
import com.melnofen.android.maps.data.BuildingBookmarkDao;
import com.melnofen.android.maps.data.RetrieveBuildingListTask;
import com.melnofen.android.maps.providers.BuildingListProvider;
import com.melnofen.android.maps.renderer.Map;
import com.melnofen.android.maps.util.MapState;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.shared.xml.central.maps.MapPoint;
import com.melnofen.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The maps jobs from the springboard's Maps icon, with the stand-in content server serving.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest
{
    /**
     * One day in milliseconds, 86,400,000; the L suffix keeps the product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Controllers in opening order; closeScreens walks them backwards.
     */
    private final List<ActivityController<?>> _opened = new ArrayList<ActivityController<?>>();

    @Before
    public void serve() throws Exception
    {
        Host.startContentServer();
        DataRequestManager.getManager().clearCache();
        DataCallUtil.setCurrentCampus("53");
        // The pin list is static, so without this, pins from an earlier test would still be on the
        // map.
        Map.clearPins();
    }

    /**
     * Screens are closed as the device would, so they stop listening for data; the configured
     * campus is current again for the tests that follow.
     */
    @After
    public void closeScreens()
    {
        DataCallUtil.setCurrentCampus("53");
        // Reversed so screens close newest first, each started screen before the screen that
        // started it.
        Collections.reverse(_opened);
        for (ActivityController<?> controller : _opened)
        {
            controller.close();
        }
    }

    private <A extends Activity> ActivityController<A> open(Class<A> activityClass, Intent intent)
    {
        ActivityController<A> controller = Robolectric.buildActivity(activityClass, intent).setup();
        _opened.add(controller);
        return controller;
    }

    private <A extends Activity> ActivityController<A> openStarted(Activity from, Class<A> expected)
    {
        // A start can follow an asynchronous load, so this waits first. getNextStartedActivity
        // then consumes the intent, so two calls on the same screen see two successive starts.
        Host.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return open(expected, started);
    }

    private SpringboardActivity springboard()
    {
        return open(SpringboardActivity.class, null).get();
    }

    private CampusMapSelectorActivity tapMaps(SpringboardActivity springboard)
    {
        Host.tapEntry(springboard, "maps");
        return openStarted(springboard, CampusMapSelectorActivity.class).get();
    }

    /**
     * The Maps icon tapped while the school's campus is none the maps know, so the user chooses.
     */
    private CampusMapSelectorActivity selectorForAnUnknownCampus()
    {
        SpringboardActivity springboard = springboard();
        // Set after the springboard is built but before the tap, so the selector meets a campus it
        // cannot map and lists the campuses instead of starting a map.
        DataCallUtil.setCurrentCampus("1");
        CampusMapSelectorActivity selector = tapMaps(springboard);
        // The campus list loads asynchronously; its adapter is set once the list is filled.
        Host.waitUntil(() -> selector.getListAdapter() != null);
        return selector;
    }

    private ActivityController<MapActivity> openMap()
    {
        // With campus 53 current, the selector starts the map at once, so one openStarted per hop
        // reaches the map.
        return openStarted(tapMaps(springboard()), MapActivity.class);
    }

    /**
     * What the search box hands the map when the user submits a query.
     */
    private static void search(ActivityController<MapActivity> map, String query)
    {
        map.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    private static View viewWithText(Activity activity, String text)
    {
        return Host.viewWithText(activity.getWindow().getDecorView(), text);
    }

    private static List<String> pinNames()
    {
        List<String> names = new ArrayList<String>();
        for (Object point : Map.getMapPoints())
        {
            // Every entry is cast to MapPoint; event entries pass this cast as well, as the events
            // test relies on.
            names.add(((MapPoint) point).getName());
        }
        return names;
    }

    @Test
    public void mapsIconOpensTheCurrentCampusMapAtOnce()
    {
        CampusMapSelectorActivity selector = tapMaps(springboard());
        MapActivity map = openStarted(selector, MapActivity.class).get();
        // When the current campus has a map, the selector finishes itself after starting it, so
        // back does not return to the selector.
        assertTrue(selector.isFinishing());
        assertEquals("Main Campus", CampusMapSelectorActivity.getSelectedCampus().getName());
        assertNotNull(map.findViewById(R.id.find_me_button));
    }

    @Test
    public void withTheCampusUnknownTheUserChoosesOne()
    {
        CampusMapSelectorActivity selector = selectorForAnUnknownCampus();
        List<String> texts = Host.texts(selector);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Campuses", "Main Campus", "Medical Campus")));

        // Position 1 is Medical Campus. Unlike the automatic path, the selector stays open after
        // starting the map.
        selector.getListView().performItemClick(null, 1, 1);
        openStarted(selector, MapActivity.class);
        assertEquals("Medical Campus", CampusMapSelectorActivity.getSelectedCampus().getName());
        assertFalse(selector.isFinishing());
    }

    @Test
    public void searchPinsTheHitsClearsThemAndFindsTheUser()
    {
        ActivityController<MapActivity> controller = openMap();
        MapActivity map = controller.get();
        search(controller, "library");
        // mapPopulated turns true once the search result has been pinned.
        Host.waitUntil(() -> Map.mapPopulated());
        assertEquals(Arrays.asList("Central Library"), pinNames());
        assertTrue(Host.texts(map).contains("Central Library"));

        // Clear empties the static pin list and removes the pin bubbles from the screen.
        shadowOf(map).clickMenuItem(R.id.clear_map);
        assertTrue(Map.getMapPoints().isEmpty());
        assertFalse(Host.texts(map).contains("Central Library"));

        LocationManager locations = (LocationManager) map.getSystemService(Activity.LOCATION_SERVICE);
        // The GPS provider must be enabled and hold a fresh fix before Find me is pressed; settle
        // lets the location update reach the map.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.2124);
        here.setLongitude(-87.5445);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        Host.settle();
        map.findViewById(R.id.find_me_button).performClick();
        // Find me records the move through the selector's translation point, which is x -0.001, y
        // 0.001 for the fix at 33.2124, -87.5445.
        assertEquals(-0.001f, CampusMapSelectorActivity.getMapTranslationPoint().x, 1e-5);
        assertEquals(0.001f, CampusMapSelectorActivity.getMapTranslationPoint().y, 1e-5);
    }

    @Test
    public void noHitOffersTheNextCampusAndSearchesIt()
    {
        ActivityController<MapActivity> controller = openMap();
        search(controller, "hospital");
        // Hospital has no hit on the current campus, so a dialog names the next campus, Medical
        // Campus, instead of the map staying empty.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.error_dialog_message)).getText().toString().contains("Medical Campus"));

        // The dialog's action switches the selected campus and repeats the search there.
        offer.findViewById(R.id.error_dialog_action).performClick();
        Host.waitUntil(() -> Map.mapPopulated());
        assertEquals("Medical Campus", CampusMapSelectorActivity.getSelectedCampus().getName());
        assertEquals(Arrays.asList("University Hospital"), pinNames());
    }

    @Test
    public void otherModulesOpenTheMapWithAQueryOrTheirEvents()
    {
        SpringboardActivity springboard = springboard();
        // Another module's search request goes through the selector like the icon does, and the
        // map then searches for the query on load.
        InterModuleConstants.kickToMapsSearch(springboard, "stadium");
        openStarted(openStarted(springboard, CampusMapSelectorActivity.class).get(), MapActivity.class);
        Host.waitUntil(() -> Map.mapPopulated());
        assertEquals(Arrays.asList("Stadium"), pinNames());

        // The event data is a set of parallel lists in which index i of every list describes event
        // i; each list here holds one entry, so a single event is sent.
        Bundle events = new Bundle();
        events.putStringArrayList("event_ids", new ArrayList<String>(Arrays.asList("e1")));
        events.putStringArrayList("event_titles", new ArrayList<String>(Arrays.asList("Career Fair")));
        events.putIntegerArrayList("event_color_codes", new ArrayList<Integer>(Arrays.asList(3)));
        events.putStringArrayList("event_start_dates", new ArrayList<String>(Arrays.asList("2024-03-01 10:00:00")));
        events.putStringArrayList("event_end_dates", new ArrayList<String>(Arrays.asList("2024-03-01 14:00:00")));
        events.putStringArrayList("event_is_all_day_strings", new ArrayList<String>(Arrays.asList("false")));
        events.putStringArrayList("event_dates_for_display", new ArrayList<String>(Arrays.asList("Fri, Mar 1")));
        events.putStringArrayList("event_locations", new ArrayList<String>(Arrays.asList("Student Center")));
        events.putStringArrayList("event_latitudes", new ArrayList<String>(Arrays.asList("33.2147")));
        events.putStringArrayList("event_longitudes", new ArrayList<String>(Arrays.asList("-87.5462")));
        InterModuleConstants.kickToMapsWithEvents(springboard, events);
        MapActivity map = openStarted(openStarted(springboard, CampusMapSelectorActivity.class).get(), MapActivity.class).get();
        Host.waitUntil(() -> pinNames().contains("Student Center"));
        // The first pin is the event itself, placed at the latitude parsed from the string list.
        assertTrue(Map.getMapPoints().get(0) instanceof EventLocation);
        assertEquals(33.2147, ((MapPoint) Map.getMapPoints().get(0)).getLat(), 1e-9);
        assertTrue(Host.texts(map).contains("Student Center"));
    }

    @Test
    public void buildingDetailShowsItsGroupsActsOnRowsBookmarksAndShowsOnMap()
    {
        ActivityController<MapActivity> controller = openMap();
        search(controller, "library");
        Host.waitUntil(() -> Map.mapPopulated());
        // Tapping the pin's name opens that building's detail screen.
        viewWithText(controller.get(), "Central Library").performClick();
        BuildingDetailActivity detail = openStarted(controller.get(), BuildingDetailActivity.class).get();
        Host.waitUntil(() -> detail.getListAdapter() != null);
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Central Library", "Contact", "Phone", "(205) 555-0101", "Hours", "Weekdays")));

        ListView list = detail.getListView();
        // Row 2 of the detail list is the phone row; tapping it starts a dial intent whose number
        // holds only the digits.
        int phone = 2;
        list.performItemClick(null, phone, phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:2055550101", dial.getDataString());

        // The footer is below the screen's end; the list finds it all the same.
        TextView bookmark = (TextView) detail.findViewById(R.id.favorites_button);
        assertEquals("Add to bookmarks", bookmark.getText().toString());
        // The button toggles: one tap stores the building and relabels the button, and a second
        // tap removes it.
        bookmark.performClick();
        assertEquals("Remove from bookmarks", bookmark.getText().toString());
        BuildingBookmarkDao bookmarks = BuildingBookmarkDao.getBuildingDBAdapter(detail);
        assertEquals("Central Library", bookmarks.loadMyFavorites().get(0).getName());
        bookmark.performClick();
        assertTrue(bookmarks.loadMyFavorites().isEmpty());

        // Cleared first, so the assertion below shows the pin came from Show on map and not from
        // the earlier search.
        Map.clearPins();
        detail.findViewById(R.id.map_button).performClick();
        // Show on map finishes the detail screen so the map beneath it shows the building.
        assertTrue(detail.isFinishing());
        assertEquals(Arrays.asList("Central Library"), pinNames());
    }

    @Test
    public void bookmarksListTheSavedBuildingsOpenAndDeleteThem()
    {
        MapActivity map = openMap().get();
        BuildingBookmarkDao dao = BuildingBookmarkDao.getBuildingDBAdapter(map);
        dao.insertBuilding("b102", "Stadium", 33.2083, -87.5504, "Main Campus");
        dao.insertBuilding("b104", "Engineering Hall", 33.2139, -87.5418, "Main Campus");
        // Group number 1 ties the attribute below to b104's Contact group.
        dao.insertGroup("Contact", "b104", 1);
        dao.insertAttribute("b104", 1, "Dean's office", "(205) 555-0104", "tcphone://2055550104", 0);

        shadowOf(map).clickMenuItem(R.id.bookmarks_map);
        BuildingBookmarksActivity list = openStarted(map, BuildingBookmarksActivity.class).get();
        Host.waitUntil(() -> list.getListAdapter() != null);
        assertTrue(Host.texts(list).containsAll(Arrays.asList("Stadium", "Engineering Hall")));

        // A long press on the first row opens a dialog menu whose first item deletes that
        // bookmark.
        list.getListView().getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete bookmark", menu.getListView().getAdapter().getItem(0).toString());
        menu.getListView().performItemClick(null, 0, 0);
        // Deletion reloads the list asynchronously. One row remains, and since that row opens
        // Engineering Hall, the deleted row was Stadium.
        Host.waitUntil(() -> list.getListAdapter().getCount() == 1);

        list.getListView().performItemClick(null, 0, 0);
        // Tapping a bookmark starts the detail screen but keeps the list open, so the list can
        // reload when the detail screen returns.
        assertFalse(list.isFinishing());
        BuildingDetailActivity detail = openStarted(list, BuildingDetailActivity.class).get();
        Host.waitUntil(() -> detail.getListAdapter() != null);
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("Engineering Hall", "Contact", "Dean's office", "(205) 555-0104")));

        // Removing the bookmark in the detail screen reloads the list when it returns.
        detail.findViewById(R.id.favorites_button).performClick();
        detail.finish();
        // The detail screen's result code is handed to the list directly, so the list sees the
        // detail screen's return.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        // With both bookmarks gone, the list shows its empty text.
        Host.waitUntil(() -> Host.texts(list).contains("No bookmarks yet."));
        dao.deleteBuilding("b104");
    }

    @Test
    public void toursPutTheChosenTourOnTheMapWithItsStopsListed()
    {
        ActivityController<MapActivity> controller = openMap();
        MapActivity map = controller.get();
        RoboMenu menu = new RoboMenu(map);
        // Building the options menu directly checks that the drawn map offers the tours item.
        map.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.tours_map));

        shadowOf(map).clickMenuItem(R.id.tours_map);
        // Paused as if the tours screen covered the map, then resumed after a tour is chosen.
        controller.pause();
        ToursListActivity tours = openStarted(map, ToursListActivity.class).get();
        Host.waitUntil(() -> tours.getListAdapter() != null);
        assertTrue(Host.texts(tours).containsAll(Arrays.asList("Historic Quad", "Game Day")));

        tours.getListView().performItemClick(null, 0, 0);
        Host.waitUntil(() -> tours.isFinishing());
        // Choosing a tour finishes the tours screen and pins the tour's stops in tour order.
        assertEquals(Arrays.asList("The Quad", "Central Library"), pinNames());
        controller.resume();
        assertEquals(1, MapState.getCurrentView());

        // The list button switches the map to a list of the pinned stops with their descriptions.
        map.findViewById(R.id.list_button).performClick();
        Host.settle();
        assertTrue(Host.texts(map).containsAll(Arrays.asList("The Quad", "The campus's oldest green.")));
        // Climbs three parents from the description text to the list, so this depends on how
        // deeply the row layout nests that text.
        ListView stops = (ListView) viewWithText(map, "The campus's oldest green.").getParent().getParent().getParent();
        // The first stop opens its detail screen, whose History group holds the stop's longer
        // text.
        stops.performItemClick(null, 0, 0);
        BuildingDetailActivity detail = openStarted(map, BuildingDetailActivity.class).get();
        Host.waitUntil(() -> Host.texts(detail).contains("History"));
        assertTrue(Host.texts(detail).contains("Laid out in 1831, the quad is the campus's oldest green."));
    }

    @Test
    public void anEmptyToursFeedListsNoTours()
    {
        CampusMapSelectorActivity selector = selectorForAnUnknownCampus();
        // Position 0 picks Main Campus, while campus 1 is still current.
        selector.getListView().performItemClick(null, 0, 0);
        MapActivity map = openStarted(selector, MapActivity.class).get();
        assertEquals("Main Campus", CampusMapSelectorActivity.getSelectedCampus().getName());

        shadowOf(map).clickMenuItem(R.id.tours_map);
        ToursListActivity tours = openStarted(map, ToursListActivity.class).get();
        Host.waitUntil(() -> tours.getListAdapter() != null);
        // On this path the tours list loads with no rows, and the screen stays open rather than
        // closing.
        assertEquals(0, tours.getListAdapter().getCount());
        assertFalse(tours.isFinishing());
    }

    @Test
    public void bookmarkStoreKeepsTheSelectedCampusBuildingsWithTheirGroups()
    {
        MapActivity map = openMap().get();
        BuildingBookmarkDao dao = BuildingBookmarkDao.getBuildingDBAdapter(map);
        // Bookmarks for two campuses are saved, but loading returns only those of the selected
        // campus, Main Campus.
        dao.insertBuilding("b101", "Central Library", 33.2113, -87.5463, "Main Campus");
        dao.insertGroup("Contact", "b101", 1);
        dao.insertAttribute("b101", 1, "Phone", "(205) 555-0101", "tcphone://2055550101", 0);
        dao.insertGroup("Hours", "b101", 2);
        dao.insertAttribute("b101", 2, "Weekdays", "7 am to midnight", null, 0);
        dao.insertBuilding("b201", "University Hospital", 33.5060, -86.8030, "Medical Campus");

        List<MapPoint> saved = dao.loadMyFavorites();
        assertEquals(1, saved.size());
        MapPoint library = saved.get(0);
        assertEquals(33.2113, library.getLat(), 1e-9);
        // Index 1 is Hours, the second group saved for the library.
        assertEquals("Hours", library.getTCAttributeData().get(1).getName());
        assertEquals("Weekdays", ((TCAttribute) library.getTCAttributeData().get(1).getAttributes().get(0)).getLabel());

        // The count of 5 matches the rows saved for b101: the building, its two groups and its two
        // attributes.
        assertEquals(5, dao.deleteBuilding("b101"));
        assertTrue(dao.loadMyFavorites().isEmpty());
        dao.deleteBuilding("b201");
    }

    private static List<String> suggestions(Context context, String typed)
    {
        // Queries the provider's suggestion path with the typed text appended, and collects the
        // intent-data column of every row.
        Uri uri = Uri.parse("content://com.melnofen.android.central.ua.BuildingListProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/" + typed);
        List<String> names = new ArrayList<String>();
        // try-with-resources closes the cursor; a null cursor from the provider would throw at
        // moveToNext.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null))
        {
            while (cursor.moveToNext())
            {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
            }
        }
        return names;
    }

    @Test
    public void theBuildingListSuggestsTheCampusMainBuildingsAndASuggestionIsSearched() throws Exception
    {
        ActivityController<MapActivity> controller = openMap();
        MapActivity map = controller.get();
        // execute().get() blocks until the building-list task has filled the suggestions.
        new RetrieveBuildingListTask(map).execute().get();
        // Compared as sets, so neither row order nor duplicate rows matter; "deck" matches no
        // building.
        assertEquals(Collections.singleton("Central Library"), new HashSet<String>(suggestions(map, "lib")));
        assertEquals(Collections.singleton("Student Center"), new HashSet<String>(suggestions(map, "student")));
        assertTrue(suggestions(map, "deck").isEmpty());

        // A suggestion's intent data is sent back as the data of a view intent, and the map treats
        // it as a search for that building.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(suggestions(map, "lib").get(0))));
        Host.waitUntil(() -> Map.mapPopulated());
        assertEquals(Arrays.asList("Central Library"), pinNames());
    }

    @Test
    public void theSuggestionsAreRebuiltOnceAWeek() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        MapConfigurationViewObject main = new MapConfigurationViewObject();
        main.setName("Main Campus");
        CampusMapSelectorActivity.setSelectedCampus(main);
        ContentValues old = new ContentValues();
        old.put(SearchManager.SUGGEST_COLUMN_TEXT_1, "Old Hall");
        old.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA, "Old Hall");
        // Tagged with the selected campus's name, so a row that is kept shows up in that campus's
        // suggestions.
        old.put("CAMPUS_NAME", "Main Campus");
        Uri buildings = BuildingListProvider.getContentUri(context);
        AndroidPrefsUtil prefs = new AndroidPrefsUtil(context);

        context.getContentResolver().insert(buildings, old);
        // Eight days old is more than a week, so the task rebuilds the list, drops Old Hall and
        // stamps the current time.
        prefs.setLastUpdatedBuildingList(new Date(System.currentTimeMillis() - 8 * DAY));
        new RetrieveBuildingListTask(context).execute().get();
        assertTrue(suggestions(context, "old").isEmpty());
        assertEquals(Arrays.asList("Engineering Hall"), suggestions(context, "hall"));
        // The new stamp must lie within the last day.
        assertTrue(prefs.getLastUpdatedBuildingList().getTime() > System.currentTimeMillis() - DAY);

        // Right after the rebuild the list is under a week old, so this run leaves the inserted
        // Old Hall row in place.
        context.getContentResolver().insert(buildings, old);
        new RetrieveBuildingListTask(context).execute().get();
        assertEquals(Arrays.asList("Old Hall"), suggestions(context, "old"));
        assertEquals(Arrays.asList("Engineering Hall"), suggestions(context, "engineering"));
    }
}
