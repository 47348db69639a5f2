package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.xml.HappyVector;

import java.util.List;

/**
 * A category of an events calendar, with the colour code its events are drawn in and its
 * sub-categories (none for a leaf).
 */
public class EVCategory
{
    protected String _id;
    protected String _name;
    /**
     * 0 until set.
     */
    protected int _colorCode;
    /**
     * Sub-categories, empty for a leaf.
     */
    protected HappyVector _children = new HappyVector();

    public String getId()
    {
        return _id;
    }

    public void setId(String id)
    {
        _id = id;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public int getColorCode()
    {
        return _colorCode;
    }

    public void setColorCode(int colorCode)
    {
        _colorCode = colorCode;
    }

    /**
     * Returns the live vector.
     */
    public List getChildren()
    {
        return _children;
    }

    public void addChild(EVCategory child)
    {
        _children.add(child);
    }
}
