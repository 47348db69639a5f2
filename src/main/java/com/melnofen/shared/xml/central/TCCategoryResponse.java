package com.melnofen.shared.xml.central;

import java.util.List;

/**
 * Result of TCCategoryResponseHandler: the list of top-level categories.
 */
public class TCCategoryResponse
{
    private final List _categories;

    public TCCategoryResponse(List categories)
    {
        _categories = categories;
    }

    /**
     * @return the top-level categories, each holding its sub-categories
     */
    public List getCategories()
    {
        return _categories;
    }
}
