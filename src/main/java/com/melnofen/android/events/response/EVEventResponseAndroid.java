package com.melnofen.android.events.response;

import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.events.EVEventResponse;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Android-only extension of EVEventResponse to include the following:
 * 1. A Map of the dates to the Events for the given date
 *
 */
public class EVEventResponseAndroid extends EVEventResponse 
{    
    //--------------------------------------------------------------------------
    // Instance Data
    //--------------------------------------------------------------------------
    private final Map<String, EventsObject> _dateEventsMap;
    /**
     * Maps category ID to date to the events of that category on that date.
     */
    private final Map<String, Map<String, EventsObject>> _categoryDateEventsMap;
    
    //--------------------------------------------------------------------------
    // Constructor(s)
    //--------------------------------------------------------------------------
    public EVEventResponseAndroid(HappyVector events, Hashtable categoryEventsMap, 
            Map<String, EventsObject> dateEventsMap, Map<String, Map<String, EventsObject>> categoryDateEventsMap) 
    {
        super(events, categoryEventsMap);
        _dateEventsMap = dateEventsMap;
        _categoryDateEventsMap = categoryDateEventsMap;
    }
    
    /**
     * Gets the events for a given date for a given category
     * @param categoryId The category for which to get the events
     * @param date The date for which to get the events
     * @return The EventsObject containing the events for the given date for the given category;
     *         null if categoryId / date / category id and date doesn't exist.
     */
    public EventsObject getEventsByDate(String categoryId, String date)
    {
        EventsObject eventObject = null;
        // A null categoryId only finds a match if a null key was stored; missing entries give null
        // rather than an exception.
        Map<String, EventsObject> dateEventsMap = _categoryDateEventsMap.get(categoryId);
        if (dateEventsMap != null)
        {
            eventObject = dateEventsMap.get(date);
        }
        return eventObject;
    }
    
    /**
     * Gets the events for a given date
     * @param date The date for which to get the events
     * @return The EventsObject containing the events for the given date; null if the date does not exist
     */
    public EventsObject getEventsByDate(String date)
    {
        return _dateEventsMap.get(date);
    }
    
    /**
     * Gets all unique dates from the _dateEventsMap
     * @return The set of dates that map to event data
     */
    public Set<String> getDates()
    {
        // This is the live key view of the map, not a copy, so changes to the map show through it.
        return _dateEventsMap.keySet();
    }
    
    /**
     * Gets the set of unique dates for a given category
     * @param categoryId The category ID for which to get all the dates
     * @return A set of unique dates for a given category id; empty set if categoryId doesn't exist
     */
    public Set<String> getDatesByCategory(String categoryId)
    {
        Set<String> dateSet = new HashSet<String>();
        
        // Unlike getDates, this returns a fresh copy, so callers may change it freely.
        if (_categoryDateEventsMap.containsKey(categoryId))
        {
            Map<String, EventsObject> dateEventMap = _categoryDateEventsMap.get(categoryId);
            dateSet.addAll(dateEventMap.keySet());
        }
        
        return dateSet;
    }
}
