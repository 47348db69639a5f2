package com.melnofen.shared.xml.central.maps.tours;

import com.melnofen.shared.xml.central.maps.MapPoint;

/**
 * A stop on a tour: a map point with a description and a picture.
 */
public class TRPoint extends MapPoint
{
    /**
     * ToursPointsHandler sets both from the TRPoint element's description and imageURL; null when
     * absent.
     */
    private String _description;
    private String _imageURL;

    public String getDescription()
    {
        return _description;
    }

    public void setDescription(String description)
    {
        _description = description;
    }

    public String getImageURL()
    {
        return _imageURL;
    }

    public void setImageURL(String imageURL)
    {
        _imageURL = imageURL;
    }
}
