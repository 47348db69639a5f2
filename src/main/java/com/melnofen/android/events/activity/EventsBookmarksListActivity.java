/*
 * Shows bookmarked events as a sorted list. startDataLoad shows a loading sign and asks
 * LoadEventsHelper for the favorites, and the result comes back through onFavoritesLoaded, which
 * hands it to doPopulateView. populateView sorts the list in place. It then either swaps the
 * loading sign for a no-bookmarks message or builds the list adapter and passes on to the parent.
 */
package com.melnofen.android.events.activity;

import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.LoadFavoritesInterface;
import com.melnofen.android.events.R;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.ColorCodeUtil;
import com.melnofen.android.events.util.ListViewUtil;
import com.melnofen.android.events.util.LoadEventsHelper;

import java.util.Collections;
import java.util.List;

public class EventsBookmarksListActivity extends EventsListViewActivity implements LoadFavoritesInterface<EVEventViewObject> {
    @Override
    public void startDataLoad() {
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
        LoadEventsHelper.loadFavorites(this);
    }

    @Override
    public void onFavoritesLoaded(List<EVEventViewObject> eventsList) {
        doPopulateView(eventsList);
    }

    @Override
    protected void populateView(Object generatedObject) {
        // The divider is cleared on every populate, before the empty check, so it applies in both
        // cases.
        getListView().setDivider(null);

        @SuppressWarnings("unchecked")
        List<EVEventViewObject> eventsList = (List<EVEventViewObject>)generatedObject;

        //sort the favorites before displaying them
        Collections.sort(eventsList);

        //if there are no events, display appropriate message
        if (CollectionUtil.isEmpty(eventsList)) {
            // On an empty list no adapter is set and the parent's populateView is not called, so
            // the message stays as the only content.
            _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_events_in_bookmarks);
        }
        else {
            _listAdapter = ListViewUtil.displaySortedEvents(this, eventsList, ColorCodeUtil.NO_OVERRIDE);
            // generatedObject is the same list object that was sorted above, so the parent
            // receives the sorted order.
            super.populateView(generatedObject);
        }
    }
}
