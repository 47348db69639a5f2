/*
 * Shows the courses the user opened most recently, read from the local course database instead of
 * the network. Each start runs a LoadHistoryTask on the DAO. Its result arrives in onHistoryLoaded
 * and passes through doPopulateView to populateView, which fills the list or shows an empty
 * message. populateView also records whether any history exists, and that flag enables or disables
 * the single options-menu item, which clears the history and reloads. The DAO opened in
 * safeOnCreate is released in safeOnStop.
 */
package com.melnofen.android.courses.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.LoadHistoryTask;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.LoadHistoryInterface;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.courses.R;
import com.melnofen.android.courses.database.COCourseDao;
import com.melnofen.android.courses.uiwrapper.COCourseViewObject;
import com.melnofen.shared.analytics.manager.CoursesAnalytics;
import com.melnofen.shared.xml.central.courses.COCourse;

import java.util.List;

/*
 * Manages Most Recent Courses activity.
 */
public class NCoursesMostRecentActivity extends DataListActivity implements LoadHistoryInterface<COCourse> {

	private static final int LIST_ITEM = R.layout.generic_list_item;
	
	/**
	 * Controls whether the clear menu item is enabled; it stays false until a non-empty history
	 * has been shown.
	 */
	private boolean _hasMostRecent;
	private COCourseDao _dao = null;
	
	@Override
	public void safeOnCreate(Bundle savedInstanceState) {
		_hasMostRecent = false;
		
		_dao = COCourseDao.getCourseDao(this);
		
		ListView l = getListView();
        l.setBackgroundResource(R.color.std_list_background);
	}

	@Override
	public void safeOnStart() {
		// Loading in safeOnStart instead of safeOnCreate refreshes the list each time the screen
		// becomes visible again.
		loadMostRecent();
	}

	public void loadMostRecent() {
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
		
		// The task gets its own DAO from getCourseDao and does not use _dao.
		COCourseDao cdao = COCourseDao.getCourseDao(this);
		
		LoadHistoryTask<COCourseViewObject> loadHistoryTask = new LoadHistoryTask<COCourseViewObject>(this, cdao);
		loadHistoryTask.execute();
	}
	
	@Override
	public void startDataLoad() {
		// Not used
	}
	
	@Override
    public void safeOnPrepareOptionsMenu(Menu menu) {
		// Index 0 is the only item added in safeOnCreateOptionsMenu, so this greys it out when
		// there is nothing to clear.
		menu.getItem(0).setEnabled(_hasMostRecent);
    }
	
	@Override
    protected void safeOnCreateOptionsMenu(Menu menu) {
    		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.clear_most_recent).setIcon(R.drawable.menu_clear_most_recent);     
    }
    
    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case Menu.FIRST: {    
	        	CoursesAnalytics.clearRecents(AndroidAnalyticsUtil.get(this));

	        	// Clears the stored history, then reloads, so the list shows the empty message and
	        	// the flag turns false.
	        	_dao.clearHistory();
	
			Toast.makeText(this, R.string.clear_most_recent_success, Toast.LENGTH_LONG).show();
	
			loadMostRecent();
			
	            break;
	        }
        }
        
        // Returns true for any item id, so every selection counts as handled.
        return true;
    }
    
	@Override
    public void safeOnStop() {
    		// Matches the getCourseDao call in safeOnCreate, which opened this DAO.
    		_dao.releaseDb();
    }

    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id) {
    	COCourse course = (COCourse)l.getItemAtPosition(position);
    	
    	NCoursesItemActivity.callCourseDetailActivity(this, course.getCourseId(), course.getParentId(), course.getNumber(), course.getName(), course.getDisplayName());
    }
    
	@Override
	public void onHistoryLoaded(List<COCourse> result) {
		doPopulateView(result);
	}
    
	@Override
	protected void populateView(Object response) {

		ListView l = getListView();
		l.setDivider(null);
		
		// Unchecked cast: the history task's result has to be a list of COCourseViewObject.
		List<COCourseViewObject> courseEntries = (List<COCourseViewObject>)response;
                
        if (courseEntries.isEmpty()) {
            _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_recent_courses);            
            _hasMostRecent = false;
        } else {
        		_hasMostRecent = true;
        		
        		ViewObjectListAdapter<COCourseViewObject> listAdapter = new ViewObjectListAdapter<COCourseViewObject>(this, courseEntries, LIST_ITEM);
            setListAdapter(listAdapter);
            
            // The menu hint is shown only when there is history to clear.
            MenuUtil.indicateAvailableMenuOptions(this, R.string.available_menu_option_courses_most_recent);
        }
    }

}
