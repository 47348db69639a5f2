/*
 * Lists the courses in one category. It reads the category id and a parent id from the intent,
 * shows the parent id as the header, then requests the category's items through the shared data
 * load helper. startDataLoad builds the request, and populateView receives the COCourseResponse
 * and either shows a no-courses message or fills the list. A tapped course opens the course detail
 * screen through callCourseDetailActivity, a static helper that the other course lists also call.
 */
package com.melnofen.android.courses.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.courses.R;
import com.melnofen.android.courses.uiwrapper.COCourseViewObject;
import com.melnofen.android.courses.util.CallBuilderUtil;
import com.melnofen.shared.analytics.manager.CoursesAnalytics;
import com.melnofen.shared.xml.central.courses.COCourse;
import com.melnofen.shared.xml.central.courses.COCourseResponse;

import java.util.List;

/*
 * Manages list of course items within a category.
 */
public class NCoursesItemActivity extends NCoursesGeneralActivity {

    public static final String CATEGORY_ID = "category_id";
    public static final String PARENT_ID = "parent_id";
    
    private String _categoryId;
    
    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
    	super.safeOnCreate(savedInstanceState);
    	
    	// False means a search typed on this screen opens NCoursesSearchActivity instead of
    	// reloading this list.
    	_isSearchActivity = false;

    		// Category id
    	_categoryId = getIntent().getStringExtra(CATEGORY_ID);

    		// Parent id - not essential, just used as header
    	String parentId = getIntent().getStringExtra(PARENT_ID);

		TextView hdr = (TextView)findViewById(R.id.search_view_header);
		hdr.setText(parentId);
    		
    	_dataLoadHelper.setHeader(this, parentId, null);
    	
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
        // COCourseResponse is the type that populateView later casts the response to.
        _dataLoadHelper.initiateDataLoad(this, COCourseResponse.class);
	}

    @Override
    public void startDataLoad() {
        // The request uses the category id that safeOnCreate read from the intent.
        RequestCallSpec coursesCall = CallBuilderUtil.getItemsCall(getApplicationContext(), _categoryId);
        _dataLoadHelper._manager.enqueueRequest(coursesCall);
    }	
    
    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id) {
    	COCourse course = (COCourse)l.getItemAtPosition(position);

    	callCourseDetailActivity(this, course.getCourseId(), course.getParentId(), course.getNumber(), course.getName(), course.getDisplayName());
    }    
    
    /**
     * Records an analytics event, then starts NCoursesDetailActivity with the course fields as
     * string extras. The key names used here are the ones the detail screen reads.
     */
    public static void callCourseDetailActivity(Activity activity, String id, String parentId, String courseNumber, String courseName, String displayName) {
        CoursesAnalytics.getDetailForCourse(AndroidAnalyticsUtil.get(activity), id, courseNumber, courseName, parentId);

        Intent courseDetailIntent = new Intent(activity, NCoursesDetailActivity.class);
	    	
		courseDetailIntent.putExtra("id", id);
        courseDetailIntent.putExtra("parent_id", parentId);
        courseDetailIntent.putExtra("course_number", courseNumber);
        courseDetailIntent.putExtra("course_name", courseName);
        courseDetailIntent.putExtra("display_name", displayName);
        
		activity.startActivity(courseDetailIntent);    	
    }
    
	@Override
	protected void populateView(Object response) {

		ListView l = getListView();
		// Dividers are removed for the course rows.
		l.setDivider(null);
		
		List<COCourseViewObject> courseList = ((COCourseResponse)response).getCourses();
	
		// An empty category shows the no-courses message instead of an empty adapter.
		if (courseList.size() == 0) { 
			_dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_courses);
		} else {		
			ViewObjectListAdapter<COCourseViewObject> listAdapter = new ViewObjectListAdapter<COCourseViewObject>(this, courseList, LIST_CELL);
	        setListAdapter(listAdapter);
		}
    }
    
}
