package com.melnofen.android.maps.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataActivity;
import com.melnofen.android.core.data.EventLocation;
import com.melnofen.android.core.dialog.ErrorDialog;
import com.melnofen.android.core.response.MapResponse;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.uiwrapper.MapConfigurationViewObject;
import com.melnofen.android.core.util.AndroidPrefsUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.maps.R;
import com.melnofen.android.maps.activity.tours.ToursListActivity;
import com.melnofen.android.maps.data.BitmapRequestManager;
import com.melnofen.android.maps.location.MapLocationListener;
import com.melnofen.android.maps.renderer.Map;
import com.melnofen.android.maps.renderer.MapRenderer;
import com.melnofen.android.maps.util.CallBuilderUtil;
import com.melnofen.android.maps.util.MapState;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.maps.MapPoint;

import java.util.List;
import java.util.Vector;

public class MapActivity extends DataActivity implements GLSurfaceListener {

    public static final String MAP_STATE = "MAP_STATE";
    
	/* Error codes */
    public static final int MAP_RESULTS_NOT_FOUND_ERROR = 3094;

    // Container where map and optional listview for search results is set
	private static MainMapContainer _mapContainer = null;
	private static ProgressDialog _dialog = null;

    // List of menuitems
    private static MenuItem _clearMapItem = null;

    // Current selected campus for map
	private MapConfigurationViewObject _currentCampus = null;

    // Location metadata (location manager and location listener)
	private MapLocationListener _locationListener = null;
	private LocationManager _locationManager = null;
	
	private boolean _isSearchDisabled;

    // Query and next campus to be searched
	private String _query = "";
	private MapConfigurationViewObject _nextSearchCampus = null;

    // Confirmation of action was pressed
	private boolean _isOkPressed = false;

    // List of map points to be populated on map
	private Vector<MapPoint> _results = null;

    // Collection of shared preferences for maps
	private AndroidPrefsUtil _prefs = null;

