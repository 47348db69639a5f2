/*
 * Builds the courses tab screen with three tabs, for category browsing, bookmarks and most recent,
 * each of which is its own activity. An optional search_query extra is passed on to the first
 * tab's intent.
 */
package com.melnofen.android.courses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melnofen.android.core.activity_helpers.StandardTabActivity;
import com.melnofen.android.courses.R;

/**
 * Main Course tab activity, manages Search, Bookmarked courses, and Most Recent courses.
 */
public class NCoursesTabActivity extends StandardTabActivity {

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
    	
    	// Optional search query passed in via the intent extras
        String searchQuery = null;
        // getExtras returns null when the intent carries no extras, hence the check. In that case
        // searchQuery stays null and is still put into the first tab's intent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	searchQuery = extras.getString("search_query");
        }

        TabHost tabHost = getTabHost();

        Intent courseSearchIntent = new Intent(this, NCoursesCategoryActivity.class);
        courseSearchIntent.putExtra("search_query", searchQuery);
        // The tags "one", "two" and "three" identify each tab to the TabHost.
        this.addTab(tabHost, courseSearchIntent, "one", R.drawable.tab_selector_search, R.string.tab_search);

        Intent courseBookmarks = new Intent(this, NCoursesBookmarksActivity.class);
        this.addTab(tabHost, courseBookmarks, "two", R.drawable.tab_selector_bookmarks, R.string.tab_bookmarks);

        Intent courseMostRecent = new Intent(this, NCoursesMostRecentActivity.class);
        this.addTab(tabHost, courseMostRecent, "three", R.drawable.tab_selector_most_recent, R.string.tab_most_recent);
    }
    
}
