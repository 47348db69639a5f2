package com.melnofen.android.maps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.data.EventLocation;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.maps.activity.BuildingBookmarksActivity;
import com.melnofen.android.maps.activity.BuildingDetailActivity;
import com.melnofen.android.maps.activity.CampusMapSelectorActivity;
import com.melnofen.android.maps.activity.MapActivity;
import com.melnofen.android.maps.activity.tours.ToursListActivity;
import com.melnofen.android.maps.data.BuildingBookmarkDao;
import com.melnofen.android.maps.renderer.Map;
import com.melnofen.android.maps.util.MapState;
import com.melnofen.shared.xml.central.maps.MapPoint;
import com.melnofen.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
    private final List<ActivityController<?>> _opened = new ArrayList<ActivityController<?>>();

    @Before
    public void serve() throws Exception
    {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Host.startContentServer();
        DataRequestManager.getManager().clearCache();
        DataCallUtil.setCurrentCampus("53");
        Map.clearPins();
    }

    /**
     * Screens are closed as the device would, so they stop listening for data.
     */
    @After
    public void closeScreens()
    {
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

    @SuppressWarnings("unchecked")
    private <A extends Activity> ActivityController<A> openStarted(Activity from, Class<A> expected)
    {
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
        GridView grid = (GridView) springboard.findViewById(com.melnofen.android.central.R.id.springboard_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
        {
            if (grid.getAdapter().getItem(i).toString().contains("'maps'"))
            {
                grid.performItemClick(null, i, i);
            }
        }
        return openStarted(springboard, CampusMapSelectorActivity.class).get();
    }

    private ActivityController<MapActivity> openMap()
    {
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
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text)
    {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
        {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static List<String> pinNames()
    {
        List<String> names = new ArrayList<String>();
        for (Object point : Map.getMapPoints())
        {
            names.add(((MapPoint) point).getName());
        }
        return names;
    }

    @Test
    public void mapsIconOpensTheCurrentCampusMap()
    {
        MapActivity map = openMap().get();
        assertEquals("Main Campus", CampusMapSelectorActivity.getSelectedCampus().getName());
        assertNotNull(map.findViewById(R.id.find_me_button));
    }

    @Test
    public void withTheCampusUnknownTheUserChoosesOne()
    {
        SpringboardActivity springboard = springboard();
        DataCallUtil.setCurrentCampus("1");
        CampusMapSelectorActivity selector = tapMaps(springboard);
        Host.waitUntil(() -> selector.getListAdapter() != null);
        List<String> texts = Host.texts(selector);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Campuses", "Main Campus", "Medical Campus")));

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
        Host.waitUntil(() -> Map.mapPopulated());
        assertEquals(Arrays.asList("Central Library"), pinNames());
        assertTrue(Host.texts(map).contains("Central Library"));

        shadowOf(map).clickMenuItem(R.id.clear_map);
        assertTrue(Map.getMapPoints().isEmpty());
        assertFalse(Host.texts(map).contains("Central Library"));

        LocationManager locations = (LocationManager) map.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.2124);
        here.setLongitude(-87.5445);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        Host.settle();
        map.findViewById(R.id.find_me_button).performClick();
        assertEquals(-0.001f, CampusMapSelectorActivity.getMapTranslationPoint().x, 1e-5);
        assertEquals(0.001f, CampusMapSelectorActivity.getMapTranslationPoint().y, 1e-5);
    }

    @Test
    public void noHitOffersTheNextCampusAndSearchesIt()
    {
        ActivityController<MapActivity> controller = openMap();
        search(controller, "hospital");
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(controller.get()).toString(), ((TextView) offer.findViewById(R.id.error_dialog_message)).getText().toString().contains("Medical Campus"));

        offer.findViewById(R.id.error_dialog_action).performClick();
        Host.waitUntil(() -> Map.mapPopulated());
        assertEquals("Medical Campus", CampusMapSelectorActivity.getSelectedCampus().getName());
        assertEquals(Arrays.asList("University Hospital"), pinNames());
    }

    @Test
    public void otherModulesOpenTheMapWithAQueryOrTheirEvents()
    {
        SpringboardActivity springboard = springboard();
        InterModuleConstants.kickToMapsSearch(springboard, "stadium");
        openStarted(openStarted(springboard, CampusMapSelectorActivity.class).get(), MapActivity.class);
        Host.waitUntil(() -> Map.mapPopulated());
        assertEquals(Arrays.asList("Stadium"), pinNames());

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
        viewWithText(controller.get(), "Central Library").performClick();
        BuildingDetailActivity detail = openStarted(controller.get(), BuildingDetailActivity.class).get();
        Host.waitUntil(() -> detail.getListAdapter() != null);
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Central Library", "Contact", "Phone", "(205) 555-0101", "Hours", "Weekdays")));

        ListView list = detail.getListView();
        int phone = 2;
        list.performItemClick(null, phone, phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:2055550101", dial.getDataString());

        // The footer is below the screen's end; the list finds it all the same.
        TextView bookmark = (TextView) detail.findViewById(R.id.favorites_button);
        assertEquals("Add to bookmarks", bookmark.getText().toString());
        bookmark.performClick();
        assertEquals("Remove from bookmarks", bookmark.getText().toString());
        BuildingBookmarkDao bookmarks = BuildingBookmarkDao.getBuildingDBAdapter(detail);
        assertEquals("Central Library", bookmarks.loadMyFavorites().get(0).getName());
        bookmark.performClick();
        assertTrue(bookmarks.loadMyFavorites().isEmpty());

        Map.clearPins();
        detail.findViewById(R.id.map_button).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Arrays.asList("Central Library"), pinNames());
    }
}
