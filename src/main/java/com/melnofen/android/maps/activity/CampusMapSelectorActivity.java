/*
 * Loads the campus map configurations from the bundled plist resource and either opens a map for
 * one campus straight away or lists the campuses for the user to pick. startDataLoad parses the
 * plist in a PListParseTask, handing it this activity as its PListParseInterface, or feeds the
 * cached result straight to onPlistParsed; the chosen campus then goes through goToMapActivity to
 * MapActivity or GMapsActivity, depending on the "google_only" module setting. The parsed result,
 * the selected campus, a list of campuses still to search and the map's scale and translation are
 * static. Other map screens read and update that state through the static getters and setters, so
 * it outlives any one instance.
 */
package com.melnofen.android.maps.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.response.MapResponse;
import com.melnofen.android.core.task.PListParseTask;
import com.melnofen.android.core.uiwrapper.MapConfigurationViewObject;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.core.util.PListParseInterface;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.maps.R;
import com.melnofen.android.maps.data.BuildingBookmarkDao;
import com.melnofen.android.maps.data.RetrieveBuildingListTask;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.maps.MapPlistHandler;
import com.melnofen.shared.xml.central.maps.SchoolMapConfig;
import com.melnofen.shared.xml.central.maps.ZoomPlistResult;

import java.io.InputStream;
import java.util.List;

public class CampusMapSelectorActivity extends DataListActivity implements PListParseInterface
{
    /**
     * Row layout for each campus in the selector list built by populateCampusList.
     */
    private static final int LIST_CELL = R.layout.listview_map_item;

    //google maps intent stuff
    public static final String MAPS_SEARCH_QUERY = "search_query";
    /**
     * Extra keys for the start coordinates that callGMapsActivity writes and
     * GMapsActivity.initializeCurrentCoordinates reads.
     */
    public static final String LAT = "lat";
    public static final String LONG = "long";

    /**
     * Read by GMapsActivity.onCreate; when true, that screen inflates no options menu.
     */
    public static final String PIN_SEARCH_OUT_OF_BOUNDS = "PIN_SEARCH_OUT_OF_BOUNDS";

    /**
     * Static, so the building list task is started only by the first creation while the class
     * stays loaded.
     */
    private static boolean _loadedBuildingList = false;

    /**
     * Set together with _result in onPlistParsed; startDataLoad falls back to it when _result is
     * null.
     */
    private static ZoomPlistResult _pListCache = null;

    private static ZoomPlistResult _result = null;
    // the campus that was selected
    private static MapConfigurationViewObject _currentCampus = null;
    // name of the previously selected campus, used to detect a repeated selection
    private static String _previousCampusName = "";
    // this is used when there are multiple campuses to search
    private static final List<MapConfigurationViewObject> _searchCampusList = CollectionUtil.newArrayList();
    // a temp list to copy the _searchCampusList and reuse it
    private static List<MapConfigurationViewObject> _tempCampuses = null;

    /**
     * Result of the last setSelectedCampus call: true when that campus had the same name as the
     * one before it.
     */
    private static boolean _isSameCampus = false;

    /**
     * Map zoom and pan kept statically so a later map screen can restore them.
     */
    private static float _scaleFactor = 0.0f;
    /**
     * One shared PointF instance: the setter copies values into it, and the getter hands out this
     * same object.
     */
    private static PointF _translationPoint = new PointF();

    /**
     * Search query for this instance, re-read from the intent on each onPlistParsed; reused by
     * list clicks.
     */
    private String _query = "";

    /**
     * Initializes the screen.
     */
    @Override
    public void safeOnCreate(final Bundle _instance)
    {
        //default to standard bb background color
        getListView().setBackgroundResource(R.color.std_list_background);
        // The loading sign stays up until onPlistParsed removes it in the multi-campus branch or
        // the activity finishes.
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);

        Logr.debug("created CampusMapSelectorActivity");

