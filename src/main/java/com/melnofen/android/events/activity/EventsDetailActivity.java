package com.melnofen.android.events.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CalendarUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.FireOffIntentUtil;
import com.melnofen.android.core.util.HtmlUtil;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.events.R;
import com.melnofen.android.events.database.EventDao;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.uiwrapper.EventDetailViewObject;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.android.events.util.ColorCodeUtil;
import com.melnofen.shared.analytics.manager.EventsAnalytics;
import com.melnofen.shared.util.TimeZoneUtil;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.shared.xml.central.events.EventDetailResponse;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.util.List;
import java.util.TimeZone;

/**
 * Displays all of the details for a particular event
 * 
 */
public class EventsDetailActivity extends DataListActivity
{
   // For populating the list with the attributes in a cell
   private static final int LIST_CELL_LAYOUT = R.layout.events_detail_list_item;

   // For populating the header with the event title
   private static final int HEADER_TYPE_LAYOUT = R.layout.events_detail_header;

   private static final int MENU_ADD_REMOVE_BOOKMARK = 11;
   private static final int MENU_ADD_REMOVE_EVENT = 12;

   /**
    * Static, so the flag outlives a single screen and is shared by every instance; safeOnDestroy
    * resets it to false so a later event does not inherit the last answer.
    */
   private static boolean _isEventInCalendar = false;
   
   // Enables the menu options once the list has been populated
   private boolean _isListPopulated = false;

   private String _eventId;
   private String _eventTitle;
   private String _eventDescription;
   private int _colorCode;

   private EventDao _dao = null;

   // The check started on the last resume; a toggle cancels it so its older answer is not applied.
   private IsEventInCalendarTask _calendarCheck;

   private class IsEventInCalendarTask extends AsyncTask<String, Void, Boolean>
   {
      @Override
      protected Boolean doInBackground(String... params)
      {
  
         // Runs off the UI thread; the answer is applied to the shared flag on the UI thread.
         return CalendarUtil.isEventInCalendar(EventsDetailActivity.this, params[0],
               params[1], params[2]);
      }

      @Override
      protected void onPostExecute(Boolean isEventInCalendar)
      {
         _isEventInCalendar = isEventInCalendar;
         invalidateOptionsMenu();
      }
   }

   @Override
   public void safeOnCreate(Bundle savedInstanceState)
   {
      // Set the background of the list view to be consistent with the rest of the app
      getListView().setBackgroundResource(R.color.std_list_background);

      // The DAO opened here is released in safeOnStop, so bookmark lookups after a stop rely on
      // the DAO reopening its database itself.
      _dao = EventDao.getEventDao(EventsDetailActivity.this);

      // "Unflatten" extras from the kick-off Intent ...
      Intent intent = getIntent();
      // 0 is the fallback when the caller passes no colour code; it is still handed to
      // ColorCodeUtil for the title background.
      _colorCode = intent.getIntExtra("event_color_code", 0);
      _eventId = intent.getStringExtra("event_id");
      _eventTitle = intent.getStringExtra("event_title");

      // Add the event title as a header
      addEventTitleAsHeader();
      
      // Call the helper to do its magic
      _dataLoadHelper.setHeader(EventsDetailActivity.this, getString(R.string.detail), null);
      _dataLoadHelper.displayLoadingSign(EventsDetailActivity.this, R.color.black,
            R.string.loading);
      _dataLoadHelper.initiateDataLoad(EventsDetailActivity.this, EventDetailResponse.class);

      // Report a successful result to the caller
      setResult(RESULT_OK);
   }

   @Override
   public void safeOnResume()
   {

      Intent intent = getIntent();
      String rawStartDateString = intent.getStringExtra("event_start_date");
      String isAllDayString = intent.getStringExtra("event_is_all_day_string");

      // Rechecked on every resume, so an event added or removed in the system calendar while away
      // is reflected; the title, start date and all-day string form the lookup key.
      _calendarCheck = new IsEventInCalendarTask();
      _calendarCheck.execute(_eventTitle, rawStartDateString, isAllDayString);
   }

   private void addEventTitleAsHeader()
   {
      // Inflated without a parent, so the header layout's own root layout params are not applied.
      LinearLayout headerView = (LinearLayout) LayoutInflater.from(getBaseContext()).inflate(
            HEADER_TYPE_LAYOUT, null);
      TextView eventTitleView = (TextView) headerView.findViewById(R.id.events_detail_title);
      eventTitleView.setText(_eventTitle);
      eventTitleView.setBackgroundResource(ColorCodeUtil.getResourceDrawable(_colorCode));
      
      
    //Doing this to avoid a crash when you rotate between portrait and landscape due to the list view not getting populated the first time around

      if (getListView().getHeaderViewsCount() == 0)
      {
         // Not selectable, so a tap on the title never reaches safeOnListItemClick; positions
         // given to the click handler still count this header.
         getListView().addHeaderView(headerView, null, false);
      }
   }

