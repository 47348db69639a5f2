/*
 * Month calendar view of bookmarked events. loadEvents shows a blocking loading sign and requests
 * the favorites, and a month change triggers doLoadEvents again. Results come back through
 * onFavoritesLoaded to doPopulateView. populateView sorts the whole favorites list and passes only
 * the events that start on _selectedCellDate to the parent, wrapped in an EventsObject. It then
 * marks every day of the month shown by _helper that has a bookmarked event.
 */
package com.melnofen.android.events.activity;

import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.LoadFavoritesInterface;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EventsObject;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.LoadEventsHelper;
import com.melnofen.shared.util.HappySet;

import java.util.Collections;
import java.util.List;

public class EventsBookmarksMonthActivity extends CalendarViewActivity implements LoadFavoritesInterface<EVEventViewObject> {

    @Override
    public void startDataLoad() {
        //nothing to do here; the favorites are loaded in loadEvents()
    }

    @Override
    public void loadEvents() {
        // The extra true argument is the only difference from the list tab's loading call.
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading, true);
        LoadEventsHelper.loadFavorites(this);
    }

    @Override
    public void postMonthChange() {
        // The indicator days depend on _helper's current year and month, so they must be worked
        // out again after the month changes.
        doLoadEvents();
    }

    @Override
    public void onFavoritesLoaded(List<EVEventViewObject> eventsList) {
        doPopulateView(eventsList);
    }

    @Override
    protected void populateView(Object generatedObject) {
        HappySet<Integer> eventDays = new HappySet<Integer>();
        @SuppressWarnings("unchecked")
        List<EVEventViewObject> eventsList = (List<EVEventViewObject>)generatedObject;

        //sort the favorites before displaying them
        Collections.sort(eventsList);

        // This list starts empty and stays empty when no favorite starts on the selected date, and
        // it is still passed on.
        List<EVEventViewObject> eventsListThisDate = CollectionUtil.newArrayList();

        if (CollectionUtil.isNotEmpty(eventsList)) {
            for (EVEventViewObject event : eventsList) {
                // Only the start date is compared, so a multi-day event appears only under its
                // first day.
                if (TimestampManager.areSameDates(event.getStartDate(), _selectedCellDate)) {
                    eventsListThisDate.add(event);
                }

                //get the days that need the event indicator highlight, relative to the current month
                if (_helper.getYear() == event.getYear() && _helper.getMonth() == event.getMonth()) {
                    eventDays.add(event.getDay());
                }
            }
        }
        EventsObject events = new EventsObject(eventsListThisDate);
        super.populateView(events);

        //put the event indicator highlights on any days that need it
        if (CollectionUtil.isNotEmpty(eventDays)) {
            // This is skipped when no bookmarked event falls in the shown month.
            displayEventIndicators(eventDays);
        }
    }
}
