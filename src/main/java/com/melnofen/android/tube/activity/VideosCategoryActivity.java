package com.melnofen.android.tube.activity;

import android.app.Activity;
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
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.tube.R;
import com.melnofen.android.tube.uiwrapper.VideoCategoryViewObject;
import com.melnofen.android.tube.utils.CallBuilderUtil;
import com.melnofen.shared.analytics.manager.VideosAnalytics;
import com.melnofen.shared.xml.central.video.VideoCategoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to display categories or sub-categories that contains a video preview as a list
 */
public class VideosCategoryActivity extends DataListActivity {

	/**
	 * Holds the list currently shown; list clicks index into it, so it must match the adapter's
	 * contents.
	 */
	private List<VideoCategoryViewObject> _categoryList = null;
	public static final String PARENT_CATEGORY_NAME = "PARENT_CATEGORY_NAME";
	private String _parentCategoryName = null;
	private static final int LAYOUT_TYPE = R.layout.videos_category_item;

	@Override
    public void safeOnCreate(Bundle savedInstanceState) {
		VideosAnalytics.appOpened(AndroidAnalyticsUtil.get(this));
		
		super.setContentView(R.layout.video_list_screen);
		
		TextView headerName = (TextView)findViewById(R.id.list_header_title);
        this.setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL);
		
		Intent intent = this.getIntent();
		// When started without the extra, the localized "categories" string is used as the parent
		// name, and populateView then looks for a top-level category with that name.
		if (intent.hasExtra(PARENT_CATEGORY_NAME))
		{
			_parentCategoryName = intent.getExtras().getString(VideosCategoryActivity.PARENT_CATEGORY_NAME);
		}
		else
		{
			_parentCategoryName = this.getResources().getString(R.string.categories);
		}
		headerName.setText(_parentCategoryName);
		
		// The loading sign is shown before the load starts so it is visible while the request
		// runs; populateView receives the result.
		_dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.loading);
        _dataLoadHelper.initiateDataLoad(this, VideoCategoryResponse.class);
    }

    
    
    @Override
    protected void safeOnCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.vide_search_menu, menu);
    }
    
    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item)
    {
    	switch(item.getItemId())
    	{
    		case R.id.search_video:
    			onSearchRequested();
    			break;
    		default:
    		break;
    	}
    	
    	// Returns true for every item, including ones not handled here.
    	return true;
    }


	@Override
	protected void populateView(Object result) {

		this.getListView().setDivider(this.getResources().getDrawable(R.drawable.dialog_separator));
		this.getListView().setDividerHeight(2);
		if(result != null)
		{
			// The category named by the parent name is looked for at every level, the top level
			// first. With no category whose name matches, the full top-level list is kept and shown.
			_categoryList = ((VideoCategoryResponse)result).getResult();
			if (_parentCategoryName != null)
			{
				List<VideoCategoryViewObject> searched = new ArrayList<VideoCategoryViewObject>(_categoryList);
				for (int i = 0; i < searched.size(); i++)
				{
					VideoCategoryViewObject categoryItem = searched.get(i);
					if (categoryItem.getName().equals(_parentCategoryName))
					{
						_categoryList = categoryItem.getSubcategories();
						break;
					}
					searched.addAll(categoryItem.getSubcategories());
				}
				
			}
			
			// With exactly one entry, this screen is skipped: the next screen is opened directly
			// and this one is finished so Back does not return to a one-item list. An empty list
			// falls through to an empty adapter.
			if (_categoryList.size() == 1)
			{
				//There is only one category/subcategory so no need to browse through it
				VideoCategoryViewObject categoryToReplace = _categoryList.get(0);
				Intent intent = getIntentBasedOnNumberOfChildren(categoryToReplace);
				startActivity(intent);
				finish();
			}
			else
			{
				ViewObjectListAdapter<VideoCategoryViewObject> listAdapter = new ViewObjectListAdapter<VideoCategoryViewObject>(this, _categoryList, LAYOUT_TYPE);
				this.setListAdapter(listAdapter);
				MenuUtil.indicateAvailableMenuOptions(this, R.string.press_menu_to_search_videos);
			}

		}
		
	}

	@Override
	public void safeOnDestroy() {
		// Clears every pending request in the shared manager, not only the one this screen
		// enqueued.
		DataRequestManager.getManager().clearDataRequests();		
	}
	
	@Override
	public void startDataLoad()
	{
		RequestCallSpec spec = CallBuilderUtil.getVideoCategories(this);
        _dataLoadHelper._manager.enqueueRequest(spec);
	}

	@Override
	public void safeOnListItemClick(ListView l, View v, int position, long id) {

		// position indexes _categoryList, which is the same list passed to the adapter in
		// populateView.
		VideoCategoryViewObject categoryItem =  _categoryList.get(position);
		Intent intent = getIntentBasedOnNumberOfChildren(categoryItem);
		startActivity(intent);
	}

	/**
	 * Handles the case where a category item only contains one sub category.
	 * Only display the last sub category name so we do not have any blank list items.
	 * 
	 * This is only done if the "categoryItem" has only one sub category. Otherwise
	 * it returns the intent that contains all the appropriate intent data
	 * 
	 * @param categoryItem object to extract name and any possible children from
	 */
	@SuppressWarnings("rawtypes")
	private Intent getIntentBasedOnNumberOfChildren(VideoCategoryViewObject categoryItem) {
		Class intentClass = null;
		
		// A category with children opens another category list; a leaf opens the video previews.
		if (categoryItem.hasSubcategories())
		{
			intentClass = VideosCategoryActivity.class;
		}
		else
		{
			intentClass = VideoPreviewActivity.class;
		}
		
		Intent intent = new Intent(this, intentClass);
		
		// With a single child, the method recurses on that child, so a chain of one-child
		// categories is collapsed down to the first node with zero or several children. The intent
		// built above is then replaced. subIntent is never started or returned.
		if (categoryItem.getSubcategories().size() == 1)
		{
			VideoCategoryViewObject subCategoryItem = (VideoCategoryViewObject) categoryItem.getSubcategories().get(0);
			Intent subIntent = new Intent(this, VideoPreviewActivity.class);
			subIntent.putExtra(PARENT_CATEGORY_NAME, subCategoryItem.getName());
			intent = getIntentBasedOnNumberOfChildren(subCategoryItem);
		}
		else
		{
			// The receiving screen reads this name to pick its subcategories or previews.
			intent.putExtra(PARENT_CATEGORY_NAME, categoryItem.getName());
		}
		
		return intent;
	}
}