   @Override
   public void startDataLoad()
   {
      RequestCallSpec eventsCall = CallBuilderUtil.getEventDetailCall(this, _eventId);
      _dataLoadHelper._manager.enqueueRequest(eventsCall);
   }

   @Override
   public void safeOnListItemClick(ListView listView, View view, int position, long id)
   {
      // The data must match up properly with size/num of cells ...
      // even if some cells may have no action ...

      Object clickedObject = listView.getAdapter().getItem(position);
      // Only TCAttribute rows carry a link; the "Time" row added in populateView and the header
      // fall through without action.
      if (clickedObject instanceof TCAttribute)
      {
         TCAttribute clickedAttribute = (TCAttribute) clickedObject;
         String action = clickedAttribute.getUrl();

         switch (clickedAttribute.getLinkType())
         {
            case TCAttribute.WEB_URL:
               EventsAnalytics.uRLpressed(AndroidAnalyticsUtil.get(this));
               FireOffIntentUtil.openWebUrl(this, action);
               break;

            case TCAttribute.EMAIL:
               EventsAnalytics.emailPressed(AndroidAnalyticsUtil.get(this));
               FireOffIntentUtil.sendEmail(this, action);
               break;

            case TCAttribute.PHONE:
               EventsAnalytics.personPressed(AndroidAnalyticsUtil.get(this));
               FireOffIntentUtil.dialPhone(this, action);
               break;

            // DIRECTORY and PERSON both open a directory search on the attribute value, and both
            // are reported as a person press.
            case TCAttribute.DIRECTORY:
            case TCAttribute.PERSON:
               EventsAnalytics.personPressed(AndroidAnalyticsUtil.get(this));
               InterModuleConstants.kickToDirectorySearch(this, clickedAttribute.getValue(),
                     "action_launched_from_other_module");
               break;

            case TCAttribute.MAPS:
               EventsAnalytics.locationPressed(AndroidAnalyticsUtil.get(this));
               InterModuleConstants.kickToMapsSearch(this, clickedAttribute.getValue());
               break;

            // SMS, SCHEDULE and any other link type leave the tap without effect.
            default:
               // do nothing for the other link types.
               break;
         }
      }
   }

   @Override
   protected void safeOnCreateOptionsMenu(Menu menu)
   {
      int bookmarkStringRes;
      int iconResId;

      if (!isBookmarked())
      {
         bookmarkStringRes = R.string.add_to_bookmarks;
         iconResId = R.drawable.menu_add_to_bookmarks;
      }
      else
      {
         bookmarkStringRes = R.string.remove_from_bookmarks;
         iconResId = R.drawable.menu_remove_from_bookmarks;
      }

      // Disabled until populateView runs, because the bookmark needs the loaded description and
      // the event must exist before it is saved or removed.
      menu.add(Menu.NONE, MENU_ADD_REMOVE_BOOKMARK, Menu.NONE, bookmarkStringRes).setIcon(iconResId)
            .setEnabled(_isListPopulated);

      int eventStringResId;
      int eventMenuIconResId;

      if (_isEventInCalendar)
      {
         eventStringResId = R.string.menu_remove_event;
         eventMenuIconResId = R.drawable.menu_remove_from_calendar;
      }
      else
      {
         eventStringResId = R.string.menu_add_event;
         eventMenuIconResId = R.drawable.menu_add_to_calendar;

      }

      menu.add(Menu.NONE, MENU_ADD_REMOVE_EVENT, Menu.NONE, eventStringResId)
            .setIcon(eventMenuIconResId).setEnabled(_isListPopulated);
   }
   

   @Override
   public void safeOnStop()
   {
      _dao.releaseDb();

   }

   @Override
   protected void safeOnPrepareOptionsMenu(Menu menu)
   {

      // Relies on the order set in safeOnCreateOptionsMenu: item 0 is the bookmark entry and item
      // 1 the calendar entry; adding items before them shifts these indexes.
      if (!isBookmarked())
      {
         menu.getItem(0).setTitle(R.string.add_to_bookmarks).setIcon(
               R.drawable.menu_add_to_bookmarks).setEnabled(_isListPopulated);
      }
      else
      {
         menu.getItem(0).setTitle(R.string.remove_from_bookmarks).setIcon(
               R.drawable.menu_remove_from_bookmarks).setEnabled(_isListPopulated);
      }

      // Unlike the bookmark item, the calendar item is hidden rather than disabled until the list
      // is populated.
      if (_isEventInCalendar)
      {
         menu.getItem(1).setTitle(R.string.menu_remove_event).setIcon(
               R.drawable.menu_remove_from_calendar).setVisible(_isListPopulated);
      }
      else
      {
         menu.getItem(1).setTitle(R.string.menu_add_event).setIcon(
               R.drawable.menu_add_to_calendar).setVisible(_isListPopulated);
      }
   }


