/*
 * Holds one video's element texts, the counts and rating kept as unparsed strings, plus its date
 * as a DateObject; VideoDetailResponseHandler fills the protected fields directly and the date
 * through setDate, and other code reads them through the getters.
 */
package com.melnofen.shared.xml.central.video;

import com.melnofen.shared.xml.central.utils.DateObject;

/**
 * One video: its texts, counts, image, upload date and the addresses it plays from.
 */
public class VideoDetail
{
    protected String title;
    protected String description;
    /**
     * Text as received, so a reader doing arithmetic must parse it.
     */
    protected String averageRating;
    /**
     * Text as received, like the other counts below.
     */
    protected String numberOfRatings;
    protected String numberOfFavorites;
    protected String numberOfViews;
    protected String author;
    protected String provider;
    protected String imageURL;
    protected String threeGPURL;
    protected String contentURL;
    /**
     * Null until a date element is read, so a video without one has no date.
     */
    protected DateObject date;

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * @return the rating, 0 to 5, as the data gives it
     */
    public String getAverageRating()
    {
        return averageRating;
    }

    public String getNumberOfRatings()
    {
        return numberOfRatings;
    }

    public String getNumberOfFavorites()
    {
        return numberOfFavorites;
    }

    public String getNumberOfViews()
    {
        return numberOfViews;
    }

    public String getAuthor()
    {
        return author;
    }

    public String getProvider()
    {
        return provider;
    }

    public String getImageURL()
    {
        return imageURL;
    }

    public String getThreeGPURL()
    {
        return threeGPURL;
    }

    public String getContentURL()
    {
        return contentURL;
    }

    public DateObject getDate()
    {
        return date;
    }

    /**
     * The handler's only way in for the date; the other fields are assigned directly.
     */
    public void setDate(DateObject date)
    {
        this.date = date;
    }
}