        if (!_loadedBuildingList)
        {
            RetrieveBuildingListTask loadBuildingListTask = new RetrieveBuildingListTask(this);
            loadBuildingListTask.execute();
            // The flag is set after execute, so a later create skips the task even if this run
            // fails.
            _loadedBuildingList = true;
        }
        _dataLoadHelper.initiateDataLoad(this, MapResponse.class);
    }

    /**
     * Releases the building bookmark database.
     */
    @Override
    public void safeOnStop()
    {

        final BuildingBookmarkDao db = BuildingBookmarkDao.getBuildingDBAdapter(this);
        // Releases the building bookmark database each time the screen stops.
        db.releaseDb();
    }

    /**
     * Refills the search list from the last parsed campus list; a null or empty _tempCampuses
     * leaves the list as it is.
     */
    public static void resetCampusSearchList()
    {
        synchronized(_searchCampusList)
        {
            if(_tempCampuses != null && _tempCampuses.size() > 0)
            {
                _searchCampusList.clear();
                _searchCampusList.addAll(_tempCampuses);
            }
        }
    }

    /**
     * Returns the first campus in list order whose isAllowSearch is true, or null when there is
     * none. The campus stays in the list; callers drop it with removeCampusFromSearchList.
     */
    public static MapConfigurationViewObject getNextCampusToBeSearched()
    {
        MapConfigurationViewObject configToSearch = null;

        if(_searchCampusList != null)
        {
            synchronized(_searchCampusList)
            {
                if(_searchCampusList.size() > 0)
                {
                    for(final MapConfigurationViewObject config : _searchCampusList)
                    {
                        if(config.isAllowSearch())
                        {
                            configToSearch = config;
                            break;
                        }
                    }
                }
            }
        }

        return configToSearch;
    }

    /**
     * Removes one matching entry; a campus not in the list leaves it unchanged.
     */
    public static void removeCampusFromSearchList(final MapConfigurationViewObject currentCampus)
    {
        if(_searchCampusList != null)
        {
            synchronized(_searchCampusList)
            {
                _searchCampusList.remove(currentCampus);
            }
        }
    }

    public static MapConfigurationViewObject getSelectedCampus()
    {
        return _currentCampus;
    }

    /**
     * Compares names with the previous selection before storing this one. Example: selecting
     * "North" and then "North" again makes the second call set _isSameCampus to true.
     * goToMapActivity assigns _currentCampus directly, so it updates neither this flag nor the
     * previous name.
     */
    public static void setSelectedCampus(final MapConfigurationViewObject campus)
    {
        _currentCampus = campus;
        _isSameCampus = _previousCampusName.equals(_currentCampus.getName());
        _previousCampusName = _currentCampus.getName();
    }

    public static boolean isSameCampus()
    {
        return _isSameCampus;

    }

    public static void setMapTranslationPoint(final PointF translationPoint)
    {
        _translationPoint.set(translationPoint);
    }

    public static void setMapScaleFactor(final float scaleFactor)
    {
        _scaleFactor = scaleFactor;
    }

    public static float getMapScaleFactor()
    {
        return _scaleFactor;
    }

    public static PointF getMapTranslationPoint()
    {
        return _translationPoint;
    }

    @Override
    public void startDataLoad()
    {
        // Order of sources: the parsed result in memory, then _pListCache, then a fresh
        // asynchronous parse of R.raw.mmaps.
        if(_result == null)
        {
            Logr.debug("trying plist cache");

            if(_pListCache != null)
            {
                _result = _pListCache;
            }

            if(_result == null)
            {
                Logr.debug("plist cache was empty");

                // Parsing runs in the task; onPlistParsed is expected to be reached through the
                // PListParseInterface passed in as this.
                final InputStream is = getResources().openRawResource(R.raw.mmaps);

                final MapPlistHandler parser = new MapPlistHandler(MapConfigurationViewObject.getFactory());
                final PListParseTask task = new PListParseTask(this, is, parser);

                task.execute();

                Logr.debug("maps plist load kicked off");
            }
            else
            {
                Logr.debug("got results from plist cache. calling onPlistParsed()");

                // Cached path: the campus list is handled synchronously, with no task.
                onPlistParsed(_result);

                Logr.debug("maps info populated from cached info");
            }
        }
        else
        {
            onPlistParsed(_result);

            Logr.debug("maps info populated from parsed info");
        }
    }

    @Override
    public void safeOnStart()
    {
        final Bundle extras = getIntent().getExtras();

        if (extras == null)
        {
            // With no extras yet, the search_query key is added with a null value.
            getIntent().putExtra("search_query", (String) null);
        }
        else
        {
            extras.putString("search_query", null);
        }
    }

    @Override
    protected void populateView(final Object _object)
    {
        // noop for this case.
    }

    /**
     * A null argument does nothing, so the loading sign stays up. With one campus, that map opens
     * and this screen finishes. With several, the current campus's config wins, then the selector
     * list when there is no query, then the first campus for a query. An empty list shows a toast
     * and finishes. Any exception is logged and swallowed.
     */
    @SuppressWarnings("unchecked")
    public void onPlistParsed(final Object _ob)
    {
        try
        {
            _query = "";

            getListView().setDivider(null);
            getListView().setDividerHeight(0);
            getListView().setEnabled(true);

            Logr.debug("got plist <" + _ob + ">");

            if (_ob != null)
            {
                _result = (ZoomPlistResult) _ob;
                // Both the in-memory result and the cache point to this parse, so later loads skip
                // parsing.
                _pListCache = _result;

                final List<MapConfigurationViewObject> configList = _result.getPlistResult();

                // _tempCampuses keeps the full list so resetCampusSearchList and list clicks can
                // refill the search list after goToMapActivity removes entries.
                _tempCampuses = configList;
                _searchCampusList.clear();
                _searchCampusList.addAll(_tempCampuses);

                final Bundle extras = getIntent().getExtras();
                if(extras != null)
                {
                    _query = extras.getString("search_query");
                }

                // handle the cases if there is one or more than one campus

                if (configList.size() == 1)
                {
                    final MapConfigurationViewObject config = configList.get(0);

                    goToMapActivity(config, _query);

                    finish();
                }
                else if (configList.size() > 1)
                {
                    final SchoolMapConfig campusConfig = _result.getCampusConfig(DataCallUtil.getCurrentCampus());
                    //handle the case if the current campus has a matching config.
                    if (campusConfig != null)
                    {
                        Logr.debug("Got multiple maps, but campus was already selected");

                        // The cast expects getCampusConfig to return one of the parsed
                        // MapConfigurationViewObject entries; anything else throws, and the catch
                        // below logs it.
                        goToMapActivity((MapConfigurationViewObject) campusConfig, _query);

                        finish();
                    }//handle the case if there was no query
                    else if(StringUtil.isEmpty(_query))
                    {
                        Logr.debug("got multiple maps, show the selector");

                        populateCampusList(configList);
                    }// handle case if there was a query
                    else
                    {
                        // With a query and several campuses, the first campus is opened; it leaves
                        // the search list, and getNextCampusToBeSearched can supply the rest.
                        final MapConfigurationViewObject config = configList.get(0);

                        goToMapActivity(config, _query);

                        finish();
                    }
                    // Only the multi-campus branch removes the loading view; the other branches
                    // finish the activity.
                    _dataLoadHelper.removeLoadingView();
                }
                else
                {
                    Toast.makeText(this, R.string.error_no_campuses, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
        catch (final Exception e)
        {
            Logr.error("Error receiving plist response", e);
        }
    }

    /**
     * Method used to load the available campuses found in the plist.
     */
    private void populateCampusList(final List<MapConfigurationViewObject> _campuses)
    {
        _dataLoadHelper.setLoadingView(null, getListView());
        _dataLoadHelper.setHeader(this, getString(R.string.campuses), null);
        Logr.debug("populating list with campuses <" + _campuses.size() + ">");

        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setEnabled(true);

        // The adapter is built over the same list object stored in _tempCampuses.
        final ViewObjectListAdapter<MapConfigurationViewObject> _listAdapter = new ViewObjectListAdapter<MapConfigurationViewObject>(this, _campuses,
                                                                                                                                     LIST_CELL);

        setListAdapter(_listAdapter);
    }

    @Override
    public void safeOnListItemClick(final ListView _view, final View _v, final int _position, final long _id)
    {
        // Restores the full search list before each pick so that goToMapActivity removes only the
        // campus just chosen.
        if(_tempCampuses != null && _tempCampuses.size() > 0)
        {
            _searchCampusList.clear();
            _searchCampusList.addAll(_tempCampuses);
        }

        Logr.debug("got safeOnListItemClick for " + _position);

        final MapConfigurationViewObject mapConfig = (MapConfigurationViewObject) _view.getItemAtPosition(_position);

        Logr.debug("got mapConfig " + mapConfig);

        // This screen is not finished here, so going back returns to the campus list.
        goToMapActivity(mapConfig, _query);
    }

    /**
     * Records the campus, removes it from the search list, then opens GMapsActivity or
     * MapActivity. The event and building bundles from this activity's intent are forwarded only
     * on the MapActivity path.
     */
    private void goToMapActivity(final MapConfigurationViewObject _config, final String _searchQuery)
    {
        // campus has been selected
        _currentCampus = _config;

        removeCampusFromSearchList(_currentCampus);

        Logr.debug("got MapActivity request " + _currentCampus.getId());

        // determine if user is using google maps
        final boolean googleMapCheck = useGoogleMaps();

        if (googleMapCheck)
        {
            callGMapsActivity(_searchQuery);
        }
        else
        {
            final Bundle eventLocationsInfo = getIntent().getBundleExtra("event_locations_info");
            final Bundle buildingInfo = getIntent().getBundleExtra("building_location_info");

            final Intent mapActivityIntent = new Intent(this, MapActivity.class);
            mapActivityIntent.putExtra("search_query", _searchQuery);
            mapActivityIntent.putExtra("event_locations_info", eventLocationsInfo);
            mapActivityIntent.putExtra("building_location_info", buildingInfo);
            startActivity(mapActivityIntent);
        }
    }

    // checks to see that the app has google only
    public static boolean useGoogleMaps()
    {
        return ModuleConfigInformation.getBooleanVal("maps", "google_only");
    }

    private void callGMapsActivity(final String _searchQuery)
    {
        Logr.debug("School only has google maps (or device is too old to support multitouch et al.  GoogleMaps!");

        // The campus start position is passed as LAT/LONG extras, which GMapsActivity uses instead
        // of the selected campus's coordinates.
        final double latitude = _currentCampus.getInitialLatitude();
        final double longitude = _currentCampus.getInitialLongitude();

        final Intent gmapActivityIntent = new Intent(this, GMapsActivity.class);
        gmapActivityIntent.putExtra(LAT, latitude);
        gmapActivityIntent.putExtra(LONG, longitude);
        gmapActivityIntent.putExtra(MAPS_SEARCH_QUERY, _searchQuery);
        gmapActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(gmapActivityIntent);
    }
}
