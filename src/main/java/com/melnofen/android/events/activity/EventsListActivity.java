/*
 * Shows events gathered from one or more date-range requests as a single sorted list, and lets the
 * user extend it by a day backwards or forwards. The requests come from
 * CallBuilderUtil._eventsCallInfoSet; each response adds its events to _eventsList, and only the
 * last one sorts and draws the list. displayEvents compares the new list size with the size last
 * shown to tell whether a previous or next day load found nothing, and if so shows a dialog. A
 * date returned by the day load is used once to scroll to that day's header.
 */
package com.melnofen.android.events.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DialogUtil;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EVEventResponseAndroid;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.android.events.util.DateUtil;
import com.melnofen.android.events.util.EventsCallDateInfoUtil;
import com.melnofen.android.events.util.ListViewUtil;
import com.melnofen.android.events.util.LoadEventsHelper;
import com.melnofen.shared.util.StringUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Displays a list of events for a particular date
 * 
 */

public class EventsListActivity extends EventsListViewActivity
{
   public static final int MENU_LOAD_NEXT_DAY = 12;
   public static final int MENU_LOAD_PREVIOUS_DAY = 11;

   private String _calendarName;
   private String _categoryId;
   private String _categoryName;
   private String _formattedDateForNewData;
   private boolean _displayAllEvents;

   /**
    * Number of responses still expected before drawing; populateView counts it down by one per
    * response.
    */
   private int _sizeRequestCalls;
   /**
    * Events gathered from every response of the current load; not cleared between day loads, so
    * they add to what is shown.
    */
   private List<EVEventViewObject> _eventsList;
   /**
    * List size at the last display, compared with the new size to spot a day load that found no
    * events.
    */
   private int _numOfEvents = 0;
   private boolean _loadNewEvents = false;

   /**
    * Holds the same Calendar object as the DateUtil field, not a copy, so the dialog shows
    * whatever that object holds when it is drawn.
    */
   private Calendar _dialogMessageDate;

   @Override
   public void safeOnCreate(Bundle savedInstanceState)
   {
      super.safeOnCreate(savedInstanceState);
      Intent intent = getIntent();

      _calendarName = intent.getStringExtra("calendar_name");
      _categoryId = intent.getStringExtra("category_id");
      _categoryName = intent.getStringExtra("category_name");
      _displayAllEvents = intent.getBooleanExtra("display_all_events", false);

      _dataLoadHelper.setHeader(EventsListActivity.this, _categoryName, null);
      _dataLoadHelper.displayLoadingSign(EventsListActivity.this, R.color.black, R.string.loading);
      _sizeRequestCalls = CollectionUtil.size(CallBuilderUtil._eventsCallInfoSet);
      _dataLoadHelper.setResponseTypes(EVEventResponseAndroid.class);
      _dataLoadHelper.registerListeners(this);

   }

   @Override
   public void safeOnResume()
   {
      // Reset ahead of super.safeOnResume so a resumed screen starts from an empty list instead of
      // adding to the events it had before.
      _eventsList = CollectionUtil.newArrayList();
      _loadNewEvents = false;
      _hasBeenPopulated = false;
      super.safeOnResume();
   }

   @Override
   public void startDataLoad()
   {
      // Re-read here because the set may have changed since creation; populateView needs this to
      // match the number of requests enqueued below.
      _sizeRequestCalls = CollectionUtil.size(CallBuilderUtil._eventsCallInfoSet);

      for (EventsCallDateInfoUtil eventsCallDateInfo : CallBuilderUtil._eventsCallInfoSet)
      {
         RequestCallSpec eventsCall = CallBuilderUtil.getEventsCall(this, eventsCallDateInfo
               .getStartDate(), eventsCallDateInfo.getEndDate(), _calendarName);
         _dataLoadHelper._manager.enqueueRequest(eventsCall);
      }
   }

   @Override
   protected void safeOnCreateOptionsMenu(Menu menu)
   {
      super.safeOnCreateOptionsMenu(menu);
      MenuUtil.addSearchMenu(this, menu);
      menu.add(Menu.NONE, MENU_LOAD_PREVIOUS_DAY, Menu.NONE, R.string.load_previous_day).setIcon(
            R.drawable.menu_load_previous_day);
      menu.add(Menu.NONE, MENU_LOAD_NEXT_DAY, Menu.NONE, R.string.load_next_day).setIcon(
            R.drawable.menu_load_next_day);
   }

