/*
 * Lists videos for either a category named in the launching intent or a search query, in a list or
 * grid layout the user switches from the options menu. Category mode starts a load through
 * _dataLoadHelper, which leads to startDataLoad. Search mode enqueues a search call directly from
 * handleIntent. Each response reaches populateView, which builds a ViewObjectListAdapter with the
 * item layout for the current mode. Tapping an item packs its fields into VideoDetailData and
 * opens VideoDetailActivity. The layout choice survives recreation through the saved-state Bundle.
 */
package com.melnofen.android.tube.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.core.activity_helpers.DataActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.ImageRequestManager;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.tube.R;
import com.melnofen.android.tube.uiwrapper.VideoDetailViewObject;
import com.melnofen.android.tube.utils.CallBuilderUtil;
import com.melnofen.android.tube.utils.VideoDetailData;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.utils.DateObject;
import com.melnofen.shared.xml.central.video.VideoDetailResponse;

import java.util.List;

public class VideoPreviewActivity extends DataActivity implements OnItemClickListener{
	
	private static final String LAYOUT_STATE = "LAYOUT_STATE";
	/**
	 * These two values only tell grid from list; LIST_LAYOUT is the default whenever no saved
	 * state exists.
	 */
	private static final int GRID_LAYOUT = 1;
	private static final int LIST_LAYOUT = 0;
	private static final int GRID_LAYOUT_TYPE = R.layout.grid_screen_item;
	private static final int LIST_LAYOUT_TYPE = R.layout.video_preview_item;
	public static final String VIDEO_DETAIL_DATA = "VIDEO_DETAIL_DATA";
	/**
	 * Each response replaces this list, and a new search sets it to null. onItemClick indexes into
	 * it by adapter position.
	 */
	private List<VideoDetailViewObject> _videoList = CollectionUtil.newArrayList();
	private String _parentCategoryName = null;
	private TextView _titleText = null;
	private String _query = "";
	private boolean _isSearch = false;
	private ViewObjectListAdapter<VideoDetailViewObject> listAdapter = null;
	private AbsListView _view = null;
	private int _layoutType = LIST_LAYOUT;

	@SuppressWarnings("unchecked")
	@Override
	public void safeOnCreate(Bundle savedInstanceState){
		
		if(savedInstanceState != null && savedInstanceState.containsKey(LAYOUT_STATE)){
			_layoutType = savedInstanceState.getInt(LAYOUT_STATE);
		}
		else{
			_layoutType = LIST_LAYOUT;
		}
		
		@SuppressWarnings("rawtypes")
		Class[] types = { VideoDetailResponse.class };
		// The response type and listeners are set before initiateActivity so the helper can handle
		// the VideoDetailResponse that the first load produces.
		_dataLoadHelper.setResponseTypes(types);

		_dataLoadHelper.registerListeners(this);

		setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL);
		
