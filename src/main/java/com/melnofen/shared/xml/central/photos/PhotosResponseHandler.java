/*
 * Builds PhotoSet beans holding Photo beans, tracking the open set and the open photo: a PhotoSet
 * start tag makes and lists a set, a Photo start tag inside one adds a photo to that set's list,
 * and their end tags clear them. Other end tags are routed by their parent tag to Photo.set or
 * PhotoSet.set.
 */
package com.melnofen.shared.xml.central.photos;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads photo pages: PhotoSet elements with totalResults and hasMoreResults, and Photo elements
 * (title, thumbnailURL, contentURL, detailURL, copyrightURL) inside them.
 */
public class PhotosResponseHandler extends AbstractXMLHandler2
{
    private final BeanFactory _setFactory;
    private final BeanFactory _photoFactory;
    private final List<PhotoSet> _sets = new ArrayList<PhotoSet>();
    /**
     * Null outside a PhotoSet; Photo elements found then are skipped.
     */
    private PhotoSet _set;
    /**
     * Stays null for a Photo outside any set, so its children are ignored too.
     */
    private Photo _photo;

    public PhotosResponseHandler(BeanFactory setFactory, BeanFactory photoFactory)
    {
        _setFactory = setFactory;
        _photoFactory = photoFactory;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("PhotoSet".equals(tag))
        {
            _set = (PhotoSet) _setFactory.newBean();
            _sets.add(_set);
        }
        else if ("Photo".equals(tag) && _set != null)
        {
            _photo = (Photo) _photoFactory.newBean();
            _set.getPhotoList().add(_photo);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        if ("Photo".equals(tag))
        {
            // Clearing it keeps fields ending after the photo from reaching it.
            _photo = null;
        }
        else if ("PhotoSet".equals(tag))
        {
            _set = null;
        }
        else if ("Photo".equals(parentTag) && _photo != null)
        {
            // Example: a title inside a Photo sets that photo's title; the set's fields are
            // untouched.
            _photo.set(tag, text);
        }
        else if ("PhotoSet".equals(parentTag) && _set != null)
        {
            // A totalResults of 40 becomes the int 40; bad numbers throw out of the handler.
            _set.set(tag, text);
        }
    }

    @Override
    public Object getResult()
    {
        // Sets in document order, each with its photos in document order.
        return new PhotosResponse(_sets);
    }
}
