/*
 * Shows availability details for one library item in a list. The item id comes from the intent
 * under BOOK_ID. Creation sets the header and row layout, lets the base class create itself, then
 * calls startDataLoad, which queues an availability request for that id.
 */
package com.melnofen.android.library.activity;

import android.os.Bundle;

import com.melnofen.android.core.activity_helpers.TCAttributeActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.uiwrapper.TCAttributeViewObject;
import com.melnofen.android.library.R;
import com.melnofen.android.library.util.CallBuilderUtil;

/**
 * Activity displays availability information for a book.
 */
public class LibraryItemAvailabilityActivity extends TCAttributeActivity<TCAttributeViewObject> {

    private String _bookId;
    public static final String BOOK_ID = "book_id";

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        // Retrieve the book_id from the previous screen.
        Bundle extras = getIntent().getExtras();
        // The detail screen stores the item id under this key, and the cast expects the value to
        // be a String.
        _bookId = (String) extras.get(BOOK_ID);
        _dataLoadHelper.setHeader(this, getString(R.string.availability), null);
        _listItemLayout = R.layout.item_availability_list_item;
        super.safeOnCreate(savedInstanceState);
        // The load is started straight after the base creation, once _bookId is already set, so
        // the request always has its id.
        startDataLoad();
    }

    @Override
    public void startDataLoad() {
        RequestCallSpec call = CallBuilderUtil.viewAvailabilityCall(getApplicationContext(), _bookId);
        _dataLoadHelper._manager.enqueueRequest(call);
    }
}
