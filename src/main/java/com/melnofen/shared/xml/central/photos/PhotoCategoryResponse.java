package com.melnofen.shared.xml.central.photos;

import java.util.List;

public class PhotoCategoryResponse
{
    private final List _categories;

    /**
     * Keeps the handler's top-level list itself; an empty answer gives an empty list.
     */
    public PhotoCategoryResponse(List categories)
    {
        _categories = categories;
    }

    /**
     * @return the top-level categories, each holding its sub-categories
     */
    public List getResult()
    {
        return _categories;
    }
}
