/*
 * Turns a SAX stream of events into an EVEventResponse. doStartTag makes a fresh bean from the
 * matching factory when an EVEvent or EVCategory opens, and doEndTag fills that bean from each
 * child's text. When an EVEvent closes, the event is stored in document order and filed under each
 * of its categories. The current event and the current category are state shared between the two
 * callbacks, so each EVCategory must sit inside an EVEvent and each field inside its element.
 * getResult wraps the handler's own vector and map, not copies of them.
 */
package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.utils.DateObject;

import org.xml.sax.Attributes;

import java.util.Hashtable;
import java.util.TimeZone;

/**
 * Reads an events answer: EVEvent elements (id, title, location, startDate, endDate, allDay,
 * colorCode, latitude, longitude) each with the EVCategory elements (id, name, colorCode) it
 * belongs to. An event is complete, categories included, when its EVEvent element ends.
 */
public class EVEventResponseHandler extends AbstractXMLHandler2
{
    /**
     * The bean being filled; it is replaced at each EVEvent start and read by every later end tag
     * until the next one.
     */
    protected EVEvent _currentEvent;
    private EVCategory _currentCategory;
    protected HappyVector _events = new HappyVector();
    /**
     * Category id to the HappyVector of that category's events.
     */
    protected Hashtable _categoryEventsMap = new Hashtable();

    private final BeanFactory _eventFactory;
    private final BeanFactory _categoryFactory;
    /**
     * The zone the answer's dates are in.
     */
    private final TimeZone _timeZone;

    /**
     * @param eventDetailFactory   not used: the event lists carry no detail (events/attributedetail
     *                             gives it)
     * @param eventAttributeFactory not used, for the same reason
     */
    public EVEventResponseHandler(BeanFactory eventFactory, BeanFactory categoryFactory, BeanFactory eventDetailFactory,
            BeanFactory eventAttributeFactory, TimeZone timeZone)
    {
        _eventFactory = eventFactory;
        _categoryFactory = categoryFactory;
        _timeZone = timeZone;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("EVEvent".equals(tag))
        {
            _currentEvent = (EVEvent) _eventFactory.newBean();
        }
        else if ("EVCategory".equals(tag))
        {
            _currentCategory = (EVCategory) _categoryFactory.newBean();
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        if ("EVEvent".equals(tag))
        {
            // Each category id gets its own list, created the first time an event names that id.
            // An event that names the same id twice is added to that list twice. Hashtable rejects
            // a null key, so each category needs an id.
            _events.add(_currentEvent);
            for (Object category : _currentEvent.getCategories())
            {
                String categoryId = ((EVCategory) category).getId();
                HappyVector categoryEvents = (HappyVector) _categoryEventsMap.get(categoryId);
                if (categoryEvents == null)
                {
                    categoryEvents = new HappyVector();
                    _categoryEventsMap.put(categoryId, categoryEvents);
                }
                categoryEvents.add(_currentEvent);
            }
        }
        else if ("EVCategory".equals(tag))
        {
            // The category is attached only after its own fields have ended, so its id is already
            // set when the enclosing EVEvent ends and files the event.
            _currentEvent.addCategory(_currentCategory);
        }
        else if ("EVCategory".equals(parentTag))
        {
            // id and colorCode occur under both elements; the parent tag decides whether the text
            // goes to the category or to the event.
            if ("id".equals(tag))
            {
                _currentCategory.setId(text);
            }
            else if ("name".equals(tag))
            {
                _currentCategory.setName(text);
            }
            else if ("colorCode".equals(tag))
            {
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text, as
                // it does for the event's colorCode.
                _currentCategory.setColorCode(Integer.parseInt(text));
            }
        }
        else if ("EVEvent".equals(parentTag))
        {
            readEventField(tag, text);
        }
    }

    private void readEventField(String tag, String text)
    {
        if ("id".equals(tag))
        {
            _currentEvent.setId(text);
        }
        else if ("title".equals(tag))
        {
            _currentEvent.setTitle(text);
        }
        else if ("location".equals(tag))
        {
            _currentEvent.setLocation(text);
        }
        else if ("startDate".equals(tag))
        {
            // Both dates are read in the zone passed to the constructor.
            _currentEvent.setStartDate(new DateObject(text, _timeZone));
        }
        else if ("endDate".equals(tag))
        {
            _currentEvent.setEndDate(new DateObject(text, _timeZone));
        }
        else if ("allDay".equals(tag))
        {
            // allDay is kept as its text, and latitude and longitude are also stored as strings.
            _currentEvent.setAllDayString(text);
        }
        else if ("colorCode".equals(tag))
        {
            _currentEvent.setColorCode(Integer.parseInt(text));
        }
        else if ("latitude".equals(tag))
        {
            _currentEvent.setLatitude(text);
        }
        else if ("longitude".equals(tag))
        {
            _currentEvent.setLongitude(text);
        }
    }

    @Override
    public Object getResult()
    {
        return new EVEventResponse(_events, _categoryEventsMap);
    }
}
