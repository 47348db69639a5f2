/*
 * Shows the library contacts as a list. The row layout is set before the base attribute activity
 * is created, and startDataLoad queues a contacts request built from the application context.
 */
package com.melnofen.android.library.activity;

import android.os.Bundle;

import com.melnofen.android.core.activity_helpers.TCAttributeActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.uiwrapper.TCAttributeViewObject;
import com.melnofen.android.library.R;
import com.melnofen.android.library.util.CallBuilderUtil;

public class LibraryContactActivity extends TCAttributeActivity<TCAttributeViewObject> {

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        // Assigned before super.safeOnCreate, so the row layout is already in place while the base
        // class runs its creation.
        _listItemLayout = R.layout.contact_list_item;
        super.safeOnCreate(savedInstanceState);
    }

    @Override
    public void startDataLoad() {
        RequestCallSpec call = CallBuilderUtil.getContactsCall(getApplicationContext());
        _dataLoadHelper._manager.enqueueRequest(call);
    }
}
