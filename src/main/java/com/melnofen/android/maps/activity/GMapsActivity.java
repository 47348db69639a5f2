/*
 * Shows a campus on a Google MapView, runs building searches through the shared DataRequestManager
 * and draws the results as pins. onCreate fixes the start coordinates, from intent extras or the
 * selected campus, before building the map and a reusable GMapPinOverlay. onStart registers for
 * MapResponse results and sends a search when a query came in the intent; onNewIntent sends
 * searches from the search dialog or a view URI. Each response arrives in doPopulateView, which
 * passes the points to setPins. The map view, controller, overlay and clear menu item are static,
 * so the static helpers act on whichever instance last ran initializeUI, and they need it to have
 * run first.
 */
package com.melnofen.android.maps.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataResponseListener;
import com.melnofen.android.core.response.MapResponse;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.uiwrapper.MapConfigurationViewObject;
import com.melnofen.android.core.util.ActivityUtil;
import com.melnofen.android.core.util.AndroidPrefsUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.ResourceUtil;
import com.melnofen.android.maps.R;
import com.melnofen.android.maps.data.GMapOverlayItem;
import com.melnofen.android.maps.renderer.GMapPinOverlay;
import com.melnofen.android.maps.util.CallBuilderUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.maps.MapPoint;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GMapsActivity extends com.google.android.maps.MapActivity implements DataResponseListener
{

    private static MapController _mapController;
    private static MapView _mapView;
    /**
     * Zoom used by updateGeoPoint; initializeCurrentCoordinates resets it to 17 for each new
     * screen.
     */
    private static int _defaultZoomLevel = 17;
    /**
     * Remembers whether there are pins to clear, so onCreateOptionsMenu can set the clear item
     * correctly even when results arrived before the menu was built.
     */
    private static boolean _clearMenuEnabled = false;
    /**
     * Set in onCreateOptionsMenu; null until the menu has been created, hence the null checks
     * before each use.
     */
    private static MenuItem _clearMapItem = null;
    private static List<Overlay> _gMapOverlayList = null;
    private static GMapPinOverlay _gMapOverlay = null;
    private static MapPoint _selectedBuilding = null;

    /**
     * Start position: index 0 is latitude, index 1 is longitude, in degrees.
     */
    private double [] _defaultCoordinates;
    private String _query = "";
    private MapConfigurationViewObject _currentCampus = null;

    public DataRequestManager _manager = DataRequestManager.getManager();

    /**
     * Points of the latest response; cleared at the start of each doPopulateView.
     */
    private Vector<MapPoint> _buildings = new Vector<MapPoint>();

    /**
     * Stores the last non-empty query in doPopulateView.
     */
    private AndroidPrefsUtil _prefs = null;

    /**
     * Availability flags taken from the selected campus in initializeUI; _hasTours decides whether
     * the tours menu item is kept.
     */
    private boolean _hasTours = false;

    private boolean _hasPlaces = false;

    private boolean _hasTransit = false;

    /**
     * When true, onCreateOptionsMenu inflates nothing.
     */
    private boolean _pinSearchOutOfBound = false;

    /* (non-Javadoc)
     * @see com.google.android.maps.MapActivity#isRouteDisplayed()
     */
    @Override
    protected boolean isRouteDisplayed()
    {
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // Read before super.onCreate so the flag is already set when the options menu is built.
        _pinSearchOutOfBound = getIntent().getBooleanExtra(CampusMapSelectorActivity.PIN_SEARCH_OUT_OF_BOUNDS, false);
        // The flag is static, so a value from an earlier instance is cleared here.
        _clearMenuEnabled = false;
        super.onCreate(savedInstanceState);
        // Coordinates and UI are set up in separate try blocks, so a failure in one still lets the
        // other run. initializeUI depends on _defaultCoordinates already being set.
        try
        {
            _prefs = new AndroidPrefsUtil(this);
            initializeCurrentCoordinates();
        }
        catch (final Exception e)
        {
            Logr.error("Error in onCreate", e);
        }
        try
        {
            initializeUI();
        }
        catch (final Exception e)
        {
            Logr.error("Error in initializin UI", e);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        final DataRequestManager manager = DataRequestManager.getManager();
        // Registration lasts from onStart until onStop unregisters it; doPopulateView gets
        // MapResponse results only in that window.
        manager.registerListener(this, MapResponse.class);

        final Bundle extras = getIntent().getExtras();

        if (extras != null)
        {
            // Set by CampusMapSelectorActivity.callGMapsActivity.
            _query = extras.getString(CampusMapSelectorActivity.MAPS_SEARCH_QUERY);

            if (StringUtil.isNotEmpty(_query))
            {
                // also search for specific point to be displayed
                final MapConfigurationViewObject campus = CampusMapSelectorActivity.getSelectedCampus();
                // Uses the campus from CampusMapSelectorActivity, because this runs before any
                // search from the menu reuses _currentCampus.
                final RequestCallSpec call = CallBuilderUtil.getMapSearchCall(getApplicationContext(), _query, campus.getId());
                manager.enqueueRequest(call);
                Toast.makeText(this, getString(R.string.searching_map, _query), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onStop()
    {
        final DataRequestManager manager = DataRequestManager.getManager();
        manager.unregisterListener(this, MapResponse.class);
        super.onStop();
    }



    /**
     * A null response or an empty result list shows a "no results" toast and clears the intent's
     * query. Results are copied into _buildings and drawn with setPins, which enables the clear
     * menu item. Exceptions are logged, and the finally block stores any non-empty query in
     * preferences on every path.
     */
    @Override
    public void doPopulateView(final Object response)
    {
        try
        {
            Logr.debug("got response <" + response + ">");

            // Cleared first so the points of an earlier search never mix with this one.
            _buildings.clear();

            // grab the localized string resources
            final Resources res = getResources();
            // A null response shows the toast and returns; the finally block still saves the query.
            if (response == null)
            {
                getIntent().putExtra("search_query", (String) null);
                final Toast msg = Toast.makeText(this, res.getString(R.string.no_results_returned), Toast.LENGTH_LONG);
                msg.setGravity(Gravity.TOP, 0, 0);
                msg.show();
                return;
            }

            final MapResponse mapRes = (MapResponse) response;
            final Vector<MapPoint> results = mapRes.getResponse();

            if (results != null && results.size() > 0)
            {
                _clearMenuEnabled = true;

                if (_clearMapItem != null)
                {
                    _clearMapItem.setEnabled(true);
                }

                // push the search results onto the map
                for (final MapPoint building : results)
                {
                    _buildings.add(building);
                }

                setPins(_buildings);
            }
            else
            {
                if (_clearMapItem != null)
                {
                    _clearMapItem.setEnabled(false);
                }

                getIntent().putExtra("search_query", (String) null);
                final Toast msg = Toast.makeText(this, res.getString(R.string.no_results_returned), Toast.LENGTH_LONG);
                msg.setGravity(Gravity.TOP, 0, 0);
                msg.show();
            }
        }
        catch (final Exception e)
        {
            Logr.error("Unable to show maps search results", e);
        }
        finally
        {
            // Runs after the early return and after a caught exception too, so even a failed
            // search is remembered.
            if (StringUtil.isNotEmpty(_query))
            {
                _prefs.setUserQuery(_query);
            }
        }
    }

    @Override
    public boolean hasBeenPopulated()
    {
        return false;
    }

    @Override
    public void handleTaskException(final Throwable e, final Class expectedResultClass, final RequestCallSpec xmlCallSpec)
    {
        // Any failed request ends in the same "no results" toast, without clearing existing pins.
        Toast.makeText(this, getString(R.string.no_results_returned), Toast.LENGTH_LONG).show();
    }

    private void initializeCurrentCoordinates()
    {
        final MapConfigurationViewObject config = CampusMapSelectorActivity.getSelectedCampus();

        _defaultCoordinates = new double[2];

        final Bundle extras = getIntent().getExtras();

        // With extras present the LAT/LONG extras are used; Bundle.getDouble returns 0.0 for a
        // missing key, so extras holding only a query give 0,0.
        if(extras != null)
        {
            _defaultCoordinates[0] = extras.getDouble(CampusMapSelectorActivity.LAT);
            _defaultCoordinates[1] = extras.getDouble(CampusMapSelectorActivity.LONG);

        }
        else
        {
            // A null selected campus throws here; onCreate logs it, and initializeUI then finds no
            // coordinates.
            _defaultCoordinates[0] = config.getInitialLatitude();
            _defaultCoordinates[1] = config.getInitialLongitude();
        }

        _defaultZoomLevel = 17;

        Logr.debug("Gmaps got lat <" + _defaultCoordinates[0] + "> lon <" + _defaultCoordinates[1] + "> zoom <" + _defaultZoomLevel + ">");
    }

    private void initializeUI()
    {
        // Retrieve UI Components
        setContentView(R.layout.gmap_view);

        findViewById(R.id.gmap_view_layout);

        _mapView = (MapView) findViewById(R.id.gmap_map_view);
        _mapView.setBuiltInZoomControls(true);

        _mapController = _mapView.getController();

        // Needs _defaultCoordinates from initializeCurrentCoordinates; the map centers there at
        // zoom 17.
        updateGeoPoint(_defaultCoordinates[0], _defaultCoordinates[1]);

        // The MapView's live overlay list: adding or clearing entries changes what the map draws.
        _gMapOverlayList = _mapView.getOverlays();

        _currentCampus = CampusMapSelectorActivity.getSelectedCampus();

        // Initialize Re-used Map Components
        final int id = ResourceUtil.loadResId(this, "mapblip", "drawable");

        final Drawable pin = getResources().getDrawable(id);

        // One overlay serves every search; setPins refills it and adds it back to the map.
        _gMapOverlay = new GMapPinOverlay(pin, _mapView, this);

        _hasPlaces = _currentCampus.isPlacesAvailable();

        _hasTours = _currentCampus.isToursAvailable();

        _hasTransit = _currentCampus.isTransitAvailable();
    }

    public static void updateGeoPoint(final double lat, final double lon)
    {
        // Converts degrees to microdegrees, moves the camera there and applies _defaultZoomLevel;
        // needs initializeUI to have set the controller and view.
        final GeoPoint loc = getPointForCoordinates(lat, lon);
        if (loc != null)
        {
            _mapController.animateTo(loc);
            _mapController.setZoom(_defaultZoomLevel);
            _mapView.invalidate();
        }
    }

    /**
     * Builds a bounding box in microdegrees with x as longitude and y as latitude, starting as a
     * 1x1 box at the first pin. Example: pins at (lat 50, lon 100) and (lat 80, lon 200) give the
     * box 100,50 to 200,80. Its center, lat 65 and lon 150, becomes the camera target, and then
     * the zoom fits the given spans.
     */
    public static void updateSpanGeoPoints(final int latSpanE6, final int lonSpanE6)
    {
        Rect union = null;

        if (_gMapOverlay != null)
        {
            final ArrayList<OverlayItem> mOverlays = _gMapOverlay.getOverlayList();

            for (final OverlayItem pin : mOverlays)
            {
                if (union == null)
                {
                    union = new Rect(pin.getPoint().getLongitudeE6(), pin.getPoint().getLatitudeE6(), pin.getPoint().getLongitudeE6() + 1,
                                     pin.getPoint().getLatitudeE6() + 1);
                }
                else if (union != null)
                {
                    union.union(pin.getPoint().getLongitudeE6(), pin.getPoint().getLatitudeE6());
                }
            }

            _mapController.animateTo(new GeoPoint(union.centerY(), union.centerX()));
            _mapController.zoomToSpan(latSpanE6, lonSpanE6);
            _mapView.invalidate();
        }
    }

    private static GeoPoint getPointForCoordinates(final double lat, final double lon)
    {
        // Scales degrees by one million and truncates toward zero, e.g. 1.5 becomes 1500000.
        return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /* (non-Javadoc)
    * @see android.app.Activity#onPause()
    */
    @Override
    protected void onPause()
    {
        super.onPause();

        ActivityUtil.doPauseAnalyticsEvent(this);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected final void onResume()
    {
        try
        {
            // Analytics and safeOnResume run before super.onResume; an exception from either is
            // logged, and super.onResume is then skipped.
            ActivityUtil.doResumeAnalyticsEvent(this);
            safeOnResume();

            super.onResume();
        }
        catch (final Exception e)
        {
            Logr.error("Error in onResume", e);
        }
    }

    /**
     * Special case for onResume.  It is wrapped by {@link #onResume()}, which
     * logs any exception thrown from here.
     */
    protected void safeOnResume()
    {

    }

    public void onNewIntent(final Intent newIntent)
    {
        // Stored first, so requestSearchCall and later getIntent calls see the new intent.
        setIntent(newIntent);
        try
        {
            if (Intent.ACTION_SEARCH.equals(newIntent.getAction()))
            {
                _query = newIntent.getStringExtra(SearchManager.QUERY);
                requestSearchCall();
            }
            else if (Intent.ACTION_VIEW.equalsIgnoreCase(newIntent.getAction()))
            {
                final Uri data = newIntent.getData();
                // For a view intent the last URI path segment is the query, e.g. a path ending in
                // /library searches for "library".
                _query = data.getLastPathSegment();
                requestSearchCall();
            }
        }
        catch (final Exception e)
        {
            Logr.error("Unable to load handle intent <" + newIntent + ">", e);
        }
    }

    /**
     * Method called to clear the pins from the map view.
     */
    public static void clearPins()
    {
        // Each null check lets this run before initializeUI has set the field. Clearing the
        // overlay list removes every overlay from the map, not just the pins.
        if (_gMapOverlayList != null)
        {
            _gMapOverlayList.clear();
        }

        if (_gMapOverlay != null)
        {
            _gMapOverlay.clearOverlay();
        }

        if (_mapView != null)
        {
            _mapView.invalidate();
        }

        if (_clearMapItem != null)
        {
            _clearMapItem.setEnabled(false);
        }

        _clearMenuEnabled = false;
    }

    public static void setPins(final Vector<MapPoint> buildings)
    {
        // Always starts from an empty map, so pins never build up across searches.
        clearPins();

        if (buildings != null && buildings.size() > 0)
        {
            for (final MapPoint pin : buildings)
            {
                final GeoPoint point = getPointForCoordinates(pin.getLat(), pin.getLon());
                Logr.debug("Adding point <" + point + "> for lat <" + pin.getLat() + "> lon <" + pin.getLon() + "> name <" + pin.getName() + ">");

                final GMapOverlayItem overlayitem = new GMapOverlayItem(point, pin.getName(), null);
                overlayitem.setBuildingData(pin);
                _gMapOverlay.addOverlay(overlayitem);
            }
        }
        _gMapOverlay.showInitialBubble();
        // Added back because clearPins removed it from the map's overlay list.
        _gMapOverlayList.add(_gMapOverlay);

        // One point: center on it at the default zoom. Several: fit the box around all of them. An
        // empty vector moves nothing but still enables the clear item.
        if (buildings.size() == 1)
        {
            final MapPoint pin = buildings.get(0);
            updateGeoPoint(pin.getLat(), pin.getLon());
        }
        else if (buildings.size() > 1)
        {
            updateSpanGeoPoints(_gMapOverlay.getLatSpanE6(), _gMapOverlay.getLonSpanE6());
        }

        _clearMenuEnabled = true;

        if (_clearMapItem != null)
        {
            _clearMapItem.setEnabled(true);
        }
    }

    /**
     * Selected building shared statically; set and read by other code.
     */
    public static MapPoint getSelectedMapPoint()
    {
        return _selectedBuilding;
    }

    public static void setSelectedMapPoint(final MapPoint building)
    {
        _selectedBuilding = building;
    }

    private void requestSearchCall()
    {
        // Old pins go before the new request is sent, so stale results never stay on screen during
        // a search.
        clearPins();

        getIntent().putExtra("search_query", _query);

        // A search intent without a query leaves _query null, and then no request is sent.
        if (_query != null)
        {
            final Resources res = getResources();
            final Toast msg = Toast.makeText(this, res.getString(R.string.searching_map, _query), Toast.LENGTH_LONG);
            msg.setGravity(Gravity.TOP, 0, 0);
            msg.show();

            // Without a current campus the toast still shows, but no request is sent.
            if (_currentCampus != null)
            {
                final RequestCallSpec Call = CallBuilderUtil.getMapSearchCall(getApplicationContext(), _query, _currentCampus.getId());
                //attach a new search request to this search
                _manager.clearDataRequests(); 
                _manager.enqueueRequest(Call);
            }
        }
    }

    /**
     * Method called to ensure user can search the selected Campus for a building.
     */
    private void searchCampus()
    {
        // The query is cleared so the search dialog opened by onSearchRequested starts without the
        // previous search.
        getIntent().putExtra("search_query", (String) null);

        onSearchRequested();
    }

    /**
     * Method called to perform custom functionality on button presses. See base class method definition for details.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Search and back are handled here; other keys go to the base class.
        boolean handled = true;

        if (keyCode == KeyEvent.KEYCODE_SEARCH)
        {
            Logr.debug("Got search button press: running search");

            searchCampus();
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Logr.debug("Got back button press: finishing the activity");

            // RESULT_FIRST_USER tells the caller the user left with the back key.
            setResult(RESULT_FIRST_USER);

            finish();
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Method called to inflate the menu into the device.
     */
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // no menu is shown if the pin search is out of bounds
        if (!_pinSearchOutOfBound)
        {
            getMenuInflater().inflate(R.menu.map_menu, menu);

            // set the clear menu item state
            _clearMapItem = menu.getItem(1);

            if (!_hasTours)
            {
                menu.removeItem(R.id.tours_map);
            }

            if (_clearMenuEnabled)
            {
                _clearMapItem.setEnabled(true);
            }
            else
            {
                _clearMapItem.setEnabled(false);
            }
        }
        // Returns true even when nothing was inflated, so the menu then opens empty.
        return true;
    }

    public boolean onMenuItemSelected(final int featureId, final MenuItem item)
    {
        Intent intent;
        switch (item.getItemId())
        {
            case R.id.search_map:
                searchCampus();
                break;

            case R.id.clear_map:
                // The flag and the item are reset here as well as in clearPins.
                _clearMenuEnabled = false;
                if (_clearMapItem != null)
                {
                    _clearMapItem.setEnabled(false);
                }

                clearPins();
                break;

            case R.id.bookmarks_map:
                intent = new Intent(this, BuildingBookmarksActivity.class);
                startActivity(intent);
                break;

            default:
                // Other menu items fall through to the base class.
                return super.onMenuItemSelected(featureId, item);
        }

        return true;
    }
}
