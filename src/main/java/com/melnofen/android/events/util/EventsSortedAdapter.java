package com.melnofen.android.events.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.SeparatedListAdapter;
import com.melnofen.android.events.R;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Events in date order under a header for each day (the day in the list's date format), so that
 * a screen can scroll to a day and tell which day is at the top.
 */
public class EventsSortedAdapter extends SeparatedListAdapter<EVEventViewObject>
{
    private final int _colorCode;

    /**
     * @param events    in date order, so each day's events come together
     * @param colorCode the colour the events are drawn in, -1 for each event's own
     */
    public EventsSortedAdapter(Context context, List<EVEventViewObject> events, int colorCode)
    {
        super(context, R.layout.events_list_item, events, R.layout.header_layout);
        _colorCode = colorCode;
        // A new section starts whenever the formatted date changes. Events out of date order
        // therefore split one day into several headers with the same text.
        String day = null;
        List<EVEventViewObject> dayEvents = null;
        for (EVEventViewObject event : events)
        {
            if (!event.getFormattedDate().equals(day))
            {
                if (dayEvents != null)
                {
                    // Closes the previous day's section when a new day begins. The last day has no
                    // following day, so it is added after the loop.
                    addSection(day, new ArrayAdapter<EVEventViewObject>(context, R.layout.events_list_item, dayEvents));
                }
                day = event.getFormattedDate();
                dayEvents = CollectionUtil.newArrayList();
            }
            dayEvents.add(event);
        }
        // Null only for an empty list, which adds no section.
        if (dayEvents != null)
        {
            addSection(day, new ArrayAdapter<EVEventViewObject>(context, R.layout.events_list_item, dayEvents));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);
        Object item = getItem(position);
        // Header positions hold no event and keep the header layout as it is.
        if (item instanceof EVEventViewObject)
        {
            ListViewUtil.showEventColorAndTimes(view, (EVEventViewObject) item, _colorCode);
        }
        return view;
    }

    /**
     * @param formattedDate a day as a header shows it
     * @return that day; null for none
     */
    public Calendar getDateInCalendarFormat(String formattedDate)
    {
        if (formattedDate == null)
        {
            return null;
        }
        try
        {
            Calendar day = Calendar.getInstance();
            // Must parse with the same format string the headers are shown in, or every header
            // gives null. Calendar.getInstance only supplies the zone; setTime replaces its time.
            day.setTime(new SimpleDateFormat(_context.getString(R.string.events_list_date_format), Locale.getDefault()).parse(formattedDate));
            return day;
        }
        catch (ParseException e)
        {
            // Text that is not a header's date gives null, the same as no date.
            return null;
        }
    }
}