		initiateActivity();
	}

	
	@Override
	public void safeOnSaveInstanceState(Bundle outState){
		outState.putInt(LAYOUT_STATE, _layoutType);	
	}
	
	/**
	 * Rebuilds the whole content view, so it runs on creation and again on each layout toggle.
	 * Each run finds the list or grid again, rewires the item click listener, shows the loading
	 * sign and starts a new load.
	 */
	private void initiateActivity(){
		_isSearch = false;
		if(_layoutType == LIST_LAYOUT){
			setContentView(R.layout.video_list_screen);
			_view = (ListView)findViewById(android.R.id.list);
		}
		else{
			setContentView(R.layout.video_grid_screen);
			_view =(GridView)findViewById(R.id.video_grid);
		}
		
		_view.setOnItemClickListener(this);
		
		_titleText = (TextView)findViewById(R.id.list_header_title);
		Intent intent = getIntent();
		_dataLoadHelper.displayLoadingSign(this, _view, R.color.white, R.string.loading, false);
		// The category extra is checked before the search action, so an intent carrying both is
		// treated as a category listing.
		if( intent.hasExtra(VideosCategoryActivity.PARENT_CATEGORY_NAME) ){
			_parentCategoryName = intent.getExtras().getString(VideosCategoryActivity.PARENT_CATEGORY_NAME);
			_titleText.setText(_parentCategoryName);
			_dataLoadHelper.initiateDataLoad(this, VideoDetailResponse.class);

		}
	
		else if(Intent.ACTION_SEARCH.equals(intent.getAction())){
			_query = intent.getStringExtra(SearchManager.QUERY);
			_titleText.setText( getResources().getString(R.string.searching_videos, _query) );

		}
		// Runs in every mode, but only acts when the intent's action is ACTION_SEARCH.
		handleIntent(intent);
	}
	
	
	
	@Override
	protected void safeOnPrepareOptionsMenu(Menu menu){
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.video_menu, menu);
		// Relies on the layout item sitting at index 1 of video_menu. Its title names the layout
		// the user would switch to, not the current one.
		MenuItem layoutChoice = menu.getItem(1);
		if(_layoutType == LIST_LAYOUT ){
			layoutChoice.setTitle(getString(R.string.grid_layout));
			layoutChoice.setIcon(R.drawable.menu_gridview);
		}
		else{
			layoutChoice.setTitle(getString(R.string.list_layout));
			layoutChoice.setIcon(R.drawable.menu_listview);
		}
	}

	
	@Override
	protected boolean safeOnOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
			case R.id.search_video:
				onSearchRequested();
				break;
			case R.id.layout_type:
				// The title decides the direction: a "list layout" title means the grid is
				// showing, so the mode becomes LIST_LAYOUT. In both cases initiateActivity
				// rebuilds the screen and reloads the data.
				if(item.getTitle().equals(getString(R.string.list_layout))){
					_layoutType = LIST_LAYOUT;
					initiateActivity();
				}
				else{
					_layoutType = GRID_LAYOUT;
					initiateActivity();
				}
				
				
				break;	
			
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void populateView(Object response){
		// Dividers exist only on ListView, so they are set in list mode only.
		if(_layoutType ==LIST_LAYOUT){
			((ListView)_view).setDivider(getResources().getDrawable(R.drawable.dialog_separator));
			((ListView)_view).setDividerHeight(2);
		}
		// A null response leaves the current adapter and title unchanged.
		if( response != null ){
			_videoList = ((VideoDetailResponse)response).getResult();
			if(_layoutType == LIST_LAYOUT){
				listAdapter = new ViewObjectListAdapter<VideoDetailViewObject>(this, _videoList, LIST_LAYOUT_TYPE);
			}
			else{
				listAdapter = new ViewObjectListAdapter<VideoDetailViewObject>(this, _videoList, GRID_LAYOUT_TYPE);
			}
			_view.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			// Only searches retitle the header. For example, 0 results shows no_results and 3
			// results shows search_results.
			if(_isSearch){
				if(_videoList.size()>0){
					_titleText.setText(getResources().getString(R.string.search_results));
				}
				else{
					_titleText.setText(getResources().getString(R.string.no_results));
				}
			}
			
		}
		
		MenuUtil.indicateAvailableMenuOptions(this, R.string.press_menu_to_change_layout_videos);
		// Both flags are reset after every populate, whether or not a response arrived.
		_isSearch = false;
		_hasBeenPopulated = false;
	}

	@Override
	public void safeOnDestroy(){
		// Pending data and image requests are dropped when the activity is destroyed.
		DataRequestManager.getManager().clearDataRequests();
		ImageRequestManager.getManager().clearImageRequests();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		
		VideoDetailViewObject item = _videoList.get(position);
		VideoDetailData data = new VideoDetailData();
		data.Title = item.getTitle();
		data.numRatings = getResources().getString(R.string.num_ratings, item.getNumberOfRatings());
		data.starImage = item.getImageResource();
		data.imageURL = item.getImageUrl();
		data.Description=item.getDescription();
		data.uploadedBy = getResources().getString(R.string.uploaded_by, item.getAuthor());
		DateObject date = item.getDate();
		// A missing upload date becomes an empty string, so the detail screen shows nothing there.
		data.uploadDate = (date != null) ? date._date : "";
		data.numFavorites = getResources().getString(R.string.numfavorites, item.getNumberOfFavorites());
		data.numView = getResources().getString(R.string.views, item.getNumberOfViews());
		data.providedBy = getResources().getString(R.string.provided, item.getProvider());
		data.videoURL = item.getThreeGPURL();
		// The 3GP URL is preferred, and a null or empty one falls back to the item's content URL.
		if(StringUtil.isEmpty(data.videoURL)){
			data.videoURL = item.getContentURL();
		}
	
		Intent intent = new Intent(VideoPreviewActivity.this, VideoDetailActivity.class);
		intent.putExtra(VIDEO_DETAIL_DATA, data);
		startActivity(intent);
		
	}

	@Override
	protected void onNewIntent(Intent intent){
		// setIntent makes later getIntent calls, including the one in handleIntent, return the new
		// search intent.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent){
		try{
			// _query starts as "", so it is non-null here unless an earlier search intent had no
			// QUERY extra.
			if(Intent.ACTION_SEARCH.equals(intent.getAction()) && _query != null){
				// Old results are only cleared once an adapter has been set by a previous
				// response.
				if(listAdapter != null){
					// Clears the old results and takes the adapter away before the new search starts.
					_videoList = null;
					_view.setAdapter(null);
				}
				_query = intent.getStringExtra(SearchManager.QUERY);
				getIntent().putExtra("search_query", _query);
				_titleText.setText( getResources().getString(R.string.searching_videos, _query) );
				_dataLoadHelper.displayLoadingSign(this, _view, R.color.white, R.string.loading, false);
				_isSearch = true;
				_hasBeenPopulated = false;
				RequestCallSpec Call = CallBuilderUtil.getVideosSearchCall(this, _query);
				// Pending image and data requests are cleared before the search call is queued, so
				// earlier category or search loads are dropped first.
				ImageRequestManager.getManager().clearImageRequests();
				_dataLoadHelper._manager.clearDataRequests();
				_dataLoadHelper._manager.enqueueRequest(Call);
			}
		}catch (Exception e){
			// Any failure while handling the intent is logged and not rethrown.
			Logr.error("Unable to load handle intent <" + intent + ">", e);		
		}
	}

	@Override
	public void startDataLoad(){
		// Uses the category name read from the launching intent in initiateActivity.
		RequestCallSpec videoCall = CallBuilderUtil.getVideoCategoryPreviews(this, _parentCategoryName);
		_dataLoadHelper._manager.enqueueRequest(videoCall);
	}
	
	
	
}
