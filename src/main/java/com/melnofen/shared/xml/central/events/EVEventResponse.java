package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.xml.HappyVector;

import java.util.Hashtable;
import java.util.List;

/**
 * The events of events/events, events/search or events/nearme, all of them and by category id.
 */
public class EVEventResponse
{
    private final HappyVector _events;
    private final Hashtable _categoryEventsMap;

    /**
     * @param categoryEventsMap category id to the list of that category's events
     */
    public EVEventResponse(HappyVector events, Hashtable categoryEventsMap)
    {
        _events = events;
        _categoryEventsMap = categoryEventsMap;
    }

    /**
     * The list passed to the constructor itself, not a copy, with every event in the order the
     * answer gave them.
     */
    public List getEvents()
    {
        return _events;
    }

    /**
     * @return the category's events; none for a category without events here
     */
    public List getEvents(String categoryId)
    {
        List events = (List) _categoryEventsMap.get(categoryId);
        // A new empty list on each call, so a caller adding to it changes nothing held here.
        return events == null ? new HappyVector() : events;
    }
}
