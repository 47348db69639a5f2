package com.melnofen.shared.xml.central.photos;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo category, with its sub-categories (an empty list for a category that holds photos).
 */
public class PhotoCategory
{
    protected String id;
    protected String name;
    protected String description;
    protected String thumbnailLink;
    /**
     * Starts empty and is appended to in document order, so hasSubcategories tells leaf categories
     * apart.
     */
    protected List subcategories = new ArrayList();

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public List getSubcategories()
    {
        return subcategories;
    }

    public boolean hasSubcategories()
    {
        return !subcategories.isEmpty();
    }
}
