/*
 * Shows the photos of one category, or the results of a search, in a grid that grows a page at a
 * time through a "more photos" bar. A category id in the intent starts a load through
 * startDataLoad at offset 0, while a search intent, at creation or through onNewIntent, goes to
 * handleIntent, which queues a search request directly. populateView either replaces the grid
 * (after a search) or appends a page, then updates the counters and rebuilds the detail list
 * handed to the detail screen. Scrolling fades the bar in at the bottom and out elsewhere. The
 * visibility and animation flags keep only one fade running, and _loadingPhotos blocks a second
 * page request until the pending one returns.
 */
package com.melnofen.android.photos.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.ImageRequestManager;
import com.melnofen.android.photos.R;
import com.melnofen.android.photos.uiwrapper.PhotoDetailItem;
import com.melnofen.android.photos.uiwrapper.PhotoViewObject;
import com.melnofen.android.photos.util.CallBuilderUtil;
import com.melnofen.android.photos.util.PhotosImageAdapter;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.PhotosAnalytics;
import com.melnofen.shared.xml.central.photos.PhotoSet;
import com.melnofen.shared.xml.central.photos.PhotosResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * This is used for displaying the grid of Photos.
 *
 */
public class PhotosGridActivity extends DataActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener, Animation.AnimationListener {

	private LinearLayout _morePhotos = null;
	private TextView _loadText = null;
	private TextView _amountText = null;
	private TextView _titleText = null;
	/**
	 * Number of photos counted as loaded, capped at the set's total; it is also the offset for the
	 * next page.
	 */
	private int _photoCount = 0;
	/**
	 * Set by a search intent and cleared at the end of every populateView; it makes the next
	 * result replace the grid rather than extend it.
	 */
	private boolean _isSearch = false;
	/**
	 * Category being shown; null means paging continues the search query instead. A search result
	 * clears it.
	 */
	private String _id = null;
	private List<PhotoViewObject> _photoList = CollectionUtil.newArrayList();
	/**
	 * Parallel to _photoList; rebuilt on each result and handed to the detail screen.
	 */
	private List<PhotoDetailItem> _photoDetailList = CollectionUtil.newArrayList();
	public static final String PHOTO_LIST = "PHOTO_LIST";
	public static final String CURRENT_PHOTO = "CURRENT_PHOTO";
	private PhotoSet _photoSet = null;
	private PhotosImageAdapter _adapter = null;
	private boolean _gridIsPopulated = false;
	private Animation _fadeInAnimation = null;
	private Animation _fadeOutAnimation = null;
	/**
	 * Whether the more-photos bar is showing. Together with _animationFinished, it keeps only one
	 * fade running at a time.
	 */
	private boolean _isVisible = false;
	private boolean _animationFinished = true;
	/**
	 * Starts true, so taps on the bar are ignored until the first result arrives; it is set again
	 * while a page request is in flight.
	 */
	private boolean _loadingPhotos = true;
	private String _query = "";

	@Override
	public void safeOnCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();

		setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);

		_isSearch = false;

		_dataLoadHelper.setResponseTypes(PhotosResponse.class);
		_dataLoadHelper.registerListeners(this);

		// The grid adapter works from _photoList, which is only cleared or appended in place and
		// then announced with notifyDataSetChanged.
		_adapter = new PhotosImageAdapter(this, _photoList);
		_photoCount = 0;		

		_fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		_fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		// Both fades report to onAnimationEnd, which settles the bar's visibility.
		_fadeInAnimation.setAnimationListener(this);
		_fadeOutAnimation.setAnimationListener(this);

		setContentView(R.layout.photos_grid_view);

		_morePhotos = (LinearLayout) findViewById(R.id.more_photos_view);
		_morePhotos.setOnClickListener(this);

		_loadText = (TextView) findViewById(R.id.load_text);
		_amountText = (TextView) findViewById(R.id.photo_amount_text);
		// The count line stays hidden until populateView has a result to show.
		_amountText.setVisibility(View.GONE);
		_titleText = (TextView) findViewById(R.id.list_header_title);

		GridView gridview = (GridView) findViewById(R.id.grid_view);
		gridview.setOnItemClickListener(this);
		gridview.setOnScrollListener(this);

		gridview.setAdapter(_adapter);

		_loadText.setText(getResources().getString(R.string.loading_photos));

		String catName = "";

		if(intent.hasExtra(PhotosCategoriesActivity.CATEGORY_NAME)) {
			catName = intent.getExtras().getString(PhotosCategoriesActivity.CATEGORY_NAME);
		}
		else {
			catName = getResources().getString(R.string.categories);
		}

		_titleText.setText(catName);

		// A category id starts a normal load. Otherwise only a search intent loads anything, and
		// any other intent leaves the grid empty.
		if(intent.hasExtra(PhotosCategoriesActivity.CATEGORY_ID)) {
			_id = intent.getStringExtra(PhotosCategoriesActivity.CATEGORY_ID);
			_dataLoadHelper.initiateDataLoad(this, PhotosResponse.class);
		}
		else {
			handleIntent(intent);
		}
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
		
		return true;
	}
	
	@Override
	protected void populateView(Object result) {
		_amountText.setVisibility(View.VISIBLE);
		if(result != null) {
			List<PhotoSet> photoSetResults = ((PhotosResponse) result).getResult();
			// Only the first PhotoSet of the response is used.
			if((photoSetResults.isEmpty() == false) && (photoSetResults.get(0) != null)) {
				_photoSet = photoSetResults.get(0);
				List<PhotoViewObject> tempResultsList = _photoSet.getPhotoList();

				// A search result replaces the grid and its count and takes over the title; a page
				// of a category or of an earlier search is appended.
				if(_isSearch) {
					_photoList.clear();
					_photoList.addAll(tempResultsList);
					_photoCount = _photoList.size();

					_titleText.setText(getResources().getString(R.string.search_title, _query));
					_id = null;
				}
				else {
					_photoList.addAll(tempResultsList);
					_photoCount += tempResultsList.size();
				}

				// Example: with 45 total and pages of 20, the third page brings the count to 60,
				// which is cut back to 45.
				if(_photoCount > _photoSet.getTotalResults()) {
					_photoCount = _photoSet.getTotalResults();
				}

				// The load-more prompt stays only while the server reports more results and fewer
				// than the total have been counted.
				if(_photoSet.hasMoreResults() && (_photoCount < _photoSet.getTotalResults())) {
					_loadText.setText(getResources().getString(R.string.load_more_photos));
					_loadText.setVisibility(View.VISIBLE);
				}
				else {
					_loadText.setVisibility(View.GONE);
				}

				_amountText.setText(_photoCount + " photos of " + _photoSet.getTotalResults() + " total");

				// Rebuilt in full from _photoList so its indexes match the grid positions used in
				// onItemClick.
				_photoDetailList.clear();
				for(PhotoViewObject photo : _photoList) {
					_photoDetailList.add(new PhotoDetailItem(photo.getDetailURL(), photo.getContentURL(), photo.getCopyrightURL(), photo.getTitle()));
				}

				_adapter.notifyDataSetChanged();

				// After a result, the bar is shown and marked visible with no fade pending, so
				// scrolling away can start fading it out.
				_gridIsPopulated = true;
				_animationFinished = true;
				_morePhotos.setVisibility(View.VISIBLE);

				_isVisible = true;
			}
			else {
				// An empty or missing set empties the grid; the counters and the bar are left as
				// they were.
				_photoList.clear();
				_adapter.notifyDataSetChanged();
			}
		}
		else {
			_photoList.clear();
			_adapter.notifyDataSetChanged();
		}

		// Allows the next page request and ends search mode, whether or not the result held
		// photos.
		_loadingPhotos = false;
		_isSearch = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		handleIntent(intent);
	}


	private void handleIntent(Intent intent) {
		try {
			if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
				_isSearch = true;
				_hasBeenPopulated = false;
				_query = intent.getStringExtra(SearchManager.QUERY);
				// The query is also stored on the activity's current intent under "search_query".
				getIntent().putExtra("search_query", _query);
				PhotosAnalytics.search(AndroidAnalyticsUtil.get(this), _query);
				// With no query, nothing is requested, though _isSearch stays set for the next
				// result.
				if(_query != null)
				{
					Toast msg = Toast.makeText(this, getResources().getString(R.string.searching_photos, _query),Toast.LENGTH_LONG);
					msg.setGravity(Gravity.TOP,0,0);
					msg.show();
					
					RequestCallSpec searchCall = CallBuilderUtil.getPhotosSearchCall(getApplicationContext(), _query, 0);
					// Pending image and data requests are dropped before the search is queued, so
					// an earlier category or page response does not arrive after it.
					ImageRequestManager.getManager().clearImageRequests();
					_dataLoadHelper._manager.clearDataRequests();

					_dataLoadHelper._manager.enqueueRequest(searchCall);
				}
			}
		}
		catch(Exception e) {
			// Any failure while handling the intent is logged and not rethrown.
			Logr.error("Unable to load handle intent <"+intent+">", e);
		}
	}

	@Override
	public void safeOnDestroy() {
		// Pending image and data requests are dropped when the screen is destroyed.
		ImageRequestManager.getManager().clearImageRequests();
		_dataLoadHelper._manager.clearDataRequests();
	}

	@Override
	public void startDataLoad() {
		// The first page of a category always starts at offset 0.
		RequestCallSpec photoCall = CallBuilderUtil.getPhotosForCategory(this, _id, 0);
		_dataLoadHelper._manager.enqueueRequest(photoCall);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		PhotoViewObject thePhoto = _photoList.get(position);
		PhotosAnalytics.didSelectImageThumbnail(AndroidAnalyticsUtil.get(this), thePhoto.getTitle());

		Intent intent = new Intent(this, PhotosDetailActivity.class);

		// The selected index reaches the detail screen through its static field, while the detail
		// list travels as an extra.
		PhotosDetailActivity._currentPhotoIndex = position;

		intent.putExtra(PhotosGridActivity.PHOTO_LIST, (Serializable) _photoDetailList);

		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		
		// Only the more-photos bar, a LinearLayout, triggers paging. A page is requested only when
		// a set is loaded, no load is in flight, and more results remain.
		if(v instanceof LinearLayout ) {
			if((_photoSet != null) && (_loadingPhotos == false)) {
				if((_photoSet.hasMoreResults()) && (_photoCount < _photoSet.getTotalResults())) {
					_loadingPhotos = true;
					_hasBeenPopulated = false;
					_loadText.setText(getResources().getString(R.string.loading_photos));

					RequestCallSpec photoCall;

					if(_id != null) {
						// The offset is the count already loaded. For example, after 20 photos have
						// loaded, the next request starts at 20.
						photoCall = CallBuilderUtil.getPhotosForCategory(this, _id, _photoCount);
					}
					else {
						// With no category id, the next page continues the last search query from
						// the same offset.
						photoCall = CallBuilderUtil.getPhotosSearchCall(getApplicationContext(), _query, _photoCount);
					}

					_dataLoadHelper._manager.enqueueRequest(photoCall);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		boolean atBottom = false;

		// The grid counts as at the bottom once the last visible item reaches the end; for
		// example, first item 12 with 8 visible and 20 in total gives 20 >= 20.
		if((firstVisibleItem + visibleItemCount) >= totalItemCount) {
			atBottom = true;
		}


		// The bar fades in on reaching the bottom, or out on leaving it, only if the grid has
		// results, the bar is not already in that state and no fade is running.
		if((atBottom) && (_gridIsPopulated) && (_isVisible == false) && (_animationFinished)) {
			_animationFinished = false;
			_morePhotos.startAnimation(_fadeInAnimation);
		}
		else if((atBottom == false) && (_gridIsPopulated) && ( _isVisible) && (_animationFinished)) {
			_animationFinished = false;
			_morePhotos.startAnimation(_fadeOutAnimation);
		}
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		if(animation == _fadeInAnimation) {
			_morePhotos.setVisibility(View.VISIBLE);
		}
		else {
			_morePhotos.setVisibility(View.GONE);
		}

		// Read from the view itself, so the flag matches what the last fade left.
		_isVisible = (_morePhotos.getVisibility() != View.GONE);

		_animationFinished = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
