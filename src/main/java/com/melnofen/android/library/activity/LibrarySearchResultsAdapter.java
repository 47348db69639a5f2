/*
 * Shows library search results one page at a time. The wrapped SearchItemListAdapter draws the
 * rows, and this adapter fetches the later pages. cacheInBackground fetches the next page into
 * _results and moves the paging position, then appendCachedData hands those items to the wrapped
 * adapter, so the two must run in that order. While a page loads, getPendingView supplies a row
 * showing only the loading indicator, and rebindPendingView turns that row back into a result
 * cell.
 */
package com.melnofen.android.library.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melnofen.android.core.task.ParseHandlerTask;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.EndlessAdapter;
import com.melnofen.android.library.R;
import com.melnofen.android.library.uiwrapper.LibraryItemViewObject;
import com.melnofen.android.library.util.CallBuilderUtil;
import com.melnofen.android.library.util.SearchItemListAdapter;
import com.melnofen.shared.Logr;
import com.melnofen.shared.exception.MobileExpectedErrorException;
import com.melnofen.shared.xml.central.library.LibraryItemResponse;

import java.util.ArrayList;
import java.util.List;

public class LibrarySearchResultsAdapter extends EndlessAdapter{

	private static final int LIST_ITEM = R.layout.search_list_item;
	private Activity _activity;
	private List<LibraryItemViewObject> _results;
	private String _title;
	private String _author;
	private String _subject;
	private String _isbn;
	private String _searchVal;

	/**
	 * Each successful response replaces _startIndex and _pageSize, so later requests follow the
	 * server's reported paging rather than the page size passed in.
	 */
	private int _startIndex;
	private int _pageSize;
	private boolean _failed;

	public LibrarySearchResultsAdapter(final Activity activity, final List<LibraryItemViewObject> data, final String title, final String author, final String subject, final String isbn, final String searchVal, final int pageSize) {
		super(new SearchItemListAdapter(activity, data, LIST_ITEM));
		_activity = activity;
		_title = title;
		_author = author;
		_subject = subject;
		_isbn = isbn;
		_searchVal = searchVal;

		_startIndex = 0;
		_pageSize = pageSize;
	}
	
	/**
	 * Inflates a new placeholder row with the normal cell hidden and the loading indicator shown,
	 * so the row reads as loading while a page is fetched.
	 */
	@Override
	protected View getPendingView(ViewGroup parent) {
		Logr.debug("Rebinding pending view for <" + parent + ">");
		final View row = _activity.getLayoutInflater().inflate(R.layout.search_result_foible, null);
		
		View searchView = row.findViewById(R.id.normal_list_cell);
		searchView.setVisibility(View.GONE);

		final View foibleView = row.findViewById(R.id.loading_more);
		foibleView.setVisibility(View.VISIBLE);
		
		return row;
	}
	
	@Override
	protected void rebindPendingView(int position, View row) {
		
		Logr.debug("Rebinding pending view for <" + position + "> with row <" + row + ">");
		
    	final View child = row.findViewById(R.id.normal_list_cell);
        // The wrapped adapter fills the cell inside the placeholder row. For a position past its
        // data it returns null, and the cell then stays hidden.
        final View view = getWrappedAdapter().getView(position, child, null);

        if (view != null) {
            child.setVisibility(View.VISIBLE);
        }
        
        final View foibleView = row.findViewById(R.id.loading_more);
        foibleView.setVisibility(View.GONE);
	}

	@Override
	protected boolean cacheInBackground() {	
		boolean hasMorePages = false;
		try {
			// Asks for the item just after the current page. With a start index of 0 and a page
			// size of 20 it sends "20", and a response reporting 20 and 20 makes the next request
			// send "40".
			final String startIndexStr = Integer.toString(_startIndex + _pageSize);
			final RequestCallSpec searchItemsCall = CallBuilderUtil.getLibraryItemsCall(_activity, _title, _author, _subject, _isbn, _searchVal, startIndexStr); 			
			
			final LibraryItemResponse response = (LibraryItemResponse)ParseHandlerTask.doAPICall(searchItemsCall);
			_results = response.getSearchItems();
			
			_startIndex = response.getStartIndex();
			_pageSize = response.getPageSize();
			
			hasMorePages = response.hasMorePages(); 
		} catch (MobileExpectedErrorException ignored){
			// A failed page adds nothing, rather than the previous page again, and is told of.
			_results = new ArrayList<LibraryItemViewObject>();
			_failed = true;
		}
		
		// A failed call leaves this false, so the result reports that no more pages follow.
		return hasMorePages;
	}

	@Override
	protected void appendCachedData() {
		final SearchItemListAdapter sila = (SearchItemListAdapter)getWrappedAdapter();
		// Appends whatever cacheInBackground left in _results, which is an empty list after a
		// failure.
		sila.addItems(_results);
		if (_failed) {
			Toast.makeText(_activity, R.string.data_load_error, Toast.LENGTH_LONG).show();
		}
	}
}
