package com.melnofen.shared.xml.central.news;

import com.melnofen.shared.xml.HappyVector;

import java.util.Vector;

/**
 * A news article as the news calls give it; its categories are the names of the categories it is
 * filed under, the last one being the one it is grouped by.
 */
public class Article
{
    public String id;
    protected String title;
    /** In the data's date format, in the device's zone. */
    protected String date;
    protected String description;
    protected String imageURL;
    protected String newsArticleURL;
    /**
     * Appended in document order, so the grouping category is the last one the data lists. It
     * stays empty when none are given.
     */
    protected Vector categories = new HappyVector();

    public String getNewsArticleURL()
    {
        return newsArticleURL;
    }
}
