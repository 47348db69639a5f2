/*
 * Holds one photo's five texts; PhotosResponseHandler passes each child element of a Photo to set,
 * which stores the text in the matching field while the getters only read.
 */
package com.melnofen.shared.xml.central.photos;

/**
 * One photo: its title, the addresses of its thumbnail and full image, and its detail and
 * copyright pages.
 */
public class Photo
{
    private String _title;
    private String _thumbnailURL;
    private String _contentURL;
    private String _detailURL;
    private String _copyrightURL;

    public String getTitle()
    {
        return _title;
    }

    public String getThumbnailURL()
    {
        return _thumbnailURL;
    }

    public String getContentURL()
    {
        return _contentURL;
    }

    public String getDetailURL()
    {
        return _detailURL;
    }

    public String getCopyrightURL()
    {
        return _copyrightURL;
    }

    /**
     * Package-private, so code outside this package can only read a photo. An unknown tag such as
     * width changes nothing, and a repeated tag keeps the text of its last occurrence.
     */
    void set(String tag, String text)
    {
        if ("title".equals(tag))
        {
            _title = text;
        }
        else if ("thumbnailURL".equals(tag))
        {
            _thumbnailURL = text;
        }
        else if ("contentURL".equals(tag))
        {
            _contentURL = text;
        }
        else if ("detailURL".equals(tag))
        {
            _detailURL = text;
        }
        else if ("copyrightURL".equals(tag))
        {
            _copyrightURL = text;
        }
    }
}
