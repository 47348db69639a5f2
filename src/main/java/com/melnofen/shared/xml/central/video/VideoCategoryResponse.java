package com.melnofen.shared.xml.central.video;

import java.util.List;

public class VideoCategoryResponse
{
    private final List _categories;

    /**
     * Keeps the handler's top-level list itself; no categories gives an empty list.
     */
    public VideoCategoryResponse(List categories)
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
