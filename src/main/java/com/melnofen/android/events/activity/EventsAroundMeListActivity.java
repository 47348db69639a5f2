/*
 * Lists events near the device, but only after a location fix falls inside one of the campus map
 * areas. GPS and network updates feed a listener that keeps the best fix, stores its coordinates,
 * stops updates and checks them against campus bounds parsed from a raw plist resource. The parsed
 * result is cached in a static field, so later checks skip parsing. Inside a campus the around-me
 * request is queued with the stored coordinates; outside, a message and a no-results sign are
 * shown. Loaded events fill the list and can be passed to the map as parallel lists in a bundle.
 */
package com.melnofen.android.events.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.melnofen.android.core.location.LocationUtils;
import com.melnofen.android.core.response.MapResponse;
import com.melnofen.android.core.task.PListParseTask;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.uiwrapper.MapConfigurationViewObject;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DialogUtil;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.MapUtil;
import com.melnofen.android.core.util.PListParseInterface;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EVEventResponseAndroid;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.android.events.util.ColorCodeUtil;
import com.melnofen.android.events.util.DateUtil;
import com.melnofen.android.events.util.ListViewUtil;
import com.melnofen.shared.xml.central.maps.MapPlistHandler;
import com.melnofen.shared.xml.central.maps.ZoomPlistResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EventsAroundMeListActivity extends EventsListViewActivity implements PListParseInterface {

    private String _calendarName;
    private static final int MENU_MAP = 15;

    private static final long MIN_TIME = 2000;
    private static final float MIN_DISTANCE = 3;
    /**
     * Static, so one parse serves every instance for as long as the class stays loaded; set only
     * in onPlistParsed.
     */
    private static ZoomPlistResult _result = null;
    private LocationManager _locationManager = null;
    /**
     * Set by the location listener before the campus check and the request use them; both stay 0.0
     * until a fix is accepted.
     */
    private double _latitude;
    private double _longitude;
    /**
     * Null until the first response, which keeps the map menu item hidden.
     */
    private List<EVEventViewObject> _eventsList;


    private final LocationListener _locationListener = new LocationListener() {

        // Kept inside the listener; a new fix replaces it only when LocationUtils judges it
        // better, and the first fix is compared against null.
        private Location _bestLocation = null;
    
        @Override
        public void onLocationChanged(Location location) {
            boolean betterLocation =  LocationUtils.isBetterLocation(location, _bestLocation);
            if(betterLocation) {
                _bestLocation = location;
                _latitude = location.getLatitude();
                _longitude = location.getLongitude();
                // Updates stop after an accepted fix, so one fix leads to one campus check; only
                // safeOnStart registers again.
                removeUpdates();
                loadCampusesAndCheckLocation();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        super.safeOnCreate(savedInstanceState);

        _calendarName = getIntent().getStringExtra("calendar_name");
        _locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Both providers report to the same listener, at most every 2000 ms and 3 m.
        _locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, _locationListener);
        _locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, _locationListener);
    
        String headerText = getString(R.string.around_me);
        _dataLoadHelper.setHeader(this, headerText, null);
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
        // Registers the two response types this screen handles: event lists and map responses.
        _dataLoadHelper.setResponseTypes(EVEventResponseAndroid.class, MapResponse.class);
        _dataLoadHelper.registerListeners(this);
    }

    private void loadCampusesAndCheckLocation() {
        // Parsing runs as an asynchronous task that calls back onPlistParsed on this activity;
        // once cached, the check runs right away.
        if (_result == null) {
            InputStream in = getResources().openRawResource(R.raw.mmaps);
            MapPlistHandler handler = new MapPlistHandler(MapConfigurationViewObject.getFactory());
            PListParseTask task = new PListParseTask(this, in, handler);
            task.execute();
        } else {
            this.onPlistParsed(_result);
        }
    }

    @Override
    public void safeOnStart() {
        // Registers with zero minimum time and distance, so every update reaches the listener.
        if(_locationListener != null && _locationManager != null) {
            _locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, _locationListener);
            _locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, _locationListener);
        }
    }

    /**
     * Loads nothing: the events are asked for once a fix is found on campus.
     */
    @Override
    protected void safeOnResume() {
    }

    @Override
    protected void safeOnStop() {
        removeUpdates();
    }
    
    private void removeUpdates() {
        if (_locationManager != null && _locationListener != null) {
            _locationManager.removeUpdates(_locationListener);
        }
    }

    @Override
    public void startDataLoad() {
        // Uses whatever coordinates the listener last stored.
        RequestCallSpec call =
                CallBuilderUtil.getAroundMeEventsCall(this, _calendarName, _latitude, _longitude);
        _dataLoadHelper._manager.enqueueRequest(call);
    }

    @Override
    public void onPlistParsed(Object result) {
        _result = (ZoomPlistResult) result;
        // Every area is tested and the results are ORed, so any single match counts as on campus;
        // an empty list means off campus.
        List<MapConfigurationViewObject> configList = _result.getPlistResult();
        boolean isInCampus = false;
        for(MapConfigurationViewObject config : configList) {
            isInCampus |= MapUtil.isInBounds(config, _latitude, _longitude);
        }
        if(isInCampus) {
            startDataLoad();
        } else {
            DialogUtil.displayMessage(this, getString(R.string.you_are_not_on_campus));
            _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_results);
        }
    }

    @Override
    protected void safeOnCreateOptionsMenu(Menu menu) {
        super.safeOnCreateOptionsMenu(menu);
        menu.add(0, MENU_MAP, 0, R.string.map).setIcon(R.drawable.menu_view_map);
    }

    @Override
    protected void safeOnPrepareOptionsMenu(Menu menu) {
        // The map item is looked up by position 1, not by MENU_MAP, and shows only once a
        // non-empty event list has loaded.
        menu.getItem(1).setVisible(_eventsList != null && CollectionUtil.isNotEmpty(_eventsList));
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item) {
        // The superclass handles the item first, but its return value is dropped, so only MENU_MAP
        // returns true.
        super.safeOnOptionsItemSelected(item);
        boolean retVal;
        switch (item.getItemId()) {
            case MENU_MAP:
                viewEventsOnMap();
                retVal = true;
                break;
            default:
                retVal = false;
        }
        return retVal;
    }

    /**
     * Builds parallel lists where index i in every list belongs to the same event, keyed by the
     * bundle names below. The ArrayList casts require CollectionUtil.newArrayList to return
     * ArrayList instances.
     */
    private void viewEventsOnMap() {
        Bundle bundle = new Bundle();
        List<String> eventIDs = CollectionUtil.newArrayList();
        List<String> titleList = CollectionUtil.newArrayList();
        List<Integer> colorCodeList = CollectionUtil.newArrayList();
        List<String> startDateList = CollectionUtil.newArrayList();
        List<String> endDateList = CollectionUtil.newArrayList();
        List<String> isAllDayList = CollectionUtil.newArrayList();
        List<String> eventDateForDisplayList = CollectionUtil.newArrayList();
        List<String> locationList = CollectionUtil.newArrayList();
        List<String> latitudeList = CollectionUtil.newArrayList();
        List<String> longitudeList = CollectionUtil.newArrayList();
        for (EVEventViewObject event : _eventsList) {
            eventIDs.add(event.getId());
            titleList.add(event.getTitle());
            // Unlike the list display, the map colors use _colorCode first and fall back to the
            // event's code.
            colorCodeList.add(ColorCodeUtil.getColorWithFallback(_colorCode,event.getColorCode()));
            startDateList.add(event.getStartDate()._date);
            endDateList.add(event.getEndDate()._date);
            isAllDayList.add(event.getAllDayString());
            eventDateForDisplayList.add(DateUtil.getDateToDisplayInEventsDetail(this, event));
            locationList.add(event.getLocation());
            latitudeList.add(event.getLatitude());
            longitudeList.add(event.getLongitude());
        }
        bundle.putStringArrayList("event_ids",
                (ArrayList<String>) eventIDs);
        bundle.putStringArrayList("event_titles",
                (ArrayList<String>) titleList);
        bundle.putIntegerArrayList("event_color_codes",
                (ArrayList<Integer>) colorCodeList);
        bundle.putStringArrayList("event_start_dates",
                (ArrayList<String>) startDateList);
        bundle.putStringArrayList("event_end_dates",
                (ArrayList<String>) endDateList);
        bundle.putStringArrayList("event_is_all_day_strings",
                (ArrayList<String>) isAllDayList);
        bundle.putStringArrayList("event_dates_for_display",
                (ArrayList<String>) eventDateForDisplayList);
        bundle.putStringArrayList("event_locations",
                (ArrayList<String>) locationList);
        bundle.putStringArrayList("event_latitudes",
                (ArrayList<String>) latitudeList);
        bundle.putStringArrayList("event_longitudes",
                (ArrayList<String>) longitudeList);

        InterModuleConstants.kickToMapsWithEvents(this, bundle);
    }

    @Override
    protected void populateView(Object response) {
        getListView().setDivider(null);
        EVEventResponseAndroid eventResponseObject = (EVEventResponseAndroid) response;
        _eventsList = eventResponseObject.getEvents();
        if (CollectionUtil.isEmpty(_eventsList)) {
            _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_events_found);
        } else {
            // The adapter is assigned before the superclass populates the view; the list uses no
            // color override.
            _listAdapter = ListViewUtil.displaySortedEvents(this, _eventsList, ColorCodeUtil.NO_OVERRIDE);
            super.populateView(response);
        }
    }
}
