/*
 * Base for course list screens that have a search bar. It sets the search layout, wires both the
 * text field and the button to kickOffSearch, and enforces a minimum query length read from a
 * string resource. Subclasses set _isSearchActivity to choose what a valid query does: rerun this
 * screen's own load in place, or open NCoursesSearchActivity with the query. When the module
 * config disables search, the bar is hidden and no listeners are attached.
 */
package com.melnofen.android.courses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.KeyboardUtil;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.courses.R;
import com.melnofen.shared.analytics.manager.CoursesAnalytics;

/*
 * Base for list screens that need a search bar.
 * 
 * The search bar is hidden when search is disabled in the module config.
 */
public abstract class NCoursesGeneralActivity extends DataListActivity {
	
	/**
	 * Set by each subclass after calling super.safeOnCreate; false means a query opens
	 * NCoursesSearchActivity.
	 */
	protected boolean _isSearchActivity;
	protected int _minSearchStringLen;
	
	protected EditText _searchField;
	
	protected static final int LAYOUT_TYPE = R.layout.search_view;
	protected static final int LIST_CELL = R.layout.generic_list_item;
	
	@Override
	public void safeOnCreate(Bundle savedInstanceState) {
		this.setContentView(LAYOUT_TYPE);

		// The resource must hold an integer string, or parseInt throws NumberFormatException.
		_minSearchStringLen = Integer.parseInt(getString(R.string.min_courses_search_string_len));
		
		boolean searchDisabled = ModuleConfigInformation.getBooleanVal("courses", "search_disabled");
		
		if (searchDisabled) {
			findViewById(R.id.search_bar).setVisibility(View.GONE);
		} else {
			_searchField = (EditText)findViewById(R.id.search_field);		
			_searchField.setOnKeyListener(new SearchOnKeyListener());
			
			ImageButton search_button = (ImageButton) findViewById(R.id.search_button);
			search_button.setOnClickListener(new SearchListener());
		}
	}
	
	public void kickOffSearch() {
		// The text is trimmed before the length check, so "  ab " counts as 2 characters.
		String searchVal = _searchField.getText().toString().trim();
		
		// With a minimum of 3, "abc" passes, while "ab" shows the too-short toast with 3
		// substituted into the message.
		if (searchVal.length() >= _minSearchStringLen) {
			KeyboardUtil.hideKeyboard(this,_searchField);
			
			if (_isSearchActivity) {
				executeSearch();
			} else {
				callSearchActivity(searchVal);
			}
		} else {
			String formatStr = getResources().getString(R.string.search_too_short);
			String errMsg = String.format(formatStr, Integer.valueOf(_minSearchStringLen));
			Toast.makeText(getBaseContext(), errMsg, Toast.LENGTH_LONG).show();
		}			
	}
	
	protected void executeSearch() {
		 // Shows the loading sign, then the subclass's startDataLoad sends the request.
		 _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
		 startDataLoad();
	}

	public void callSearchActivity(String searchVal) {
	    	CoursesAnalytics.search(AndroidAnalyticsUtil.get(this), searchVal);
	    	
		Intent searchIntent = new Intent(this, NCoursesSearchActivity.class);
		searchIntent.putExtra(NCoursesSearchActivity.SEARCH_VALUE, searchVal);
		startActivity(searchIntent);
	}
	
	protected class SearchListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			kickOffSearch();
		}
	}
	
	protected class SearchOnKeyListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean eventHandled = false;
			// Only the key release triggers the search, so one press starts one search instead of
			// one for down and one for up. All other keys return false and reach the field as
			// normal.
			if (((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))
					&& (event.getAction() == KeyEvent.ACTION_UP)) { 
				kickOffSearch();
				eventHandled = true;
			}
			
			return eventHandled;
		}
	}
}
