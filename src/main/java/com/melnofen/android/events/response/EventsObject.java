/*
 * Groups events for one date, filing each added event under either the all-day list or the timed
 * list and also under a combined list. The three lists stay in insertion order until sort() runs
 * or a caller sorts them. The getters hand out the live lists, so sorting or adding through them
 * changes this object.
 */
package com.melnofen.android.events.response;

import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;

import java.util.Collections;
import java.util.List;

public class EventsObject
{
    // Keep a separate list of all day events so that we can properly display the sorted mixture of all day events
    // and limited day events (events with specific start times)
    List<EVEventViewObject> _allDayEvents = CollectionUtil.newArrayList();
    List<EVEventViewObject> _limitedDayEvents = CollectionUtil.newArrayList();
    List<EVEventViewObject> _allEvents = CollectionUtil.newArrayList();
    
    public EventsObject()
    {
        
    }
    
    public EventsObject(List<EVEventViewObject> eventList)
    {
        this();
        for (EVEventViewObject event : eventList)
        {
            addEvent(event);
        }
    }
        
    public void addEvent(EVEventViewObject event)
    {
        // Every event lands in exactly one of the first two lists and always in _allEvents.
        if (event.isAllDay())
        {
            _allDayEvents.add(event);   
        }
        else
        {
            _limitedDayEvents.add(event);
        }
        _allEvents.add(event);
    }
    
    public void addEventsObject(EventsObject eventsObjectToAdd)
    {
        // A null argument is ignored; otherwise each list is appended to its counterpart without
        // removing duplicates.
        if (eventsObjectToAdd != null)
        {
            _allDayEvents.addAll(eventsObjectToAdd.getAllDayEvents());
            _limitedDayEvents.addAll(eventsObjectToAdd.getLimitedDayEvents());
            _allEvents.addAll(eventsObjectToAdd.getAllEvents());
        }
    }
    
    public void sort()
    {
        Collections.sort(_allDayEvents);
        Collections.sort(_limitedDayEvents);
        Collections.sort(_allEvents);
    }
    
    public List<EVEventViewObject> getAllDayEvents()
    {
        return _allDayEvents;
    }
    
    public List<EVEventViewObject> getLimitedDayEvents()
    {
        return _limitedDayEvents;
    }
    
    public List<EVEventViewObject> getAllEvents()
    {
        return _allEvents;
    }
}
