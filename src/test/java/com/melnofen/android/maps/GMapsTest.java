/*
 * Drives the Google map screen under Robolectric. Each test reaches the screen from the
 * springboard's Maps icon through the campus selector, with the maps module set to google_only,
 * and then searches, taps bubbles or uses menu items. Pins are read back from the map view's
 * overlays. The camera is read by reflection from fields the map library's controller keeps, so
 * the assertions check the centre, zoom and span the screen asked for. Every screen opened goes
 * into _opened and is closed newest first after each test, and google_only is set back to false at
 * that point.
 */
package com.melnofen.android.maps;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.maps.activity.BuildingBookmarksActivity;
import com.melnofen.android.maps.activity.BuildingDetailActivity;
import com.melnofen.android.maps.activity.CampusMapSelectorActivity;
import com.melnofen.android.maps.activity.GMapsActivity;
import com.melnofen.android.maps.activity.MapActivity;
import com.melnofen.android.maps.data.BuildingBookmarkDao;
import com.melnofen.android.maps.renderer.GMapPinOverlay;
import com.melnofen.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The maps jobs on the Google map screen (the school's maps set google_only) from the
 * springboard's Maps icon, with the stand-in content server serving; the stand-in map library
 * keeps where the map was centred and what span it was asked to show.
 */
@RunWith(RobolectricTestRunner.class)
public class GMapsTest
{
    /**
     * Every controller this test built, in opening order; closeScreens walks it backwards so a
     * started screen closes before the screen that started it.
     */
    private final List<ActivityController<?>> _opened = new ArrayList<ActivityController<?>>();

    /**
     * Empties the request cache so a test fetches its data afresh and never reuses responses from
     * an earlier test.
     */
    @Before
    public void serve() throws Exception
    {
        Host.startContentServer();
        DataRequestManager.getManager().clearCache();
        DataCallUtil.setCurrentCampus("53");
    }

    @After
    public void closeScreens()
    {
        // google_only is a module setting that outlives the test, so it is reset here; openMap
        // sets it to true again for each test.
        ModuleConfigInformation.addVal("maps", "google_only", "false");
        Collections.reverse(_opened);
        for (ActivityController<?> controller : _opened)
        {
            controller.close();
        }
    }

    /**
     * Waits because a start can follow an asynchronous load. peekNextStartedActivity leaves the
     * intent in place, while getNextStartedActivity consumes it, so two calls on the same screen
     * see two successive starts. The controller is then run through create, start and resume.
     */
    private <A extends Activity> ActivityController<A> openStarted(Activity from, Class<A> expected)
    {
        Host.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(expected, started).setup();
        _opened.add(controller);
        return controller;
    }

    /**
     * The springboard's Maps icon, with the school's maps set to google_only.
     */
    private ActivityController<GMapsActivity> openMap()
    {
        ActivityController<SpringboardActivity> start = Robolectric.buildActivity(SpringboardActivity.class).setup();
        _opened.add(start);
        // Set after the springboard exists but before the tap, so the choice is in place when the
        // selector decides which map screen to start.
        ModuleConfigInformation.addVal("maps", "google_only", "true");
        Host.tapEntry(start.get(), "maps");
        // Two hops: the Maps icon starts the campus selector, and the selector in turn starts the
        // Google map screen.
        return openStarted(openStarted(start.get(), CampusMapSelectorActivity.class).get(), GMapsActivity.class);
    }

    /**
     * What the search box hands the map when the user submits a query.
     */
    private static void search(ActivityController<GMapsActivity> map, String query)
    {
        // Delivered to the running map through onNewIntent, so the search does not start a fresh
        // screen.
        map.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    private static MapView mapView(Activity map)
    {
        return (MapView) map.findViewById(R.id.gmap_map_view);
    }

    private static List<String> pinNames(Activity map)
    {
        List<String> names = new ArrayList<String>();
        for (Overlay overlay : mapView(map).getOverlays())
        {
            // Every overlay is cast to the pin overlay, so any other overlay kind on the map would
            // make this throw; titles come out overlay by overlay, in list order.
            for (OverlayItem pin : ((GMapPinOverlay) overlay).getOverlayList())
            {
                names.add(pin.getTitle());
            }
        }
        return names;
    }

    private static <T> T camera(Activity map, String field)
    {
        MapController controller = mapView(map).getController();
        // The caller's type parameter decides the cast, so a field read with the wrong type fails
        // only where the value is used.
        return ReflectionHelpers.getField(controller, field);
    }

    @Test
    public void searchPinsTheHitsShowsTheFirstBubbleWhoseTapOpensTheBuilding()
    {
        ActivityController<GMapsActivity> controller = openMap();
        GMapsActivity map = controller.get();
        search(controller, "st");
        // The search answers asynchronously, so the test waits for the first pin before it reads
        // any titles.
        Host.waitUntil(() -> !pinNames(map).isEmpty());
        // Both hits for "st" are pinned in this order, and the first one's bubble is shown.
        assertEquals(Arrays.asList("Stadium", "Student Center"), pinNames(map));
        assertTrue(Host.texts(map).contains("Stadium"));

        // Tapping the bubble's text opens Stadium's detail screen, which fills its rows from the
        // server.
        Host.viewWithText(map.getWindow().getDecorView(), "Stadium").performClick();
        BuildingDetailActivity detail = openStarted(map, BuildingDetailActivity.class).get();
        Host.waitUntil(() -> detail.getListAdapter() != null);
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("Stadium", "Ticket office", "(205) 555-0102")));
    }

    @Test
    public void aBookmarkFromTheMenuIsShownOnTheMapAndClearEmptiesIt()
    {
        ActivityController<GMapsActivity> controller = openMap();
        GMapsActivity map = controller.get();
        BuildingBookmarkDao dao = BuildingBookmarkDao.getBuildingDBAdapter(map);
        // Inserted straight into the bookmark store, so the bookmarks list has a row without going
        // through the detail screen.
        dao.insertBuilding("b104", "Engineering Hall", 33.2139, -87.5418, "Main Campus");

        shadowOf(map).clickMenuItem(R.id.bookmarks_map);
        BuildingBookmarksActivity list = openStarted(map, BuildingBookmarksActivity.class).get();
        Host.waitUntil(() -> list.getListAdapter() != null);
        list.getListView().performItemClick(null, 0, 0);
        BuildingDetailActivity detail = openStarted(list, BuildingDetailActivity.class).get();
        // In a google_only process the drawn map has never been opened.
        ReflectionHelpers.setStaticField(MapActivity.class, "_mapContainer", null);
        // Show on map finishes the detail screen and puts the building on the map screen still
        // open beneath it.
        detail.findViewById(R.id.map_button).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Arrays.asList("Engineering Hall"), pinNames(map));
        assertTrue(Host.texts(map).contains("Engineering Hall"));

        shadowOf(map).clickMenuItem(R.id.clear_map);
        assertTrue(pinNames(map).isEmpty());
        assertFalse(Host.texts(map).contains("Engineering Hall"));
        // The map has no handler for the tours item, so it is not reported as handled.
        assertFalse(shadowOf(map).clickMenuItem(R.id.tours_map));
        // Removes the bookmark inserted above so the store does not carry it into other tests.
        dao.deleteBuilding("b104");
    }

    @Test
    public void oneHitIsCentredSeveralAreSpannedAndNoneLeavesTheMapEmpty()
    {
        ActivityController<GMapsActivity> controller = openMap();
        GMapsActivity map = controller.get();
        search(controller, "library");
        Host.waitUntil(() -> !pinNames(map).isEmpty());
        // With one hit the camera centres on that building at zoom 17; 33.2113 degrees is 33211300
        // in E6 units, and the delta of 1 allows for rounding.
        GeoPoint centre = camera(map, "_centre");
        assertEquals(33211300, centre.getLatitudeE6(), 1);
        assertEquals(-87546300, centre.getLongitudeE6(), 1);
        assertEquals(17, (int) camera(map, "_zoom"));

        search(controller, "st");
        Host.waitUntil(() -> pinNames(map).size() == 2);
        GeoPoint middle = camera(map, "_centre");
        // With two hits at 33208300/-87550400 and 33214700/-87546200, the centre is their
        // midpoint: (33208300 + 33214700) / 2 = 33211500 and (-87550400 - 87546200) / 2 =
        // -87548300. The span asked for is 6400 by 4200 E6 units.
        assertEquals((33208300 + 33214700) / 2, middle.getLatitudeE6(), 1);
        assertEquals((-87550400 - 87546200) / 2, middle.getLongitudeE6(), 1);
        assertEquals(33214700 - 33208300, (int) camera(map, "_latSpanE6"), 1);
        assertEquals(87550400 - 87546200, (int) camera(map, "_lonSpanE6"), 1);

        search(controller, "zzz");
        // With no hit, a toast is shown instead of pins, and the previous search's pins are gone
        // rather than left on the map.
        Host.waitUntil(() -> "No buildings were found.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pinNames(map).isEmpty());
        assertFalse(Host.texts(map).contains("Stadium"));
    }
}
