/*
 * Builds calendars in document order, each added to the list as soon as its element starts. A
 * stack of open categories decides where a new EVCategory goes: to the current calendar when none
 * is open, otherwise to the innermost one. Fields directly inside EVCategory go to the innermost
 * open category, and a name directly inside EVCalendar names the calendar.
 */
package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads events/calendars: EVCalendar elements with a name and their EVCategory elements (id,
 * name, colorCode), a category's sub-categories nested inside it.
 */
public class EVCalendarResponseHandler extends AbstractXMLHandler2
{
    private final BeanFactory _calendarFactory;
    private final BeanFactory _categoryFactory;
    private final HappyVector _calendars = new HappyVector();
    private EVCalendar _currentCalendar;
    /**
     * The categories whose elements are open, innermost last.
     */
    private final List<EVCategory> _openCategories = new ArrayList<EVCategory>();

    public EVCalendarResponseHandler(BeanFactory calendarFactory, BeanFactory categoryFactory)
    {
        _calendarFactory = calendarFactory;
        _categoryFactory = categoryFactory;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("EVCalendar".equals(tag))
        {
            _currentCalendar = (EVCalendar) _calendarFactory.newBean();
            _calendars.add(_currentCalendar);
        }
        else if ("EVCategory".equals(tag))
        {
            EVCategory category = (EVCategory) _categoryFactory.newBean();
            if (_openCategories.isEmpty())
            {
                // A top-level category goes to the most recently started calendar, so it needs an
                // enclosing EVCalendar element.
                _currentCalendar.addCategory(category);
            }
            else
            {
                _openCategories.get(_openCategories.size() - 1).addChild(category);
            }
            _openCategories.add(category);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        if ("EVCategory".equals(tag))
        {
            // Popping on close lets the next category at this level attach to the right parent.
            _openCategories.remove(_openCategories.size() - 1);
        }
        else if ("EVCategory".equals(parentTag))
        {
            EVCategory category = _openCategories.get(_openCategories.size() - 1);
            if ("id".equals(tag))
            {
                category.setId(text);
            }
            else if ("name".equals(tag))
            {
                category.setName(text);
            }
            else if ("colorCode".equals(tag))
            {
                // Non-numeric colorCode text throws NumberFormatException from parseInt, which is
                // not caught here.
                category.setColorCode(Integer.parseInt(text));
            }
        }
        else if ("EVCalendar".equals(parentTag) && "name".equals(tag))
        {
            _currentCalendar.setName(text);
        }
    }

    @Override
    public Object getResult()
    {
        return new EVCalendarResponse(_calendars);
    }
}
