/*
 * Shows the full record of the library item picked in the search results, read through
 * LibrarySearchActivity.getSearchItem(). If LibraryTabActivity.isDetailAsSeparateCall() is true,
 * the data-load helper fetches a LibraryItemResponse, and startDataLoad builds that request from
 * the picked item's id. Otherwise the picked item is wrapped in a one-item response and the view
 * is filled at once. Either way, populateView fills the screen from the first item, hides optional
 * fields that are empty, and wires the availability button to open LibraryItemAvailabilityActivity
 * with the item id.
 */
package com.melnofen.android.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnofen.android.core.activity_helpers.DataActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.android.library.R;
import com.melnofen.android.library.util.CallBuilderUtil;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.library.LibraryItem;
import com.melnofen.shared.xml.central.library.LibraryItemResponse;

import java.util.Vector;

/**
 * Activity that displays detailed information on a book.
 */
public class LibrarySearchDetailActivity extends DataActivity {

    private TextView _titleView;
    private LayoutInflater _inflater;
    private static final int LAYOUT_TYPE = R.layout.item_detail;

    @Override
    public void safeOnCreate(Bundle icicle) {
        setContentView(LAYOUT_TYPE);
        _titleView = (TextView) findViewById(R.id.title);

        // Either load the details with a separate call, or reuse the item
        // selected in the search results.
        if (LibraryTabActivity.isDetailAsSeparateCall()) {
            // Placeholder text that populateView replaces with the item title once the response
            // arrives.
            _titleView.setText(R.string.loading);
            // Tells the helper which response class to expect. The request itself is built in
            // startDataLoad.
            _dataLoadHelper.initiateDataLoad(this, LibraryItemResponse.class);
        } else {
            // Retrieve the selected search item, and then
            // populate the view.
            LibraryItem rawObj = LibrarySearchActivity.getSearchItem();
            Vector<LibraryItem> arr = new Vector<LibraryItem>();
            arr.add(rawObj);

            // The item is wrapped as a response so both branches go through the same populateView,
            // which reads item 0.
            LibraryItemResponse wrapper = new LibraryItemResponse(0, 1, 1, false, arr);
            populateView(wrapper);
        }
    }

    @Override
    public void startDataLoad() {
        // Relies on the static item stored when a result was tapped in LibrarySearchActivity. A
        // null item here would throw before any request is queued.
        String itemId = LibrarySearchActivity.getSearchItem().getItemId();
        RequestCallSpec call = CallBuilderUtil.getDetailsCall(this, itemId);
        _dataLoadHelper._manager.enqueueRequest(call);
    }

