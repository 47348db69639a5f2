/*
 * Holds a calendar's name and its top-level categories in the order added; getCategories returns
 * that same list.
 */
package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.xml.HappyVector;

import java.util.List;

/**
 * An events calendar: its name and its top-level categories.
 */
public class EVCalendar
{
    protected String _name;
    /**
     * Sub-categories live inside their parent categories, not here.
     */
    protected HappyVector _categories = new HappyVector();

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public List getCategories()
    {
        return _categories;
    }

    public void addCategory(EVCategory category)
    {
        _categories.add(category);
    }
}