    // Does selected campus have tours, places and transit data?
    private boolean _hasTours = false;
    private boolean _hasPlaces = false;
    private boolean _hasTransit = false;

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Get current map view (map view or list view of events/buildings)
            int state = savedInstanceState.getInt(MAP_STATE);
            // Restores whether the map or list view was showing before a rotation or process
            // restart.
            MapState.setCurrentView(state);
        } else {
            // Default to the map view
            MapState.setCurrentView(0);
        }

        // Typing on the keyboard starts a local search
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);

        // Request a map data load
        _dataLoadHelper.initiateDataLoad(this, MapResponse.class);

        _isSearchDisabled = ModuleConfigInformation.getBooleanVal("maps", "maps_search_disabled");

        // Get selected campus from campus selection activity prior to map data load
        _currentCampus = CampusMapSelectorActivity.getSelectedCampus();
        _nextSearchCampus = CampusMapSelectorActivity.getNextCampusToBeSearched();

        // Turn off search if campus doesn't permit it
        _isSearchDisabled = _isSearchDisabled || !_currentCampus.isAllowSearch();

        _hasPlaces = _currentCampus.isPlacesAvailable();
        _hasTours = _currentCampus.isToursAvailable();
        _hasTransit = _currentCampus.isTransitAvailable();

        // Initialize location listener if gps is available to turn on current location indicator
        boolean disableGPS = ModuleConfigInformation.getBooleanVal("maps", "disable_gps");
        if (!disableGPS) {
            _locationListener = new MapLocationListener();
            _locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // Updates at most every 2000 ms and after moving at least 3 meters; safeOnStart
            // re-registers the same listener with 0 and 0, which replaces these limits.
            _locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 3, _locationListener);
            _locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 3, _locationListener);
        }

        // Add this activity as a listener for the map's GL Surface creation
        MapRenderer.setOnSurfaceCreatedListener(this);

        // Set the campus for the currently selected map
        setCampus(_currentCampus);

        _prefs = new AndroidPrefsUtil(this);
    }

    @Override
    public void safeOnSaveInstanceState(Bundle outState) {
        outState.putInt(MAP_STATE, MapState.getCurrentView());
    }

    @Override
    public void safeOnDestroy() {
        Logr.debug("safeOnDestroy of MapActivity: removing myself as a surface listener");
        MapRenderer.removeSurfaceListener(this);
    }

    /**
     * Sets the activity view to show a tour or not show it
     *
     * @param view int
     */
    public static void setTourView(int view) {
		_mapContainer.setTourView(view);
	}

    /**
     * Sets the clear buildings menu item enabled if clear = true or disabled if it false
     *
     * @param clear boolean
     */
    public static void setClearMenuItem(boolean clear) {
        if (_clearMapItem != null)
		    _clearMapItem.setEnabled(clear);
	}

    /**
     * Sets the campus to view
     *
     * @param campus MapConfigurationViewObject
     */
    private void setCampus(MapConfigurationViewObject campus) {
		CampusMapSelectorActivity.setSelectedCampus(campus);
        // The container is static and shared, so building a new one replaces the view that static
        // helpers such as setTourView act on.
        _mapContainer = null;
        _mapContainer = new MainMapContainer(this);
		_mapContainer.setCampus(campus);
		this.setContentView(_mapContainer);					
	}

    /**
     * Displays the custom alert dialog box
     *
     * @param id int
     * @return Dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
		// The base class gets the first chance to build the dialog; the no-results dialog is built
		// only when it returns null.
		Dialog fromSuper = super.onCreateDialog(id);
		if(fromSuper == null)
		{
            String title = this.getResources().getString(R.string.no_map_results_dialog_title);
            String formatStr = getString(R.string.no_map_results_dialog_message);
            // Throws if _nextSearchCampus is null; the dialog is only requested when a next campus
            // exists.
            String message = String.format(formatStr, _nextSearchCampus.getName());

            // Show pop up
			ErrorDialog.DialogHandler handler = new ErrorDialog.DialogHandler(null, new CustomDismissDialogListener(), 
			                                            new CustomPerformActionDialogListener());
			fromSuper = new ErrorDialog(this, 
										MAP_RESULTS_NOT_FOUND_ERROR, 
										true, 
										message, 
										title, 
										handler);
		}
		return fromSuper;
	}

    /**
     * User entered a query term in the search box, display buildings on the map that match
     */
    private void applySearchQuery() {
		
		if (!_isSearchDisabled) { 
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				_query = extras.getString("search_query");
				if(StringUtil.isNotEmpty(_query)){
					kickOffSearch(_query);
				}
			}
		}
		
	}

    /**
     * Kick off a search (using intent)
     *
     * @param query String
     */
    public void kickOffSearch(String query) {
		Intent searchIntent = new Intent();
		searchIntent.setAction(Intent.ACTION_SEARCH);
		searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		searchIntent.putExtra(SearchManager.QUERY, query);
		// Routed straight through onNewIntent rather than startActivity, so the search runs in
		// this same activity instance.
		onNewIntent(searchIntent);
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
    	Logr.debug("onNewIntent? " + intent);
    	// With search disabled, search and view intents are ignored entirely, and the current
    	// intent is not replaced.
    	if (!_isSearchDisabled) {
    		// Set where the results are mapped to be placed
    		_mapContainer.setTourView(0);
        	
        	// Update the current query
        	this.setIntent(intent);
    		
        	// Check if we were passed a specific query
    		try {
    			if (Intent.ACTION_SEARCH.equals(intent.getAction())) {	
    				_query = intent.getStringExtra(SearchManager.QUERY);
    				requestSearchCall();
    			} else if (Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction())) {
    				Uri data = intent.getData();
    				// For a view intent, the last path segment of the data URI is taken as the
    				// query, e.g. ".../search/library" searches "library".
    				_query = data.getLastPathSegment();
    				requestSearchCall();
    			}
    		} catch(Exception e) {
    			 Logr.error("Unable to load handle intent <" + intent + ">", e);
    		}
    	}
    }

    /**
     * Request a specific search query call
     */
    private void requestSearchCall() { 
		
    	// Save the query so we don't lose it when the orientation changes.
		this.getIntent().putExtra("search_query", _query);
		
		if (_query != null) {
			// Display an searching notice
			Toast msg = Toast.makeText(this, this.getResources().getString(R.string.searching_map, _query), Toast.LENGTH_LONG);
	        msg.setGravity(Gravity.TOP, 0, 0);
	        msg.show();
			
			// Kicks off new search map call
			if (_currentCampus != null) {
				RequestCallSpec Call = CallBuilderUtil.getMapSearchCall(this.getApplicationContext(), _query, _currentCampus.getId());
                // Pending requests are dropped first so only the newest search can populate the
                // map.
                _dataLoadHelper._manager.clearDataRequests();
				_dataLoadHelper._manager.enqueueRequest(Call);
			}
		}
	}

    /**
     * Handle a task exception
     *
     * @param e Throwable
     * @param expectedResultClass Class
     * @param xmlCallSpec RequestCallSpec
     */
	@Override
	public void handleTaskException(Throwable e, Class expectedResultClass, RequestCallSpec xmlCallSpec) {
		if (_dialog != null) {
			_dialog.dismiss();
		}
		
		// On out-of-memory the cache is cleared and no error is shown to the user; every other
		// failure goes to the base handler.
		if(e instanceof OutOfMemoryError)
		{
			DataRequestManager.getManager().clearCache();
		} 
		else {
			super.handleTaskException(e, expectedResultClass, xmlCallSpec);
		}
	}

    /**
     * Populates the map results in the view
     *
     * @param response Object
     */
    @Override
	protected void populateView(Object response) {
		try {	
			Logr.debug("got response <" + response + ">");
			Resources res = this.getResources();
			
			// A null response shows its prompt and returns, so stale _results from an earlier call
			// are neither pinned again nor prompted for a second time.
			if (response == null) {
                // If the search in another campus is enabled, alert the user
				if (_nextSearchCampus != null && _nextSearchCampus.isAllowSearch()) {
					// Show dialogue with no results prompt to user
					showDialog(MAP_RESULTS_NOT_FOUND_ERROR);
				}
				else {
					// There are no results anywhere, display this
					this.getIntent().putExtra("search_query", (String)null);
					Toast msg = Toast.makeText(this, res.getString(R.string.no_results_returned), Toast.LENGTH_LONG);
					msg.setGravity(Gravity.TOP, 0, 0);
					msg.show();
				}	
				return;
			}
			
			// Check if we have a map response
			if(response instanceof MapResponse) {				
				MapResponse mapRes = (MapResponse) response;
				_results = mapRes.getResponse();
			} 
			else if(response instanceof Vector) {
				_results = (Vector<MapPoint>) response;
			}
            // If there are results, render them on the map
			if (_results != null && _results.size() > 0) {	
				Logr.debug("Got buildings, setting pins");
				this.getIntent().putExtra("search_query", (String)null);
				Map.setMapPoints(_results);	
			}		
			else {
                // Reset the map pins
                Map.clearPins();

				if (_nextSearchCampus == null) {
					this.getIntent().putExtra("search_query", (String)null);
					Toast msg = Toast.makeText(this, res.getString(R.string.no_results_returned), Toast.LENGTH_LONG);
					msg.setGravity(Gravity.TOP, 0, 0);
					msg.show();
				} else {
					// Show dialogue with no results prompt
					this.showDialog(MAP_RESULTS_NOT_FOUND_ERROR);
				}
			}		
		} finally {
			// Runs even when populating throws, so the next response is not skipped as already
			// populated and a lingering progress dialog is still dismissed.
			_hasBeenPopulated = false;
			
			// Close "Searching Map" dialog if its still up.
			if (_dialog != null) {
				_dialog.dismiss();
			}
			
			// If this is a user search, set query
			if(StringUtil.isNotEmpty(_query)) {
				_prefs.setUserQuery(_query);
			} 		
		}		
	}

    /**
     * Search for the next campus in the campus list
     */
    private void searchCampus() {
		this.getIntent().putExtra("search_query", (String)null);
		// A user-started search begins a new round over every campus except the one currently
		// shown.
		CampusMapSelectorActivity.resetCampusSearchList();
		CampusMapSelectorActivity.removeCampusFromSearchList(_currentCampus);
		_nextSearchCampus = CampusMapSelectorActivity.getNextCampusToBeSearched();	
		onSearchRequested();
	}
	
    /**
     * If onSearchRequested is called unhide the overlay
     *
     * @return boolean
     */
	@Override
	public boolean onSearchRequested() {
		// Slide in search overlay
		final View searchOverlayView = findViewById(R.id.search_overlay);
	    searchOverlayView.setVisibility(View.VISIBLE);

	    // Slide out search overlay
	    final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
	    searchManager.setOnDismissListener(new SearchManager.OnDismissListener() {
	        @Override
	        public void onDismiss() {
	            searchOverlayView.setVisibility(View.GONE);
	        }
	    });
	    
        return super.onSearchRequested();	
	}

    /**
     * On creation of gl surface the activity
     */
    @Override
	public void onGLSurfaceCreated() {
		Logr.debug("Got onGLSurfaceCreated <" + _isOkPressed + ">");
        // _isOkPressed is set only by the "search another campus" confirmation, so the stored
        // query is rerun just once, after the new campus's surface exists.
        if (_isOkPressed) {
			//handle a search 
			runOnUiThread(new Runnable() {	
        		public void run() {
        			applySearchQuery();
           		}
            });
		}

        // Puts the pins on the map
		runOnUiThread(new Runnable() {
			public void run() {
				populateMapWithPins();
			}
		});
		// Cleared here, after both runnables are posted, so later surface recreations (such as on
		// resume) only repopulate pins without repeating the search.
		_isOkPressed = false;
	}

    /**
     * Handles the search and back keys
     *
     * @param keyCode int
     * @param event KeyEvent
     * @return boolean
     */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
        	if (!_isSearchDisabled) {
        		//User is searching for places
        		searchCampus();
        	}

        	// The search key is always consumed, even when search is disabled, so the system
        	// search dialog never opens.
        	handled = true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // RESULT_FIRST_USER tells the caller the user left with Back; pins are cleared so a
            // later map does not show stale ones.
            setResult(RESULT_FIRST_USER);
            Map.clearPins();
            
    		handled = super.onKeyDown(keyCode, event);
        }
        else {
        	handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /*
     * Listener methods for confirm dialog while searching in another campus
     */
	public class CustomDismissDialogListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			dismissDialog(MAP_RESULTS_NOT_FOUND_ERROR);
            getIntent().putExtra("search_query", (String)null);
            // Resets the search round and drops the current campus, so the next "no results"
            // prompt offers the first other campus again.
            CampusMapSelectorActivity.resetCampusSearchList();
            CampusMapSelectorActivity.removeCampusFromSearchList(_currentCampus);
            _nextSearchCampus = CampusMapSelectorActivity.getNextCampusToBeSearched();
            _isOkPressed = false;
            // The dialog is built again next time, so it names the campus OK then switches to.
            removeDialog(MAP_RESULTS_NOT_FOUND_ERROR);
		}
	}
	
	public class CustomPerformActionDialogListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			dismissDialog(MAP_RESULTS_NOT_FOUND_ERROR);
			_isOkPressed = true;
			// The old surface is paused before setCampus replaces the container, so it stops
			// rendering before the new GL surface is created and onGLSurfaceCreated fires.
			_mapContainer.getSurfaceView().onPause();
			_currentCampus = _nextSearchCampus;
            // Removing the campus now being searched keeps getNextCampusToBeSearched from
            // returning it again, so each campus is offered at most once per search round.
            CampusMapSelectorActivity.removeCampusFromSearchList(_currentCampus);
            _nextSearchCampus = CampusMapSelectorActivity.getNextCampusToBeSearched();

			//select new campus
			setCampus(_currentCampus);	
			
			//the query will be performed as soon as the new GLSurfaceView has been created.
			//the applySearchQuery() will only work after the GLSurfaceView has been created
			
			removeDialog(MAP_RESULTS_NOT_FOUND_ERROR);
		}
	}

    /**
     * Populate the map with building pins
     */
    private void populateMapWithPins() {
        // Check if we got here from someone clicking on an event
        Bundle eventLocationsInfo = this.getIntent().getBundleExtra("event_locations_info");

        if (eventLocationsInfo != null) {
            List<String> eventIds = eventLocationsInfo.getStringArrayList("event_ids");
            List<String> eventTitles = eventLocationsInfo.getStringArrayList("event_titles");
            List<Integer> eventColorCodes = eventLocationsInfo.getIntegerArrayList("event_color_codes");
            List<String> eventStartDates = eventLocationsInfo.getStringArrayList("event_start_dates");
            List<String> eventEndDates = eventLocationsInfo.getStringArrayList("event_end_dates");
            List<String> eventIsAllDayStrings = eventLocationsInfo.getStringArrayList("event_is_all_day_strings");
            List<String> eventDatesForDisplay = eventLocationsInfo.getStringArrayList("event_dates_for_display");
            List<String> eventLocations = eventLocationsInfo.getStringArrayList("event_locations");
            List<String> eventLatitudes = eventLocationsInfo.getStringArrayList("event_latitudes");
            List<String> eventLongitudes = eventLocationsInfo.getStringArrayList("event_longitudes");

            // All event lists are read by the index of eventIds, so each must be at least as long
            // as eventIds or get throws.
            Vector<EventLocation> eventLocationsVector = new Vector<EventLocation>(eventIds.size());

            for (int i = 0; i < eventIds.size(); i++) {
                EventLocation eventLocation = new EventLocation();

                eventLocation.setEventId(eventIds.get(i));
                eventLocation.setEventTitle(eventTitles.get(i));
                eventLocation.setEventColorCode(eventColorCodes.get(i));
                eventLocation.setEventStartDate(eventStartDates.get(i));
                eventLocation.setEventEndDate(eventEndDates.get(i));
                eventLocation.setEventIsAllDayString(eventIsAllDayStrings.get(i));
                eventLocation.setEventDateForDisplay(eventDatesForDisplay.get(i));
                eventLocation.setName(eventLocations.get(i));
                eventLocation.setLat(eventLatitudes.get(i));
                eventLocation.setLon(eventLongitudes.get(i));

                eventLocationsVector.add(eventLocation);
            }

            // Populate the map with pins for this event
            populateView(eventLocationsVector);
        }

        // Check if we got here from someone clicking on a building
        Bundle buildingInfo = this.getIntent().getBundleExtra("building_location_info");
        if (buildingInfo != null) {
            Vector<MapPoint> buildings = new Vector<MapPoint>();

            MapPoint building = new MapPoint();

            building.setName(buildingInfo.getString("building_location"));
            // The coordinates arrive as strings; a missing or non-numeric value makes parseDouble
            // throw.
            building.setLat(Double.parseDouble(buildingInfo.getString("building_latitude")));
            building.setLon(Double.parseDouble(buildingInfo.getString("building_longitude")));

            buildings.add(building);

            // Populate the map with pins for this building
            populateView(buildings);
        }

    }

    /***************************************
	 * ACTIVITY OVERRIDES
	 ***************************************/

    @Override
    public void safeOnStart() {
        Logr.debug("safeOnStart ll <" + _locationListener + "> lm <" + _locationManager + ">");

        if (_locationListener != null && _locationManager != null) {
            _locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, _locationListener);
            _locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, _locationListener);
        }

        applySearchQuery();

    }

    @Override
    protected void safeOnStop() {
		if (_locationManager != null && _locationListener != null) {
			_locationManager.removeUpdates(_locationListener);	
		}
		
		if (_dialog != null) {
			_dialog.dismiss();
		}
		
		BitmapRequestManager.getBitmapRequestManager().clearRequests();
    }	
	
    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {

            case R.id.search_map:
                searchCampus();
                break;

            case R.id.clear_map:
                Map.clearPins();
                _mapContainer.setTourView(0);
                break;

            case R.id.bookmarks_map:
                // Start a pg to see bookmarked buildings
                Intent intent = new Intent(MapActivity.this, BuildingBookmarksActivity.class);
                startActivity(intent);
                break;

            case R.id.tours_map:
                intent = new Intent(MapActivity.this, ToursListActivity.class);
                startActivity(intent);
                break;
        }

        return true;
    }

    @Override
    public void startDataLoad() {
    }

    @Override
    protected void safeOnCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.map_menu, menu);

        // The tours entry is only for a campus that has tours.
        if (!_hasTours)
            menu.removeItem(R.id.tours_map);
    }

    @Override
    protected void safeOnPrepareOptionsMenu(Menu menu) {
        // Relies on the order in map_menu: item 0 is search and item 1 is clear.
        _clearMapItem = menu.getItem(1);
        _clearMapItem.setEnabled(Map.mapPopulated());

        menu.getItem(0).setVisible(!_isSearchDisabled);
    }

    @Override
    protected void safeOnPause() {
        _mapContainer.onPause();
    }

    @Override
    protected void safeOnResume() {
        _mapContainer.onResume();
    }

}