   @Override
   protected boolean safeOnOptionsItemSelected(MenuItem item)
   {
      switch (item.getItemId())
      {
         case MENU_ADD_REMOVE_BOOKMARK:
            addRemoveBookmark();
            break;

         case MENU_ADD_REMOVE_EVENT:
            Intent intent = getIntent();
            _calendarCheck.cancel(false);

            // Toggles: the current flag chooses between add and delete, and the returned state
            // replaces it. _eventDescription is null if the detail response has not been shown
            // yet.
            _isEventInCalendar = CalendarUtil.addOrDeleteCalendarEvent(_isEventInCalendar, this,
                  _eventTitle, intent.getStringExtra("event_start_date"), intent
                        .getStringExtra("event_is_all_day_string"), intent
                        .getStringExtra("event_end_date"), _eventDescription,
                  intent.getStringExtra("event_location"));

            break;
         default:
            return false;
      }

      return true;
   }

   /**
    * Queries the database on every call, so menu creation, preparation and the toggle each cost
    * one lookup.
    */
   private boolean isBookmarked()
   {
      return _dao.isAlreadyAFavorite(_eventId);
   }

   private void addRemoveBookmark()
   {
      if (!isBookmarked())
      {
         addToBookmarks();
      }
      else
      {
         removeFromBookmarks();
      }
   }

   private void removeFromBookmarks()
   {
      _dao.deleteFavorite(_eventId);
      Toast.makeText(this, getString(R.string.removed_from_bookmarks), Toast.LENGTH_LONG).show();

      EventsAnalytics.bookmarkRemoved(AndroidAnalyticsUtil.get(this), _eventTitle);
   }

   private void addToBookmarks()
   {
      Intent intent = getIntent();

      /*
       * Get all start date components. We need to create a date object with timezone so that the
       * date displays correctly
       */
      String eventLocation = intent.getStringExtra("event_location");
      String startDateString = intent.getStringExtra("event_start_date");
      String endDateString = intent.getStringExtra("event_end_date");
      String allDayString = intent.getStringExtra("event_is_all_day_string");

      EVEventViewObject entry = new EVEventViewObject(EventsDetailActivity.this);
      entry.setId(_eventId);
      entry.setTitle(_eventTitle);
      entry.setLocation(eventLocation);
      TimeZone timeZone = TimeZoneUtil.getTimezone();
      // Both dates are parsed with the same zone from TimeZoneUtil so the stored bookmark shows
      // the same times as the list it came from.
      DateObject startDateDataObject = new DateObject(startDateString, timeZone);
      entry.setStartDate(startDateDataObject);
      DateObject endDateDataObject = new DateObject(endDateString, timeZone);
      entry.setEndDate(endDateDataObject);
      entry.setAllDayString(allDayString);
      entry.setColorCode(_colorCode);
      _dao.insertFavorite(entry);

      Toast.makeText(this, getString(R.string.added_to_bookmarks), Toast.LENGTH_LONG).show();
      EventsAnalytics.bookmarkAdded(AndroidAnalyticsUtil.get(this), _eventTitle);
   }

   @Override
   protected void populateView(Object manipulatedResponse)
   {
      getListView().setDivider(null);
      EventDetailResponse eventDetailResponse = (EventDetailResponse) manipulatedResponse;
      List<EventDetailViewObject> attributeList = eventDetailResponse.getAttributes();

      // Strip the HTML tags from the description
      String descriptionWithHtml = eventDetailResponse.getDescription();
      // The stripped text is what gets written into a calendar event; the detail list itself shows
      // only the attributes.
      _eventDescription = HtmlUtil.stripHtml(descriptionWithHtml);

      List<EventDetailViewObject> finalList = CollectionUtil.newArrayList();

      // Add the time to the list of attributes
      EventDetailViewObject attribute = (EventDetailViewObject) EventDetailViewObject.getFactory()
            .newBean();
      // Always placed first, before the server attributes, and holds the display string passed in
      // by the caller rather than data from the response.
      attribute.setLabel("Time");
      attribute.setValue(getIntent().getStringExtra("event_date_for_display"));
      finalList.add(attribute);

      // A null or empty attribute list still yields a one-row list containing only the time.
      if (CollectionUtil.isNotEmpty(attributeList))
      {
         finalList.addAll(attributeList);
      }

      ViewObjectListAdapter<EventDetailViewObject> listAdapter = new ViewObjectListAdapter<EventDetailViewObject>(
            this, finalList, LIST_CELL_LAYOUT, true);
      setListAdapter(listAdapter);
      
      // The list is populated, so the menu options can be enabled
     _isListPopulated = true;

      // Let the user know options are available
      MenuUtil.indicateAvailableMenuOptions(this, R.string.events_detail_message);
   }
   
   @Override
   public void safeOnDestroy()
   {
      // Clears the shared static flag so the next detail screen starts from "not in calendar"
      // until its own check finishes.
      _isEventInCalendar = false;
   }
 
}
