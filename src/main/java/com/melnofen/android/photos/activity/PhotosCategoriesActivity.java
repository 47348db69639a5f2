/*
 * Shows a list of photo categories and sends the user on to a deeper category list or a photo
 * grid. safeOnCreate reads the optional category id and name from the launching intent, sets the
 * title and starts the load. startDataLoad enqueues the categories request, and populateView takes
 * the PhotoCategoryResponse. populateView narrows that response to one category's subcategories
 * when an id was given, then either lists the result or, with a single entry, forwards past it.
 * _categoryList is shared by populateView and the click handler, so row positions map straight to
 * its indexes.
 */
package com.melnofen.android.photos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.ImageRequestManager;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.photos.R;
import com.melnofen.android.photos.uiwrapper.PhotoCategoryViewObject;
import com.melnofen.android.photos.util.CallBuilderUtil;
import com.melnofen.shared.analytics.manager.PhotosAnalytics;
import com.melnofen.shared.xml.central.photos.PhotoCategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class PhotosCategoriesActivity extends DataListActivity {

	/**
	 * Rows currently shown; populateView sets this to the response list or to a subcategory list,
	 * and the click handler indexes it by row position.
	 */
	private List<PhotoCategoryViewObject> _categoryList = null;
	private static final int LAYOUT_TYPE = R.layout.photo_category_item;
	private String _id = null;
	private Intent _intent = null;
	private String _catName = "";
	public static final String CATEGORY_ID = "CATEGORY_ID";
	public static final String CATEGORY_NAME = "CATEGORY_NAME";
	
	private TextView _titleText = null;

	@Override
	public void safeOnCreate(Bundle savedInstanceState) {
		PhotosAnalytics.opened(AndroidAnalyticsUtil.get(this));

		setContentView(R.layout.photos_categories_background);
		
		_titleText = (TextView) findViewById(R.id.list_header_title);

		// Typing on the keyboard starts a local search, the same search the menu item opens.
		setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);

		_intent = getIntent();
		if(_intent.hasExtra(CATEGORY_ID)) {
			_id = _intent.getExtras().getString(CATEGORY_ID);
		}
		
		if(_intent.hasExtra(CATEGORY_NAME)) {
			_catName = _intent.getExtras().getString(CATEGORY_NAME);
		}
		else {
			// With no name extra, the title falls back to the generic categories string.
			_catName = getResources().getString(R.string.categories);
		}

		_titleText.setText(_catName);

		_dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.loading);
		_dataLoadHelper.initiateDataLoad(this, PhotoCategoryResponse.class);
	}

	@Override
	protected void safeOnCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_search_menu, menu);
	}
	
	@Override
	protected boolean safeOnOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.search_photo:
				onSearchRequested();
				break;
		}
		
		// Every item is reported as handled, including ids other than the search item.
		return true;
	}

	@Override
	protected void populateView(Object result) {
	
		getListView().setDivider(getResources().getDrawable(R.drawable.dialog_separator));
		getListView().setDividerHeight(2);

		if(result != null) {
			_categoryList = ((PhotoCategoryResponse) result).getResult();

			// With an id, only that category's subcategories are shown; the category is looked for at
			// every level. If no category matches the id, the full top-level list stays in place.
			if(_id != null) {
				// Iterating over a copy leaves the response list unchanged while subcategories are
				// appended. Because the loop bound is read on each pass, the appended entries are
				// visited too, level by level.
				List<PhotoCategoryViewObject> searched = new ArrayList<PhotoCategoryViewObject>(_categoryList);
				for(int i = 0; i < searched.size(); i++) {
					PhotoCategoryViewObject category = searched.get(i);
					if(category.getId().equals(_id)) {
						_categoryList = category.getSubcategories();
						break;
					}
					searched.addAll(category.getSubcategories());
				}
			}

			// A list of one row is skipped: the next screen opens directly and this one finishes,
			// so Back does not return to it. An empty list still goes to the adapter and shows no
			// rows.
			if(_categoryList.size() == 1) {
				Intent intent = getIntentBasedOnNumberOfChildren(_categoryList.get(0));
				startActivity(intent);
				finish();
			}
			else {
				ViewObjectListAdapter<PhotoCategoryViewObject> adapter = new ViewObjectListAdapter<PhotoCategoryViewObject>(this, _categoryList, LAYOUT_TYPE);
				setListAdapter(adapter);
				MenuUtil.indicateAvailableMenuOptions(this, R.string.press_menu_to_search_photos);
			}
		}
	}

	/**
	 * Picks the next screen for a category: another category list when it has subcategories,
	 * otherwise the photo grid. With exactly one subcategory, the result is whatever the recursion
	 * returns for that subcategory, so chains of single children are skipped. For example,
	 * category A whose only child is B, where B has no children, yields a grid intent carrying B's
	 * id and name.
	 */
	private Intent getIntentBasedOnNumberOfChildren(PhotoCategoryViewObject category) {
		Intent intent = null;

		Class activityToUse;

		if(category.hasSubcategories()) {
			activityToUse = PhotosCategoriesActivity.class;
		}
		else {
			activityToUse = PhotosGridActivity.class;
		}

		intent = new Intent(this, activityToUse);

		if(category.getSubcategories().size() == 1) {
			PhotoCategoryViewObject subcat = (PhotoCategoryViewObject) category.getSubcategories().get(0);
			intent = new Intent(this, PhotosGridActivity.class);
			intent.putExtra(CATEGORY_ID, subcat.getId());
			intent.putExtra(CATEGORY_NAME, subcat.getName());
			intent = getIntentBasedOnNumberOfChildren(subcat);
		}
		else {
			intent.putExtra(CATEGORY_ID, category.getId());
			intent.putExtra(CATEGORY_NAME, category.getName());
		}
		
		return intent;
	}
	
	@Override
	public void safeOnDestroy() {
		// Pending image loads are dropped when the screen goes away, before the close is reported
		// to analytics.
		ImageRequestManager.getManager().clearImageRequests();
		PhotosAnalytics.closed(AndroidAnalyticsUtil.get(this));
	}

	@Override
	public void startDataLoad() {
		RequestCallSpec photoCall = CallBuilderUtil.getPhotosCategories(this);
		_dataLoadHelper._manager.enqueueRequest(photoCall);
	}

	@Override
	public void safeOnListItemClick(ListView l, View v, int position, long id) {
		// The adapter was built from _categoryList, so the clicked position indexes the same
		// entry.
		PhotoCategoryViewObject category = _categoryList.get(position);
		PhotosAnalytics.selectedCategory(AndroidAnalyticsUtil.get(this), category.getName(), category.getId());
		Intent intent = getIntentBasedOnNumberOfChildren(category);
		startActivity(intent);
	}
}
