package com.melnofen.android.events.util;

import android.app.Activity;
import android.app.ListActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.events.R;
import com.melnofen.android.events.uiwrapper.EVCalendarViewObject;
import com.melnofen.android.events.uiwrapper.EVCategoryViewObject;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;

import java.util.List;

/**
 * Puts calendars, categories and events into the screens' lists. Event rows are drawn in their
 * colour, the screen's when it has one (a category's), else the event's own.
 */
public class ListViewUtil
{
    public static void displayCalendarsList(ListActivity activity, List<EVCalendarViewObject> calendars)
    {
        activity.setListAdapter(new ViewObjectListAdapter<EVCalendarViewObject>(activity, calendars, R.layout.events_category_list_item));
    }

    /**
     * @param subcategories whether these are a category's children; a calendar's own categories
     *                      follow an "All" row, which shows all of the calendar's events
     */
    public static void displayCategoriesList(ListActivity activity, List<EVCategoryViewObject> categories, boolean subcategories)
    {
        List<EVCategoryViewObject> rows = CollectionUtil.newArrayList();
        if (!subcategories)
        {
            // Colour code -1 means no category colour, so events shown under "All" keep their own.
            EVCategoryViewObject all = new EVCategoryViewObject();
            all.setIsAll(true);
            all.setName(activity.getString(R.string.all));
            all.setColorCode(ColorCodeUtil.NO_OVERRIDE);
            rows.add(all);
        }
        // Copied into a new list, so the caller's list never gains the "All" row.
        rows.addAll(categories);
        activity.setListAdapter(new ViewObjectListAdapter<EVCategoryViewObject>(activity, rows, R.layout.events_category_list_item)
        {
            @Override
            public View safeGetView(int position, View row, ViewGroup parent)
            {
                // The colour view is made visible on every category row, the "All" row included.
                ImageView color = (ImageView) row.findViewById(R.id.events_category_color);
                color.setImageResource(getItem(position).getColorCodeResource());
                color.setVisibility(View.VISIBLE);
                return row;
            }
        });
    }

    public static void displayEvents(ListActivity activity, List<EVEventViewObject> events, int colorCode)
    {
        // Both displayEvents overloads share one adapter builder, so rows look the same in a
        // ListActivity and in a plain ListView.
        activity.setListAdapter(eventsAdapter(activity, events, colorCode));
    }

    public static void displayEvents(Activity activity, ListView listView, List<EVEventViewObject> events, int colorCode)
    {
        listView.setAdapter(eventsAdapter(activity, events, colorCode));
    }

    /**
     * Shows the events under a header for each day; they must come in date order.
     */
    public static EventsSortedAdapter displaySortedEvents(ListActivity activity, List<EVEventViewObject> events, int colorCode)
    {
        // Returned so the screen can turn header text back into days through it.
        EventsSortedAdapter adapter = new EventsSortedAdapter(activity, events, colorCode);
        activity.setListAdapter(adapter);
        return adapter;
    }

    private static ViewObjectListAdapter<EVEventViewObject> eventsAdapter(Activity activity, List<EVEventViewObject> events,
            final int colorCode)
    {
        return new ViewObjectListAdapter<EVEventViewObject>(activity, events, R.layout.events_list_item)
        {
            @Override
            public View safeGetView(int position, View row, ViewGroup parent)
            {
                showEventColorAndTimes(row, getItem(position), colorCode);
                return row;
            }
        };
    }

    /**
     * Adds to an event's row (filled with its title and place) its colour and its times.
     */
    static void showEventColorAndTimes(View row, EVEventViewObject event, int colorCode)
    {
        // Colour and times are set on every call, so a row view reused for another event shows
        // that event's values.
        row.setBackgroundResource(ColorCodeUtil.getResourceDrawable(ColorCodeUtil.getColorWithFallback(colorCode, event.getColorCode())));
        ((TextView) row.findViewById(R.id.events_list_item_times)).setText(DateUtil.getTimes(row.getContext(), event));
    }
}
