/*
 * Holds one page of photos: the handler adds Photo beans straight into the list getPhotoList
 * returns, and passes the set's own child elements to set, which parses the count and the flag.
 */
package com.melnofen.shared.xml.central.photos;

import com.melnofen.shared.util.BeanFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of photos, with the size of the whole listing and whether pages follow it.
 */
public class PhotoSet
{
    /**
     * Mutable and handed out directly, which is how the handler fills it.
     */
    private final List _photoList = new ArrayList();
    private int _totalResults;
    private boolean _hasMoreResults;

    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            @Override
            public Object newBean()
            {
                return new PhotoSet();
            }
        };
    }

    public List getPhotoList()
    {
        return _photoList;
    }

    public int getTotalResults()
    {
        return _totalResults;
    }

    public boolean hasMoreResults()
    {
        return _hasMoreResults;
    }

    void set(String tag, String text)
    {
        if ("totalResults".equals(tag))
        {
            // Text that is not a whole number, such as 12a, throws NumberFormatException out of
            // the parse.
            _totalResults = Integer.parseInt(text);
        }
        else if ("hasMoreResults".equals(tag))
        {
            // True only for true in any letter case; yes or 1 gives false.
            _hasMoreResults = Boolean.parseBoolean(text);
        }
    }
}
