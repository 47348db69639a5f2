/*
 * Shows sports as expandable groups, with each sport's teams as children, and opens a team screen
 * when a team is chosen. The list request goes through DataRequestManager, and the response comes
 * back to the annotated subscriber methods, which pass it to populateView. That call stores the
 * list and its hash and rebuilds the adapter. After every populateView, CheckAthleticsVersion
 * fetches the list again off the UI thread and compares hash values. When the hash differs, it
 * clears cached images, requests and stored athletics files, then saves the fresh response as the
 * campus config file. The sport that group or child handlers pick is kept in a static field and
 * read by launchAthleticsTabActivity.
 */
package com.melnofen.android.athletics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.melnofen.android.athletics.R;
import com.melnofen.android.athletics.response.AthleticsListResponse;
import com.melnofen.android.athletics.uiwrapper.AthleticsSportViewObject;
import com.melnofen.android.athletics.uiwrapper.AthleticsTeamViewObject;
import com.melnofen.android.athletics.util.AthleticsCallBuilderUtil;
import com.melnofen.android.athletics.util.AthleticsState;
import com.melnofen.android.core.j.AppFiles;
import com.melnofen.android.central.task.AppDescriptor;
import com.melnofen.android.core.activity_helpers.ExpandableDataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.ViewObjectExpandableListAdapter;
import com.melnofen.android.mosaic_shared.util.MosaicLocalyticsUtil;
import com.melnofen.android.mosaic_shared.util.TCR;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.AthleticsAnalytics;
import com.melnofen.shared.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * An activity that displays a list of athletic organizations.
 *  
 * <p>
 * The data is obtained by an athletics web service.
 * 
 */
public class AthleticsListActivity extends ExpandableDataListActivity
{
    /**
     * Replaced by populateView on the UI thread and read by the background version check through
     * displayData callers, so it is volatile; group positions from the list view index straight
     * into it.
     */
    private volatile List<AthleticsSportViewObject> _sportsList;
    private String _athleticsConfigName;
    /**
     * Static, so the last selected sport is shared by every instance of this activity;
     * onGroupExpand and onChildClick must set it before launchAthleticsTabActivity reads it.
     */
    private static AthleticsSportViewObject _sport;
    private String _organizationID;
    private String _athleticsIconDirectory;
    private String _currentCampusID;
    /**
     * Hash of the list last shown; CheckAthleticsVersion compares a newly fetched hash against it
     * to decide whether stored data is stale.
     */
    private String _currentHashVal;

    /**
     * Group background while collapsed; the expanded variant and the middle/bottom child variants
     * let a group and its teams draw as one joined block.
     */
    private static final int SELECTOR_GROUP_IS_NOT_EXPANDED = R.drawable.selector_sport_solo;
    private static final int SELECTOR_GROUP_IS_EXPANDED = R.drawable.selector_sport_top;
    private static final int SELECTOR_CHILD_MIDDLE = R.drawable.selector_sport_middle;
    private static final int SELECTOR_CHILD_BOTTOM = R.drawable.selector_sport_bottom;

    private static final int LAYOUT_GROUP = R.layout.sport_list_item;
    private static final int LAYOUT_CHILD = R.layout.child_sport_list_item;

