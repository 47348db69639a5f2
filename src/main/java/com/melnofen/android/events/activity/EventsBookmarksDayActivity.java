/*
 * Day view of bookmarked events: instead of a network request it loads saved favorites, keeps
 * those whose start date matches the displayed day, and passes them on wrapped as an EventsObject.
 * Loading runs from loadEvents through the favorites callback into doPopulateView.
 */
package com.melnofen.android.events.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.LoadFavoritesInterface;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EventsObject;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.LoadEventsHelper;

import java.util.Collections;
import java.util.List;

public class EventsBookmarksDayActivity extends EventsDayViewActivity implements LoadFavoritesInterface<EVEventViewObject> {

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        super.safeOnCreate(savedInstanceState);
        TextView headerView = (TextView) findViewById(R.id.events_search_view_header);
        headerView.setText(getString(R.string.bookmarks));
    }

    /**
     * Left empty because this screen gets its data only through loadEvents.
     */
    @Override
    public void startDataLoad() {}

    @Override
    public void loadEvents() {
        _dataLoadHelper.displayLoadingSign(this, _listView, R.color.black, R.string.loading, true);
        LoadEventsHelper.loadFavorites(this);
    }

    @Override
    public void onFavoritesLoaded(List<EVEventViewObject> result) {
        doPopulateView(result);
    }

    @Override
    protected void populateView(Object response) {
        List<EVEventViewObject> events = (List<EVEventViewObject>) response;
        // Sorting before filtering keeps the kept events in natural order.
        Collections.sort(events);
        List<EVEventViewObject> eventsOnDisplayDate = CollectionUtil.newArrayList();
        if (CollectionUtil.isNotEmpty(events)) {
            for (EVEventViewObject event : events) {
                // Only the start date is compared, so an event spanning several days appears only
                // on its first day.
                if (TimestampManager.areSameDates(event.getStartDate(), _currentViewDate)) {
                    eventsOnDisplayDate.add(event);
                }
            }
        }
        // An empty list is still wrapped and passed on.
        EventsObject eventsObject = new EventsObject(eventsOnDisplayDate);
        super.populateView(eventsObject);
    }
}