   @Override
   protected boolean safeOnOptionsItemSelected(MenuItem item)
   {
      // The parent's result is ignored; the return value depends only on the switch below.
      super.safeOnOptionsItemSelected(item);

      switch (item.getItemId())
      {
         case R.id.menu_search:
            getParent().onSearchRequested();
            break;

         case MENU_LOAD_PREVIOUS_DAY:
            _dialogMessageDate = DateUtil._startDateEarliest;
            doGetEventsCall(MENU_LOAD_PREVIOUS_DAY);
            break;

         case MENU_LOAD_NEXT_DAY:
            _dialogMessageDate = DateUtil._endDateLatest;
            doGetEventsCall(MENU_LOAD_NEXT_DAY);
            break;

         default:
            return false;
      }

      return true;
   }

   /*
    * Executes a request to load new events for the size of the current day view.
    */
   private void doGetEventsCall(int nextOrPreviousDay)
   {
      _hasBeenPopulated = false;
      // Tells displayEvents that this load may need the no-events dialog.
      _loadNewEvents = true;
      _dataLoadHelper.displayLoadingSign(EventsListActivity.this, R.color.black, R.string.loading);
      
      // The returned date string marks the day whose header the list scrolls to once the data
      // arrives.
      _formattedDateForNewData = LoadEventsHelper.loadEventsForList(_dataLoadHelper, 
            EventsListActivity.this, _calendarName, nextOrPreviousDay);
   }

   /*
    * Checks to see if a dialog to redirect the user to the next/prev day should be displayed and
    * puts the sorted list on the screen.
    */
   private void displayEvents()
   {
      // Checks to see if a dialog should be displayed
      if (_loadNewEvents && _numOfEvents == CollectionUtil.size(_eventsList))
      {

         String messageDate = TimestampManager.formatDate(this, _dialogMessageDate,
               R.string.no_events_message_dialog_date_format);
         String messageToDisplay;
         if (_displayAllEvents)
         {
            messageToDisplay = getString(R.string.no_events_message_all_dialog, messageDate);
         }
         else
         {
            messageToDisplay = getString(R.string.no_events_message_category_dialog, _categoryName,
                  messageDate);
         }

         DialogUtil.displayMessage(this, messageToDisplay);

         _loadNewEvents = false;
      }

      // Display sorted list
      if (CollectionUtil.isNotEmpty(_eventsList))
      { 
         _listAdapter = ListViewUtil.displaySortedEvents(EventsListActivity.this, _eventsList,
               _colorCode);

         // Let the user know options are available
         MenuUtil.indicateAvailableMenuOptions(this, R.string.events_list_message);
         

         // Used once and then cleared, so later refreshes keep the user's scroll position; -1
         // means no header matched.
         if (StringUtil.isNotEmpty(_formattedDateForNewData))
         {
            int positionOfDateToView = _listAdapter.getPositionOfHeader(_formattedDateForNewData);
            if(positionOfDateToView > -1)
            {
               getListView().setSelection(positionOfDateToView);
            }
            _formattedDateForNewData = null;
         }
      }
      else
      {
         String startDateFormatted = TimestampManager.formatDate(this,
               DateUtil._startDateEarliest, R.string.no_events_message_date_format);
         // The end shown is one day before _endDateLatest, so an end of the 8th reads as the 7th.
         Calendar endDate = TimestampManager.addSubtractDay(DateUtil._endDateLatest, -1);
         String endDateFormatted = TimestampManager.formatDate(this, endDate,
               R.string.no_events_message_date_format);

          _dataLoadHelper.displayLoadingSign(EventsListActivity.this, R.color.black,
               R.string.no_events_message, false, startDateFormatted, endDateFormatted);
      }

      // Stored for the next call's comparison.
      _numOfEvents = CollectionUtil.size(_eventsList);
   }

   @Override
   protected void populateView(Object manipulatedResponse)
   {
      getListView().setDivider(null);
      List<EVEventViewObject> eventsList;

      // All events are kept, or only those of _categoryId.
      if (_displayAllEvents)
      {
         EVEventResponseAndroid response = (EVEventResponseAndroid) manipulatedResponse;
         eventsList = response.getEvents();
      }
      else
      {
         eventsList = ((EVEventResponseAndroid) manipulatedResponse).getEvents(_categoryId);
      }

      if (CollectionUtil.isNotEmpty(eventsList))
      {
         _eventsList.addAll(eventsList);
      }

      // With 3 requests the first two responses only count 3 to 2 to 1; the third sorts, displays
      // and lets the parent mark the view populated. A count of 0 or 1 draws on the first
      // response.
      if (_sizeRequestCalls > 1)
      {
         _hasBeenPopulated = false;
         _sizeRequestCalls--;
      }
      else // Put data on the screen
      {
         // Sorting uses the natural ordering of EVEventViewObject, and runs once after every
         // response has been added.
         Collections.sort(_eventsList);
         displayEvents();
         super.populateView(manipulatedResponse);
      }
   }

}
