package com.melnofen.android.events.activity;

import android.os.Bundle;

import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.events.R;
import com.melnofen.android.events.response.EVEventResponseAndroid;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.android.events.util.DateUtil;
import com.melnofen.android.events.util.KickOffActivityUtil;
import com.melnofen.android.events.util.LoadEventsHelper;
import com.melnofen.shared.Logr;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EventsIntermediateLoadingActivity extends IntermediateLoadingActivity
{


   @Override
   public void safeOnCreate(Bundle savedInstanceState)
   {
       super.safeOnCreate(savedInstanceState);
       
       // Must run before the data load starts, because startDataLoad reads the earliest and latest
       // dates that this sets from the start date.
       DateUtil.initializeDates(getStartDate());

      _dataLoadHelper.setHeader(EventsIntermediateLoadingActivity.this, _categoryName, null);
      _dataLoadHelper.displayLoadingSign(EventsIntermediateLoadingActivity.this, R.color.black,
            R.string.loading);  
      _dataLoadHelper.initiateDataLoad(EventsIntermediateLoadingActivity.this,
            EVEventResponseAndroid.class);
   }

   @Override
   public void startDataLoad()
   {
      Calendar startDate = DateUtil._startDateEarliest;
      Calendar endDate = DateUtil._endDateLatest;
      // Call info is stored only on the first load, while the shared set is still empty; later
      // loads reuse what is already there.
      boolean storeInfo = CallBuilderUtil._eventsCallInfoSet.isEmpty();

      LoadEventsHelper.makeDataCallAndStoreInfo(this, _dataLoadHelper, startDate, endDate,
            _calendarName, storeInfo);
   }
   
  /*
   * Checks to see if there is a start date override in the module configuration.
   * 
   * @return The date from the module configuration. If no date is found or it cannot be parsed,
   * it returns the current date.
   */
  public static Calendar getStartDate()
  {
     /*
      * This will only be set when a "start_date" configuration value is present for the events
      * module. The date must be in the format "yyyy-MM-dd".
      */
     Calendar overrideDate = Calendar.getInstance();

     // Try to set the override date from the module configuration
     try
     {
        String serverOverrideDate = ModuleConfigInformation.getVal("events", "start_date", null);

        if (serverOverrideDate != null)
        {
           // Only execute when a "start_date" config value is present
           SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
           // Any parse failure lands in the catch below and is only logged; the result then keeps
           // the current date. For example "2020-13-40" is accepted leniently by SimpleDateFormat
           // and rolls into a later date rather than failing.
           Date date = sdf.parse(serverOverrideDate);
           overrideDate.setTime(date);
        }
     }
     catch (Exception e)
     {
        Logr.warn("Unable to parse start date override", e);
     }

     return overrideDate;
  }

   @Override
   protected void populateView(Object manipulatedResponse)
   {
      EVEventResponseAndroid response = (EVEventResponseAndroid) manipulatedResponse;
      // The day or the no-day tab screen is chosen from the loaded response, before the parent
      // finishes its own population.
      boolean showDayView = showDayView(response, _displayAllEvents);

      // Kick off the events activity based on if there are events on the day of load or not ...
      if (showDayView)
      {
         KickOffActivityUtil.kickOffEventsTabActivity(EventsIntermediateLoadingActivity.this,
               _displayAllEvents, _calendarName, _categoryId, _categoryName, _parentCategoryId,
               _colorCode);
      }
      else
      {
         KickOffActivityUtil.kickOffEventsWithoutDayTabActivity(
               EventsIntermediateLoadingActivity.this, _displayAllEvents, _calendarName,
               _categoryId, _categoryName, _parentCategoryId, _colorCode);
      }

      super.populateView(manipulatedResponse);
   }
}
