/*
 * Runs course searches and shows the results grouped under headers by parent id. It reuses the
 * search layout from NCoursesGeneralActivity, but because _isSearchActivity is set, a new query
 * reloads this screen instead of opening another one. The first query arrives in the intent and is
 * placed in the search field. startDataLoad always reads the query back from that field, so the
 * field supplies the text for every request. Empty results record an analytics event and show a
 * not-found message.
 */
package com.melnofen.android.courses.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.AutoSeparatedListAdapter;
import com.melnofen.android.courses.R;
import com.melnofen.android.courses.uiwrapper.COCourseViewObject;
import com.melnofen.android.courses.util.CallBuilderUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.CoursesAnalytics;
import com.melnofen.shared.xml.central.courses.COCourse;
import com.melnofen.shared.xml.central.courses.COCourseResponse;

import java.lang.reflect.Method;
import java.util.List;

/*
 * Search activity - uses same view as course items, but runs new searches in place
 * instead of launching another search activity.
 */
public class NCoursesSearchActivity extends NCoursesGeneralActivity {

	public static final String SEARCH_VALUE = "search_value";
	private String _searchVal;
    
    private static final int LAYOUT_HEADER = R.layout.header_layout;
    
    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
    	super.safeOnCreate(savedInstanceState);
    	
    	_isSearchActivity = true;
    	
    	// Set up header
    	String searchVal = (String)getIntent().getExtras().get(SEARCH_VALUE);
    	// The query has to be in the field because startDataLoad reads it from there, not from the
    	// intent.
    	_searchField.setText(searchVal);
    	
		TextView hdr = (TextView)findViewById(R.id.search_view_header);
		hdr.setText(this.getResources().getString(R.string.search));

    		// Get the search started  
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
        _dataLoadHelper.initiateDataLoad(this, COCourseResponse.class);
    }
    
    @Override
    public void startDataLoad() {
    	// _hasBeenPopulated is cleared before each new request because this screen can load more
    	// than once.
    	_hasBeenPopulated = false;
    	// Kept in _searchVal so populateView can report the exact query in the empty-result
    	// analytics event.
    	_searchVal = _searchField.getText().toString().trim();
    	RequestCallSpec searchCall = CallBuilderUtil.searchCoursesCall(getApplicationContext(), _searchVal);
        _dataLoadHelper._manager.enqueueRequest(searchCall);
    }	
    
    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id) {
    	COCourse course = (COCourse)l.getItemAtPosition(position);

    	NCoursesItemActivity.callCourseDetailActivity(this, course.getCourseId(), course.getParentId(), course.getNumber(), course.getName(), course.getDisplayName());
    }    
    
	@Override
	protected void populateView(Object response) {
		
		ListView l = getListView();
		l.setDivider(null);
		
		List<COCourseViewObject> courseList = ((COCourseResponse)response).getCourses();
	
		if (courseList.isEmpty()) { 
	        CoursesAnalytics.gotEmptyResultForSearch(AndroidAnalyticsUtil.get(this),_searchVal);

			_dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_course_found);
		} else {
			// Group entries under a header by parent id
			Method m = null;
			try {
				// Looked up by reflection and handed to the adapter as the grouping key; if the
				// lookup fails, only an error is logged and m is passed on as null.
				m = COCourse.class.getMethod("getParentId");
			} catch (Exception e) {
				Logr.error("Unable to get method for sorting course search results");
			}
			
			AutoSeparatedListAdapter<COCourseViewObject> adapter = new AutoSeparatedListAdapter<COCourseViewObject>(this, LIST_CELL, courseList, LAYOUT_HEADER, m, false);
			setListAdapter(adapter);
		}
    }
    
}
