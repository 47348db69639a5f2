package com.melnofen.android.library.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnofen.android.core.util.ListViewHolder;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.library.R;
import com.melnofen.android.library.uiwrapper.LibraryItemViewObject;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.library.LibraryItem;

import java.util.List;

/********************************************************************************************************
 * SearchItemListAdapter: Helper class for displaying a list of library search results.  Will 
 * 						  maintain a list of items that will be paged in as the user scrolls down
 * 						  the list.
 *******************************************************************************************************/
public class SearchItemListAdapter extends ViewObjectListAdapter<LibraryItemViewObject>{
	
	
	/********************************************************************************************************
	 * Constructor.
	 * @param ctx			The context to use when making the call.
	 * @param dataList		The list of library items.
	 * @param layoutID		The layout to use when drawing an item in the list of search results.
	 *******************************************************************************************************/
	public SearchItemListAdapter(Context ctx, List<LibraryItemViewObject> dataList, int layoutID) {
		super(ctx, dataList, layoutID);
	}
	
	
	/********************************************************************************************************
	 * safeGetView(). Return a View for the given position.
	 * @param pos			The position in the underlying dataset to retrieve.
     * @param reuse			The convertView to reuse if available.
     * @param parent		The parent for the View to be returned.
	 * @return				The view for the given position.
	 *******************************************************************************************************/
	@Override
	public View safeGetView(int pos, View reuse, ViewGroup parent) {
		
		View rv = null;
		
		// A position beyond the data returns null. LibrarySearchResultsAdapter relies on this to
		// keep the normal cell hidden.
		if(pos > _dataList.size() - 1){
			rv = null;
		} else {	
			final LibraryItemViewObject currItem = _dataList.get(pos);
			
			// reuse is dereferenced without a check, so callers must pass an existing row. The
			// endless adapter passes the pending row's normal cell.
			final TextView authorInfoView = (TextView)reuse.findViewById(R.id.author_info);
			ListViewHolder.safeSetText(_context, authorInfoView, currItem.getAuthorsString(), false, 0);
			
			// Need to set the correct "Book" or "Video" overlay icons for the item and 
			// correctly set the text for the item's availability.
			final TextView availabilityStringView = (TextView) reuse.findViewById(R.id.list_item_availability_string);
			final TextView availabilityIntView = (TextView)reuse.findViewById(R.id.list_item_availability_int);
			final FrameLayout itemOverlay = (FrameLayout)reuse.findViewById(R.id.list_item_overlay);
			
			// The overlay is chosen by isVideo: the video icon for video items, and the book icon
			// for everything else.
			if (currItem.isVideo()){
				itemOverlay.setBackgroundResource(R.drawable.item_overlay_video);
			} else {
				itemOverlay.setBackgroundResource(R.drawable.item_overlay_book);
			}
			
			Resources res = _context.getResources();
			final LibraryItem.AvailabilityInfo availInfo = currItem.getAvailabilityInfo();

			Logr.debug("Got availability info <" + availInfo + ">");
			
			// Either availability view may be absent from the layout. Each is updated only if
			// found.
			if (availabilityStringView != null) {
				// The status text is shown only when it is non-empty. Its colour follows
				// isAvailable: green when available, red otherwise.
				if (availInfo != null && StringUtil.isNotEmpty(availInfo.getStatus())) {	
					if(currItem.isAvailable()){
						availabilityStringView.setTextColor(res.getColor(R.color.green));
					}else{
						availabilityStringView.setTextColor(res.getColor(R.color.red));
					}
					
					availabilityStringView.setText(availInfo.getStatus());
					availabilityStringView.setVisibility(View.VISIBLE);
				}else{
					availabilityStringView.setVisibility(View.GONE);
				}
			}
	
			if (availabilityIntView != null) {
				// The number badge follows the same rule as the status text, independently of it.
				// An empty number hides the badge even if the status is shown.
				if(availInfo != null && StringUtil.isNotEmpty(availInfo.getNumber())){			
					if(currItem.isAvailable()){
						availabilityIntView.setBackgroundDrawable(res.getDrawable(R.drawable.badge_available));
					}else{
						availabilityIntView.setBackgroundDrawable(res.getDrawable(R.drawable.badge_not_available));
					}
					
					availabilityIntView.setText(availInfo.getNumber());
					availabilityIntView.setVisibility(View.VISIBLE);
				}else{
					availabilityIntView.setVisibility(View.GONE);
				}
			}
						
			// The reused row itself is returned after being filled in. No new view is inflated
			// here.
			rv = reuse;
			Logr.info("returning a new hot view");
		}
			
		return rv;
	}

}
