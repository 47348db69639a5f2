package com.melnofen.shared.xml.central.library;

import java.util.Vector;

/**
 * One page of library items: where the page starts in the whole result, how many items a page
 * holds, and whether more pages follow.
 */
public class LibraryItemResponse
{
    private final int _startIndex;
    private final int _pageSize;
    /**
     * Kept for toString only; no getter returns it.
     */
    private final int _totalResults;
    private final boolean _hasMorePages;
    private final Vector _items;

    public LibraryItemResponse(int startIndex, int pageSize, int totalResults, boolean hasMorePages, Vector items)
    {
        _startIndex = startIndex;
        _pageSize = pageSize;
        _totalResults = totalResults;
        _hasMorePages = hasMorePages;
        // Stored as given; getSearchItems copies it on every call.
        _items = items;
    }

    /**
     * @return a copy of the items: the screen appends later pages to the list it gets, while this
     *         response stays cached as the first page
     */
    public Vector getSearchItems()
    {
        return new Vector(_items);
    }

    public int getStartIndex()
    {
        return _startIndex;
    }

    public int getPageSize()
    {
        return _pageSize;
    }

    public boolean hasMorePages()
    {
        return _hasMorePages;
    }

    /**
     * E.g. "LibraryItemResponse{20+10 of 57, more true}" is a page starting at 20 with 10 items,
     * out of 57 results in all.
     */
    public String toString()
    {
        return "LibraryItemResponse{" + _startIndex + "+" + _items.size() + " of " + _totalResults + ", more " + _hasMorePages + "}";
    }
}