    /**
     * Name passed to Context.getDir, so every call to getAthleticsDataRootDirectory resolves to
     * the same private app directory.
     */
    public static final String ATHLETICS_DATA_ROOT = "athletics_data_root";

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
    	super.safeOnCreate(savedInstanceState);
    	// DataRequestManager hands the list to the screens registered for its class.
    	_dataLoadHelper.setResponseTypes(AthleticsListResponse.class);
    	_dataLoadHelper.registerListeners(this);
    	// Marks athletics as the current module; safeOnDestroy removes the same module ID, so the
    	// two calls pair up over the activity's life.
    	AppDescriptor.getAppDescriptor(this).setCurrentModule(InterModuleConstants.ATHLETICS.getModuleID());
    	_organizationID = AppDescriptor.getAppDescriptor(this).getOrganizationID();
    	_currentCampusID = AppDescriptor.getAppDescriptor(this).getCurrentCampus().getCampusID();
        // The names are built from organization and campus IDs, so each campus keeps its own
        // files; for organization "42" and campus "main" this gives
        // "42_main_athletics_config.xml".
        _athleticsConfigName = _organizationID + "_" + _currentCampusID + "_athletics_config.xml";
        _athleticsIconDirectory = _organizationID + "_" + _currentCampusID + "_athletics_icons";
        // Published so other athletics screens can find the icon directory for the current campus.
        AthleticsState.setCurrentAthleticsIconDir(_athleticsIconDirectory);
    	
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getExpandableListView().setSelector(R.drawable.list_separator_transparent);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setTitle(TCR.getString("athletics", R.string.athletics));
        actionBar.setDisplayHomeAsUpEnabled(true);

    }
    
    @Override
    public void safeOnResume()
    {
    	super.safeOnResume();
        // load the data again to verify we have latest version
        startDataLoad();
    }

    @Override
    public void startDataLoad()
    {
        // The same call spec is rebuilt inside CheckAthleticsVersion, so both paths hit the same
        // endpoint.
        RequestCallSpec athleticsWebCall = AthleticsCallBuilderUtil.getSportsListWebCall(this);
        DataRequestManager.getManager().enqueueRequest(athleticsWebCall);
    }

    @Override
    public void safeOnDestroy()
    {
    	super.safeOnDestroy();
    	// Undoes setCurrentModule from safeOnCreate.
    	AppDescriptor.getAppDescriptor(this).removeModule(InterModuleConstants.ATHLETICS.getModuleID());
    }

    public void setSportViewObject(AthleticsSportViewObject s)
    {
        _sport = s;
    }

    /**
     * Begins the AthleticsTabActivity.
     * @param listPosition the list position of the selected team.
     */
    public void launchAthleticsTabActivity(int listPosition)
    {
        // Guards against a sport with no teams or a position past the end; with 3 teams, position
        // 3 shows the toast instead of throwing.
        if (_sport.getTeams().isEmpty() || _sport.getTeams().size() <= listPosition)
        {
            Toast.makeText(this, getString(TCR.getString("no_team_available", R.string.no_team_available)), Toast.LENGTH_SHORT).show();
        }
        else
        {
            AthleticsTeamViewObject t = _sport.getTeams().get(listPosition);
            // Analytics and the Localytics event both use the team code as the team identifier,
            // and the same code is sent to the tab activity as "team_id".
            AthleticsAnalytics.teamOpened(AndroidAnalyticsUtil.get(this), t.code);

            HashMap<String, String> localyticsValues = new HashMap<String, String>();
            localyticsValues.put("Team", t.code);
            MosaicLocalyticsUtil.tagEvent(this, "Athletics Team Opened", localyticsValues);

            Intent intent = new Intent(this, AthleticsTabActivity.class);
            intent.putExtra("team_id", t.code);
            intent.putExtra("sport_name", t.name);
            startActivity(intent);
        }
    }


    @Override
    public void onGroupExpand(int groupPosition)
    {
        // Group positions match _sportsList indexes because the adapter is built from that list in
        // displayData.
        setSportViewObject(_sportsList.get(groupPosition));
        // A sport with zero or one team is not shown expanded: the group collapses at once and
        // position 0 is launched, which for zero teams ends in the no-team toast.
        if (_sport.getTeams().size() < 2)
        {
            getExpandableListView().collapseGroup(groupPosition);
            launchAthleticsTabActivity(0);
        }
        super.onGroupExpand(groupPosition);
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        // The child position indexes the chosen sport's team list, matching the child rows
        // displayData built from getTeams.
        setSportViewObject(_sportsList.get(groupPosition));
        launchAthleticsTabActivity(childPosition);
        return super.onChildClick(parent, v, groupPosition, childPosition, id);
    }

    private void displayData()
    {
        // One inner list per sport, in the same order as _sportsList, so group i's children are
        // the teams of sport i.
        List<List<AthleticsTeamViewObject>> teamslist = CollectionUtil.newDoubleArrayList();
        ExpandableListView expandableListView = getExpandableListView();

        // disable drawing dividers and expansion grouping indicator
        expandableListView.setDivider(null);
        expandableListView.setGroupIndicator(null);

        for (AthleticsSportViewObject obj : _sportsList)
            teamslist.add(obj.getTeams());

        // Groups and children use separate layouts, container IDs and selectors; group selectors
        // switch on expansion state, while child selectors separate the middle rows from the last
        // row.
        ViewObjectExpandableListAdapter<List<AthleticsTeamViewObject>, AthleticsSportViewObject> adapter =
                new ViewObjectExpandableListAdapter<List<AthleticsTeamViewObject>, AthleticsSportViewObject>(this, _sportsList,
                        LAYOUT_GROUP, R.id.linear_layout_sport_groups, SELECTOR_GROUP_IS_NOT_EXPANDED,
                        SELECTOR_GROUP_IS_EXPANDED, teamslist, LAYOUT_CHILD, R.id.linear_layout_sport_children,
                        SELECTOR_CHILD_MIDDLE, SELECTOR_CHILD_BOTTOM);
        setListAdapter(adapter);

        registerForContextMenu(expandableListView);
    }

    @Subscribe
    public void onAthleticsListResponseError(AthleticsListResponse.Error event)
    {
        // Errors are handed to the shared handler with the response class and original request so
        // it can report or retry as the base class decides.
        handleTaskException(event.getThrowable(), AthleticsListResponse.class, (RequestCallSpec) event.getRequest());
    }
    
    
    @Subscribe
    public void onAthleticsListResponse(AthleticsListResponse r)
    {
    	Logr.debug(getClass().getSimpleName() + " received response: " +
            r.getClass().getSimpleName());
    	// doPopulateView is the base-class route that ends in populateView below.
    	doPopulateView(r);
    }

    @Override
    public void populateView(Object data)
    {
        try
        {
            if (data instanceof AthleticsListResponse)
            {
                AthleticsListResponse r = (AthleticsListResponse)data;
                // The hash is stored before the list so the version check started in finally
                // compares against this response.
                _currentHashVal = r.getHashValue();
                _sportsList = r.getResult();
                displayData();
            }
        }
        catch (Exception e)
        {
            Logr.error("Error in populateView in SportsListActivity", e);
        }
        finally // check to see if there is any update for Athletics data
        {
            // Runs whether or not display succeeded, so each response, including one of another
            // type, triggers one version check.
            new CheckAthleticsVersion().execute();
        }
    }



    /*
     *  Check server if there is any new Athletics data
     *
     */
    class CheckAthleticsVersion extends AsyncTask<Void, Void, Object>
    {
        /**
         * Both streams are fields so the finally block can close whichever pair is open, including
         * the second pair opened when an update is found.
         */
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        String newHashVal = "";
        /**
         * Stays false when the new hash is empty, so an empty hash never triggers clearing or
         * saving.
         */
        boolean updateAvailable = false;

        @Override
        protected Object doInBackground(Void... params)
        {
            try
            {
                RequestCallSpec webCall = AthleticsCallBuilderUtil.getSportsListWebCall(AthleticsListActivity.this);
                inputStream = DataCallUtil.sendDataGETRequest(AthleticsListActivity.this, webCall.getTargetUri(),
                								webCall.getTargetHost() , webCall.getVersion());
                // The 4096-byte buffer wraps the raw response stream before the handler parses it.
                bufferedInputStream = new BufferedInputStream(inputStream,4096);
                AthleticsListResponse response = (AthleticsListResponse)DataCallUtil.parse(webCall.getHandler(),
                        bufferedInputStream);

                newHashVal = response.getHashValue();

                // check new hash value against current hash value
                if (StringUtil.isNotEmpty(newHashVal))
                {
                    // Any change in the hash counts as an update; equal strings mean the stored
                    // data is current.
                    updateAvailable = !(_currentHashVal.equals(newHashVal));

                    if (updateAvailable)
                    {
                        // notify listeners that the athletics data is being replaced

                        Intent intent = new Intent("com.melnofen.android.athletics.activity" + ".athleticskillaction");
                        // Tells other athletics screens listening for this action that their data
                        // is about to be replaced.
                        sendBroadcast(intent);
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.clearMemoryCache();
                        imageLoader.clearDiskCache();

                        // Pending requests and cached responses are dropped so later loads fetch
                        // fresh data instead of the old list.
                        DataRequestManager.getManager().clearDataRequests();
                        DataRequestManager.getManager().clearCache();

                        // Empties the athletics root directory before the new config file is
                        // written into it.
                        AppFiles.deleteContents(AthleticsListActivity.this,
                                getAthleticsDataRootDirectory(AthleticsListActivity.this));
                    }

                    if (updateAvailable)
                    {
                    	// The first response stream was used up by parsing, so it is closed and a
                    	// second GET is made to get raw bytes to save.
                    	inputStream.close();
                    	bufferedInputStream.close();
                    	inputStream = DataCallUtil.sendDataGETRequest(AthleticsListActivity.this, 
                    						webCall.getTargetUri(), webCall.getTargetHost() ,webCall.getVersion());
                    	bufferedInputStream = new BufferedInputStream(inputStream,4096);
                    	
                        // Writes the unparsed response under the campus-specific config name
                        // inside the root directory just emptied.
                        AppFiles.save(AthleticsListActivity.this, 
                            getAthleticsDataRootDirectory(AthleticsListActivity.this),
							_athleticsConfigName, bufferedInputStream);
                    }

                    if (updateAvailable)
                    {
                        // Toasts must be shown on the UI thread, and doInBackground runs on a
                        // worker thread.
                        final Activity activity = AthleticsListActivity.this;
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(activity, "Celery - Football: New info available !", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
            catch (Exception e)
            {
                Logr.error("Error in CheckAthleticsVersion", e);
            }
            finally
            {
                // Closes the second stream pair when an update was found, otherwise the first;
                // failures here are only logged.
                try
                {
                    if (bufferedInputStream != null) bufferedInputStream.close();
                    if (inputStream != null) inputStream.close();
                }
                catch (IOException e)
                {
                    Logr.error("Error closing the version check stream", e);
                }
            }
            // The result is unused; the task works only through side effects.
            return null;
        }
    }



	@Override
	public boolean safeOnOptionsItemSelected(MenuItem item) {
		// Home is handled here and returns true; other items fall through to the base class
		// result.
		boolean result = true;
		switch (item.getItemId()) {
        case android.R.id.home:
            try  {
                // The springboard is looked up by class name at runtime, so a missing class is
                // logged rather than crashing.
                Class springboard = Class.forName("com.melnofen.android.central.activity.SpringboardActivity");      
                Intent intent = new Intent(this, springboard);
                // CLEAR_TOP drops the activities above an existing springboard instead of stacking
                // a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);               
            }
            catch (ClassNotFoundException e) {
                Logr.error("Failed to launch springboard", e);
            }
            break;
		default :
			result = super.safeOnOptionsItemSelected(item);
		}
		return result;
	}


    /**
     * get root directory that stores athletics data.
     * @return root directory
     */
    public static File getAthleticsDataRootDirectory(Context context)
    {
        // Return a File with a directory specific to the app.
        return context.getDir(ATHLETICS_DATA_ROOT, Context.MODE_PRIVATE);
    }

}