    @Override
    protected void populateView(Object o) {
        LibraryItemResponse response = (LibraryItemResponse) o;
        // Only the first item is shown. In the local branch it is the single wrapped item.
        final LibraryItem libraryItem = (LibraryItem) response.getSearchItems().get(0);
        final String itemId = libraryItem.getItemId();

        // Retrieve all the TextViews and etc to work with.
        final TextView responsibilityView = (TextView) findViewById(R.id.statement_of_responsibility);
        final TextView editionsView = (TextView) findViewById(R.id.editions);
        final TextView imprintsView = (TextView) findViewById(R.id.imprints);
        final LoadingImageView imageView = (LoadingImageView) findViewById(R.id.item_image);
        final FrameLayout itemOverlay = (FrameLayout) findViewById(R.id.item_detail_overlay);

        _titleView.setText(libraryItem.getTitle());
        safeSetTextAndShow(responsibilityView, libraryItem.getStatementOfResponsibility());

        // Editions and imprints are hidden if no data is sent back for them.
        safeSetTextAndShow(editionsView, libraryItem.getAllEditions());
        safeSetTextAndShow(imprintsView, libraryItem.getAllImprints());

        imageView.setNoImageResources(R.drawable.item_not_found);
        imageView.setTransparency(200);
        imageView.setLoadingSign(R.drawable.spinner_black);
        imageView.loadImage(libraryItem.getImageUrlLarge());

        // Draw a different icon, depending on whether this is video or a book.
        if (libraryItem.isVideo()) {
            itemOverlay.setBackgroundResource(R.drawable.item_overlay_video);
        } else {
            itemOverlay.setBackgroundResource(R.drawable.item_overlay_book);
        }

        final Button viewAvailability = (Button) findViewById(R.id.view_availability);

        // If there is no item id, hide the availability button.
        if (StringUtil.isEmpty(itemId)) {
            viewAvailability.setVisibility(View.GONE);
        } else {
            viewAvailability.setVisibility(View.VISIBLE);
            viewAvailability.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // itemId is final so the anonymous listener can capture it.
                    checkAvailability(itemId);
                }
            });
        }

        // Setup an inflater for the list entries below.
        _inflater = LayoutInflater.from(getBaseContext());

        // Description.
        final TextView descHeader = (TextView) findViewById(R.id.detail_description_header);
        final TextView descView = (TextView) findViewById(R.id.detail_description);
        // Headers are only ever set to VISIBLE here and never hidden, so an empty section keeps
        // the header state from the layout.
        boolean descIsVisible = safeSetTextAndShow(descView, libraryItem.getDescription());
        if (descIsVisible) {
            descHeader.setVisibility(View.VISIBLE);
        }

        // ISBN
        final TextView isbnHeader = (TextView) findViewById(R.id.detail_isbn_header);
        final TextView isbnView = (TextView) findViewById(R.id.detail_isbn_list);
        boolean isbnIsShowing = safeSetTextAndShow(isbnView, libraryItem.getIsbn());
        if (isbnIsShowing) {
            isbnHeader.setVisibility(View.VISIBLE);
        }

        // Author(s)
        final TextView authorsHeader = (TextView) findViewById(R.id.detail_authors_header);
        final LinearLayout authorsList = (LinearLayout) findViewById(R.id.detail_authors_list);
        // The header is revealed only when the vector has entries. A null vector would throw
        // inside populateList.
        populateList(authorsHeader, authorsList, libraryItem.getAuthors());

        // Editions
        final TextView editionsHeader = (TextView) findViewById(R.id.detail_editions_header);
        final LinearLayout editionsList = (LinearLayout) findViewById(R.id.detail_editions_list);
        populateList(editionsHeader, editionsList, libraryItem.getEditions());
    }

    /**
     * Shows the view with the text when it is non-empty and removes it otherwise. It returns which
     * case happened, so callers can show a matching header.
     */
    private boolean safeSetTextAndShow(final TextView view, String str) {
        boolean isVisible = StringUtil.isNotEmpty(str);

        if(isVisible) {
            view.setVisibility(View.VISIBLE);
            view.setText(str);
        } else {
            view.setVisibility(View.GONE);
        }
        return isVisible;
    }

    public void checkAvailability(final String itemId) {
        Intent intent = new Intent(this, LibraryItemAvailabilityActivity.class);
        // The id is sent under BOOK_ID, the key LibraryItemAvailabilityActivity reads during its
        // creation.
        intent.putExtra(LibraryItemAvailabilityActivity.BOOK_ID, itemId);
        startActivity(intent);
    }

    /**
     * Raw Vector elements are cast to String, so every entry must be a String. _inflater must be
     * set before this is called; populateView sets it before both calls.
     */
    public void populateList(TextView header, LinearLayout list, Vector itemsList) {
        if (itemsList.size() > 0) {
            header.setVisibility(View.VISIBLE);

            for (int i = 0; i < itemsList.size(); i++) {
                // Rows are added only while the layout holds fewer children than there are
                // entries, so calling again with the same list adds nothing. For example, 3
                // entries and 1 existing row add 2 rows, holding the texts of entries 0 and 1,
                // while 2 entries and 2 rows add none.
                if (list.getChildCount() < itemsList.size()) {
                    TextView itemDetailInfoView = (TextView) _inflater.inflate(R.layout.item_detail_info, null);
                    itemDetailInfoView.setText((String) itemsList.get(i));
                    list.addView(itemDetailInfoView);
                }
            }
        }
    }
}
