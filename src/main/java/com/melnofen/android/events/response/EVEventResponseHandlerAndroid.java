package com.melnofen.android.events.response;

import android.content.Context;

import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.events.EVCategory;
import com.melnofen.shared.xml.central.events.EVEventResponseHandler;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Android only sub-class of EVEventResponseHandler that has the added data:
 * 1. Map of all dates / category events for that date ( category not unique )
 */
public class EVEventResponseHandlerAndroid extends EVEventResponseHandler 
{    
    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------
    public static final int DATE_FORMAT = R.string.date_format_1;
    
    //--------------------------------------------------------------------------
    // Instance Data
    //--------------------------------------------------------------------------
    private Context _context;
    /**
     * Date keys are start dates formatted with DATE_FORMAT, so all events starting on the same day
     * share one entry.
     */
    private final Map<String, EventsObject> _dateEventsMap;
    /**
     * An event in several categories is added under each of them, so it can appear more than once
     * across categories.
     */
    private final Map<String, Map<String,EventsObject>> _categoryDateEventsMap;
    
    //--------------------------------------------------------------------------
    // Constructor(s)
    //--------------------------------------------------------------------------
    public EVEventResponseHandlerAndroid(Context context, BeanFactory eventFactory, 
            BeanFactory categoryFactory, BeanFactory eventDetailedFactory, BeanFactory eventAttributeFactory,
            TimeZone tz) 
    {
        super(eventFactory, categoryFactory, eventDetailedFactory, eventAttributeFactory, tz);
        _context = context;
        _dateEventsMap = CollectionUtil.newHashMap();
        _categoryDateEventsMap = CollectionUtil.newHashMap();
    }
    
    //--------------------------------------------------------------------------
    // Private - populateDateEventsMap Method
    //--------------------------------------------------------------------------
    /**
     * Populates the Map of <Date, EventsObject> by event start date
     */
    private void populateDateEventsMap(String date)
    {
        if (_dateEventsMap.containsKey(date))
        {
            // There's already an EventsObject for this date so just add the event
            // to the list of all events for this date
            EventsObject eventsObject = _dateEventsMap.get(date);
            // The cast requires the event factory to build EVEventViewObject instances, or a
            // ClassCastException follows.
            eventsObject.addEvent((EVEventViewObject) _currentEvent);   
        }
        else
        {
            // There's no EventsObject for this date, so instantiate it and add
            // the event to the list of all events for this date
            EventsObject eventsObject = new EventsObject();
            eventsObject.addEvent((EVEventViewObject) _currentEvent);
            _dateEventsMap.put(date, eventsObject);
        }
    }
    
    //--------------------------------------------------------------------------
    // Private - populateCategoryDateEventsMap Method
    //--------------------------------------------------------------------------
    /**
     * Populates the _categoryDateEventsMap so that each categoryId matches to a nested Map
     * with that categoryId mapping to a Map of all the <Date, EventsObject> for an category id
     */
    private void populateCategoryDateEventsMap(String date)
    {
        // Assumes getCategories never returns null; an event with no categories adds nothing to
        // this map.
        List<EVCategory> categoryList = _currentEvent.getCategories();
        for (EVCategory category : categoryList)
        {
            String categoryId = category.getId();
            // There's already a Map for this category
            if (_categoryDateEventsMap.containsKey(categoryId))
            {
                Map<String, EventsObject> nestedDateEventsMap = _categoryDateEventsMap.get(categoryId);
                if (nestedDateEventsMap.containsKey(date))
                {
                    EventsObject eventsObject = nestedDateEventsMap.get(date);
                    eventsObject.addEvent((EVEventViewObject) _currentEvent);
                }
                else
                {
                    // There's no EventsObject for this date, so instantiate it and add
                    // the event to the list of all events for this date and category ID
                    EventsObject eventsObject = new EventsObject();
                    eventsObject.addEvent((EVEventViewObject) _currentEvent);
                    nestedDateEventsMap.put(date, eventsObject);
                }
            }
            else
            {
                // There's no EventsObject nor Map for this category, so instantiate it
                // and add the Map<String Date, EventsObject>
                EventsObject eventsObject = new EventsObject();
                eventsObject.addEvent((EVEventViewObject) _currentEvent);
                
                Map<String, EventsObject> dateEventsMap = CollectionUtil.newHashMap();
                dateEventsMap.put(date, eventsObject);
                _categoryDateEventsMap.put(categoryId, dateEventsMap);
            }
        }
    }
    
    //--------------------------------------------------------------------------
    // Public - doEndTag Method
    //--------------------------------------------------------------------------
    /**
     * Stores the events by date
     */
    @Override 
    public void doEndTag(String localName, String elementName, String chars)
    {
        // Important to call super method first as it figures out things like _currentEvent etc
        super.doEndTag(localName, elementName, chars);
        
        // Events are grouped only when a closing EVEvent tag is seen; other tags only pass through
        // to the superclass.
        if (localName.equals("EVEvent"))
        {
            // Format the start date to get a unique date (ignoring time)
            String uniqueStartDate = TimestampManager.formatDate(_context, _currentEvent.getStartDate(), DATE_FORMAT);
            
            populateDateEventsMap(uniqueStartDate);
            populateCategoryDateEventsMap(uniqueStartDate);
        }   
    }
    
    //--------------------------------------------------------------------------
    // Private - sortDateEventsMap Method
    //--------------------------------------------------------------------------
    /**
     * Sorts each Map entry by event start date
     */
    private void sortDateEventsMap()
    {
        for (Map.Entry<String, EventsObject> entry : _dateEventsMap.entrySet())
        {
            // Only the all-day and timed lists are sorted, while _allEvents stays in parse order,
            // unlike EventsObject.sort.
            Collections.sort(entry.getValue().getAllDayEvents());
            Collections.sort(entry.getValue().getLimitedDayEvents());
        }
    }
    
    //--------------------------------------------------------------------------
    // Private - sortCategoryDateEventsMap Method
    //--------------------------------------------------------------------------
    /**
     * Sorts each Map entry by event start date for each category id
     */
    private void sortCategoryDateEventsMap()
    {
        for (Map.Entry<String, Map<String, EventsObject>> catEntry : _categoryDateEventsMap.entrySet())
        {
            for (Map.Entry<String,EventsObject> entry : catEntry.getValue().entrySet())
            {
                Collections.sort(entry.getValue().getAllDayEvents());
                Collections.sort(entry.getValue().getLimitedDayEvents());
            }
        }
    }
    
    //--------------------------------------------------------------------------
    // Public - getResult Method
    //--------------------------------------------------------------------------
    @Override
    public Object getResult() 
    {
        // Sort all events and the per-date event lists
        Collections.sort( _events );
        // Sorting happens once, at result time; maps filled after getResult would remain unsorted.
        sortDateEventsMap();
        sortCategoryDateEventsMap();
        
        // Return an EVEventResponseAndroid
        return new EVEventResponseAndroid(_events, _categoryEventsMap, 
                _dateEventsMap, _categoryDateEventsMap);
    }
}
