/*
 * Shows one day of events as a scrollable timeline: hour lines are drawn into a frame, each timed
 * event becomes a coloured text view whose top margin and height come from its start time and
 * duration, and all-day events go to a separate list. Subclasses implement loadEvents, and the
 * loaded result arrives through doPopulateView, which hands it to populateView and then addEvents.
 * displayEvents clears the frame, redraws the lines and starts a new load; resume, the
 * previous/next buttons and the today menu item all go through it. The static _currentViewDate
 * holds the shown day and is saved through DateUtil on pause and read back on resume.
 */
package com.melnofen.android.events.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.PixelUtil;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EventsObject;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.ColorCodeUtil;
import com.melnofen.android.events.util.DateUtil;
import com.melnofen.android.events.util.ListViewUtil;
import com.melnofen.shared.analytics.manager.EventsAnalytics;
import com.melnofen.shared.util.TimeZoneUtil;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public abstract class EventsDayViewActivity extends DataListActivity
{
	/**
	 * Height of one hour in dip; safeOnCreate converts it once to _hourHeightPixels, which every
	 * vertical position and height is scaled by.
	 */
	private static final int HOUR_HEIGHT = 50;
	private static final int MENU_TODAY = 10;
	// This constant indicates the Height Offset of an hour in dip
	private static final int HOUR_HEIGHT_OFFSET = 5;
	private static final int CONTENT_VIEW_LAYOUT = R.layout.events_day_view;
	/**
	 * Static, so the shown day is shared by every instance of the activity, not kept per instance.
	 */
	protected static Calendar _currentViewDate;
	private ScrollView _scrollView;
	private TextView _currentDateView;
	private FrameLayout _eventsLayout;
	protected LayoutInflater _inflater;
	private int _hourHeightPixels;
	private static final int HOURS_IN_A_DAY = 24;
	/**
	 * Duration in hours given to events whose computed duration is zero or negative, so they still
	 * get a visible half-hour block.
	 */
	private static final double MIN_TIME_DURATION = .5;
	private int _OffsetPixels;
	private int _colorCode;
	/**
	 * Pixel offset the scroll view moves to after events are added; -1 means no target has been
	 * chosen yet.
	 */
	private int _distanceEarliestEventTime = -1;
	protected ListView _listView;

	protected abstract void loadEvents();

	@Override
	public void safeOnCreate(Bundle savedInstanceState)
	{
		setContentView(CONTENT_VIEW_LAYOUT);
		// Must be set before addHorizontalLines below, which inflates each line through it.
		_inflater = LayoutInflater.from(this);
		_hourHeightPixels = PixelUtil.getPixelsFromDIP(this, HOUR_HEIGHT);
		_OffsetPixels = PixelUtil.getPixelsFromDIP(this, HOUR_HEIGHT_OFFSET);
		// With no "color_code" extra, NO_OVERRIDE is passed on, and each event's own colour is
		// used through getColorWithFallback.
		_colorCode = getIntent().getIntExtra("color_code", ColorCodeUtil.NO_OVERRIDE);

		ImageButton previousDayButton = (ImageButton)findViewById(R.id.day_view_previous_day);
		previousDayButton.setOnClickListener(new GetPreviousDayListener());

		ImageButton nextDayButton = (ImageButton)findViewById(R.id.day_view_next_day);
		nextDayButton.setOnClickListener(new GetNextDayListener());

		_currentDateView = (TextView)findViewById(R.id.events_search_view_sub_header);
		_eventsLayout = (FrameLayout)findViewById(R.id.events_layout);

		_listView = (ListView)findViewById(android.R.id.list);
		_scrollView = (ScrollView)findViewById(R.id.events_layout_scroll_view);

		addHorizontalLines();
	}

	private class GetPreviousDayListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			// Steps back one day from the shown date; the new date is stored and loaded by
			// displayEvents.
			final Calendar previousCalendar = TimestampManager.addSubtractDay(_currentViewDate, -1);
			displayEvents(previousCalendar);
		}
	}

	private class GetNextDayListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			final Calendar nextCalendar = TimestampManager.addSubtractDay(_currentViewDate, 1);
			displayEvents(nextCalendar);
		}
	}

	private void displayEvents(Calendar date)
	{
		// A null date keeps the current date and header text, but the frame is still cleared and
		// the events reloaded.
		if (date != null)
		{
			_currentViewDate = date;
			String currentDate = TimestampManager.formatDate(EventsDayViewActivity.this, _currentViewDate,
					R.string.events_day_date_format);
			_currentDateView.setText(currentDate);
		}

		// Clearing the frame also removes the hour lines, so they must be drawn again before new
		// events are added.
		_eventsLayout.removeAllViews();
		addHorizontalLines();

		// Resets the inherited flag so that the next load result is treated as a new population.
		_hasBeenPopulated = false;
		loadEvents();
	}

	private void addHorizontalLines()
	{
		for (int index = 0; index <= HOURS_IN_A_DAY; index++)
		{
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
			layoutParams.setMargins(0, _hourHeightPixels * index, 0, 0);
			ImageView view = (ImageView)_inflater.inflate(R.layout.horizontal_line_view, null);
			_eventsLayout.addView(view, layoutParams);
		}
	}

	@Override
	protected void safeOnPause()
	{
		// Saves the shown day so safeOnResume returns to it.
		DateUtil.setLastViewedDate(_currentViewDate);
	}

	@Override
	protected void safeOnResume()
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		// Resume always reloads, so every return to the activity rebuilds the timeline for the
		// saved day.
		displayEvents(DateUtil.getLastViewedDate());
	}

	/**
	 * This method is used to handle event tap on an List View Item.
	 */
	@Override
	public void safeOnListItemClick(ListView l, View view, int position, long id)
	{
		// Rows come from ListViewUtil.displayEvents, so the item is cast to the event wrapper and
		// its colour resolved the same way as timeline views.
		EVEventViewObject event = (EVEventViewObject)l.getItemAtPosition(position);
		int colorCode = ColorCodeUtil.getColorWithFallback(_colorCode, event.getColorCode());

		InterModuleConstants
				.kickToEventsDetailActivity(this, colorCode, event.getId(), event.getTitle(), event.getLocation(), event
						.getStartDate()._date, event.getEndDate()._date, event.getAllDayString(), DateUtil
						.getDateToDisplayInEventsDetail(this, event));
		EventsAnalytics.detailFromDayView(AndroidAnalyticsUtil.get(this), event.getTitle());
	}

	@Override
	protected void safeOnCreateOptionsMenu(Menu menu)
	{
		// The item id MENU_TODAY is what safeOnOptionsItemSelected matches on.
		menu.add(0, MENU_TODAY, 0, R.string.today).setIcon(R.drawable.menu_go_to_today);
	}

	@Override
	protected boolean safeOnOptionsItemSelected(MenuItem item)
	{
		boolean retVal = false;

		switch (item.getItemId())
		{
			case MENU_TODAY:
				EventsAnalytics.todayPressed(AndroidAnalyticsUtil.get(this));
				// Calendar.getInstance gives the current time in the default time zone, and
				// displayEvents treats it as the day to show.
				displayEvents(Calendar.getInstance());
				retVal = true;
				break;
			default:
				retVal =  false;
				break;
		}

		return retVal;
	}

	private TextView getEventView(EVEventViewObject event)
	{
		TextView view = (TextView)_inflater.inflate(R.layout.event_view, null);
		view.setText(event.getTitle());
		view.setOnClickListener(new EventOnTouchListener());

		ColorCodeUtil.setBackgroundResource(view, _colorCode, event.getColorCode());

		// The tags hold every value EventOnTouchListener passes to the detail screen, because the
		// click handler only receives the view, not the event object.
		view.setTag(R.id.event_id, event.getId());
		view.setTag(R.id.event_color_code, ColorCodeUtil.getColorWithFallback(_colorCode, event.getColorCode()));
		view.setTag(R.id.event_title, event.getTitle());
		view.setTag(R.id.event_location, event.getLocation());
		// These date strings are also parsed back by getDate when addEvents checks for overlap.
		view.setTag(R.id.event_start_date, event.getStartDate()._date);
		view.setTag(R.id.event_end_date, event.getEndDate()._date);
		view.setTag(R.id.event_all_day_string, event.getAllDayString());
		view.setTag(R.id.event_date_to_display_in_events_details, DateUtil
				.getDateToDisplayInEventsDetail(this, event));

		double eventDuration = TimestampManager.getTimeDuration(event.getStartDate(), event.getEndDate());
		double eventStartTimeFromStartOfDay = TimestampManager.getTimeDurationFromStartOfDay(event.getStartDate());

		// A zero or negative duration becomes half an hour; a positive one is cut at midnight,
		// e.g. start 22.0 and duration 4 becomes 2 hours.
		if (eventDuration <= 0)
		{
			eventDuration = MIN_TIME_DURATION;
		}
		else
		{
			if (eventDuration + eventStartTimeFromStartOfDay > HOURS_IN_A_DAY)
			{
				eventDuration = HOURS_IN_A_DAY - eventStartTimeFromStartOfDay;
			}
		}

		// The fraction is truncated, and the offset is added on top; at 100 px per hour and a 10
		// px offset, 2 hours give 210 px.
		int heightParameter = (int)(_hourHeightPixels * eventDuration) + _OffsetPixels;
		int leftParameter = 0;
		// The top margin puts the view at its start time, e.g. 9.5 hours times 100 px gives 950
		// px.
		int topParameter = getDistanceFromStartOfDay(event.getStartDate());
		int rightParameter = 0;
		int bottomParameter = 0;

		// Width fills the parent with weight 1, so views sharing one group layout split its space
		// evenly if that layout is horizontal.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				heightParameter, 1);
		layoutParams.setMargins(leftParameter, topParameter, rightParameter, bottomParameter);

		view.setLayoutParams(layoutParams);

		return view;
	}

	/**
	 * This method returns an integer indicating the corresponding y coordinate for an event on the timeline.
	 */
	private int getDistanceFromStartOfDay(DateObject dateObject)
	{
		double eventStartTimeFromStartOfDay = TimestampManager.getTimeDurationFromStartOfDay(dateObject);
		// Hours since midnight times pixels per hour, truncated to whole pixels.
		return (int)(eventStartTimeFromStartOfDay * _hourHeightPixels);
	}

	/**
	 * This method is used to group the events and generate a linear layout indicating the events being carried out
	 * along with the events that overlap with them along the y axis
	 */
	private LinearLayout getEventLayout(List<TextView> eventViews)
	{
		// Each group of overlapping events gets its own layout, added to the frame by addEvents.
		LinearLayout layout = (LinearLayout)_inflater.inflate(R.layout.events_day_view_linear_layout, null);
		FrameLayout.LayoutParams layoutParameter = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParameter);

		for (TextView eventview : eventViews)
		{
			layout.addView(eventview);
		}

		return layout;
	}

	/**
	 * This method is used to retrieve the Date object from the Event view class
	 */
	private Calendar getDate(TextView eventView, int tagId)
	{
		// Reads the start or end date string stored by getEventView and parses it in the zone from
		// TimeZoneUtil.
		String dateStr = (String)eventView.getTag(tagId);
		TimeZone timeZone = TimeZoneUtil.getTimezone();
		DateObject dateObject = new DateObject(dateStr, timeZone);

		return TimestampManager.convertDateObjectToCalendar(dateObject);
	}

	/**
	 * Method to check if the time duration of the event corresponding to the two input text views overlap with each
	 * other
	 */
	private boolean isTimeOverlap(TextView eventViewOne, TextView eventViewTwo)
	{
		Calendar start1 = getDate(eventViewOne, R.id.event_start_date);
		Calendar end1 = getDate(eventViewOne, R.id.event_end_date);

		Calendar start2 = getDate(eventViewTwo, R.id.event_start_date);
		Calendar end2 = getDate(eventViewTwo, R.id.event_end_date);
		// Start and end pairs of both views go to TimestampManager, which decides whether the two
		// ranges overlap.
		return TimestampManager.isTimeOverlap(start1, end1, start2, end2);
	}

	private void addEvents(List<EVEventViewObject> list)
	{
		List<TextView> eventViews = CollectionUtil.newArrayList();

		for (EVEventViewObject event : list)
		{
			// -1 means "not yet set", so the first event in list order sets the scroll target,
			// even one starting exactly at midnight.
			if (_distanceEarliestEventTime == -1)
			{
				_distanceEarliestEventTime = getDistanceFromStartOfDay(event.getStartDate());
			}

			TextView eventView = getEventView(event);

			// Each new view is compared only with the last view of the current group; with no
			// overlap, the group is flushed as one layout and a new group begins. For 9–10,
			// 9:30–11 and 10:30–12, each overlaps the one before, so all three share one layout,
			// and list order decides the grouping.
			if (CollectionUtil.isNotEmpty(eventViews))
			{
				TextView lastEvent = eventViews.get(CollectionUtil.size(eventViews) - 1);

				if (!isTimeOverlap(lastEvent, eventView))
				{
					LinearLayout layout = getEventLayout(eventViews);
					_eventsLayout.addView(layout);

					eventViews.clear();
				}

			}

			eventViews.add(eventView);
		}

		// Flushes the last group; populateView calls this method only with a non-empty list, so
		// this group always has at least one view.
		LinearLayout layout = getEventLayout(eventViews);
		_eventsLayout.addView(layout);

		// Posting lets the scroll run after the new views are laid out, and resetting to -1 lets
		// the next day choose a fresh target.
		_scrollView.post(new Runnable() {
			@Override
			public void run()
			{
				_scrollView.smoothScrollTo(0, _distanceEarliestEventTime);
				_distanceEarliestEventTime = -1;
			}
		});
	}

	@Override
	public void doPopulateView(Object results)
	{
		//	Our list view in this case lives outside of the loading view.
		_listView.setDivider(null);
		_listView.setEnabled(true);
		// The list sits outside the loading view, so the activity's list click handling is given
		// to _listView directly.
		_listView.setOnItemClickListener(getListView().getOnItemClickListener());
		_hasBeenPopulated = true;
		_dataLoadHelper.setLoadingView(null, getListView());

		populateView(results);
	}

	@Override
	protected void populateView(Object results)
	{
		// A null result leaves both lists null, which hides the all-day list and adds no timed
		// events.
		EventsObject eventsObject = (EventsObject)results;
		List<EVEventViewObject> allDayEvents = null;
		List<EVEventViewObject> limitedDayEvents = null;

		if (eventsObject != null)
		{
			allDayEvents = eventsObject.getAllDayEvents();
			limitedDayEvents = eventsObject.getLimitedDayEvents();
		}

		if (CollectionUtil.isEmpty(allDayEvents))
		{
			// With no all-day events the list is removed from layout, so it takes no space above
			// the timeline.
			_listView.setVisibility(View.GONE);
		}
		else
		{
			_listView.setVisibility(View.VISIBLE);
			ListViewUtil.displayEvents(this, _listView, allDayEvents, _colorCode);
		}

		if (CollectionUtil.isNotEmpty(limitedDayEvents))
		{
			addEvents(limitedDayEvents);
		}

		MenuUtil.indicateAvailableMenuOptions(this, R.string.events_day_message);
	}

	private class EventOnTouchListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			// Each cast must match the type stored under the same tag in getEventView; the colour
			// was stored as an int, so it comes back as an Integer.
			String eventId = (String)view.getTag(R.id.event_id);
			Integer colorCode = ((Integer)view.getTag(R.id.event_color_code));
			String eventTitle = (String)view.getTag(R.id.event_title);
			String eventLocation = (String)view.getTag(R.id.event_location);
			String eventStartDate = (String)view.getTag(R.id.event_start_date);
			String eventEndDate = (String)view.getTag(R.id.event_end_date);
			String eventAllDayString = (String)view.getTag(R.id.event_all_day_string);
			String dateToDisplayInEventsDetail = (String)view.getTag(R.id.event_date_to_display_in_events_details);
			InterModuleConstants
					.kickToEventsDetailActivity(EventsDayViewActivity.this, colorCode, eventId, eventTitle, eventLocation,
							eventStartDate, eventEndDate, eventAllDayString, dateToDisplayInEventsDetail);
			EventsAnalytics.detailFromDayView(AndroidAnalyticsUtil.get(EventsDayViewActivity.this), eventTitle);
		}
	}
}
