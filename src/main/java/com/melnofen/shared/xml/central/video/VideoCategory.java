package com.melnofen.shared.xml.central.video;

import com.melnofen.shared.xml.HappyVector;

import java.util.List;

/**
 * A video category with its sub-categories (an empty list for a category that holds videos).
 */
public class VideoCategory
{
    protected String _name;
    /**
     * Starts empty and is filled through addSubcategory in document order. getSubcategories
     * returns this same list, so changes made through it show here.
     */
    protected HappyVector _subcategories = new HappyVector();

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public List getSubcategories()
    {
        return _subcategories;
    }

    public void addSubcategory(VideoCategory subcategory)
    {
        _subcategories.add(subcategory);
    }

    public boolean hasSubcategories()
    {
        return !_subcategories.isEmpty();
    }
}
