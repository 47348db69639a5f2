/*
 * A start tag makes one Article through the factory and appends it at once; end tags of its
 * children then fill that current article, and its own end tag closes it. Dates are parsed in the
 * given zone and written again with the same pattern in the JVM's default zone. The growing list
 * itself is what getResult wraps.
 */
package com.melnofen.shared.xml.central.news;

import com.melnofen.shared.Logr;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;

import org.xml.sax.Attributes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads NArticle elements (id, title, date, description, imageURL, newsArticleURL, and category
 * names inside categories); the date, given in the school's zone, is kept in the device's zone.
 */
public class NArticleHandler extends AbstractXMLHandler2
{
    /**
     * One pattern for reading and for writing, so a converted date keeps the shape it arrived in
     * and only its clock value moves.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final TimeZone _zone;
    private final BeanFactory _articleFactory;
    /**
     * Kept in start-tag order and handed to ArticleHandlerResponse as is, so the response holds
     * this very list.
     */
    private final HappyVector _articles = new HappyVector();
    /**
     * Null outside any NArticle, which is what lets doEndTag drop stray tags.
     */
    private Article _current;

    public NArticleHandler(TimeZone zone, BeanFactory articleFactory)
    {
        _zone = zone;
        _articleFactory = articleFactory;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("NArticle".equals(tag))
        {
            _current = (Article) _articleFactory.newBean();
            _articles.add(_current);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        // An id or title that ends before the first NArticle, or after one has closed, is ignored
        // here.
        if (_current == null)
        {
            return;
        }
        if ("NArticle".equals(tag))
        {
            // Clearing it makes text between two articles fall to the null check above instead of
            // overwriting the finished article.
            _current = null;
        }
        else if ("categories".equals(parentTag) && "category".equals(tag))
        {
            // Tested before the NArticle branch because a category's parent is categories; each
            // one is appended, duplicates included, in document order.
            _current.categories.add(text);
        }
        else if ("NArticle".equals(parentTag))
        {
            // Only direct children of NArticle count; a repeated tag overwrites with its last
            // text.
            if ("id".equals(tag))
            {
                _current.id = text;
            }
            else if ("title".equals(tag))
            {
                _current.title = text;
            }
            else if ("date".equals(tag))
            {
                // Converted here rather than by readers, whose formatters take a zoneless date as
                // the device's.
                _current.date = toDeviceZone(text);
            }
            else if ("description".equals(tag))
            {
                _current.description = text;
            }
            else if ("imageURL".equals(tag))
            {
                _current.imageURL = text;
            }
            else if ("newsArticleURL".equals(tag))
            {
                _current.newsArticleURL = text;
            }
        }
    }

    /**
     * The formatters read a date without a zone as the device's, so the school's time is moved
     * into it here.
     */
    private String toDeviceZone(String date)
    {
        // Empty text becomes null instead of reaching parse, which would throw ParseException on
        // it.
        if (date.length() == 0)
        {
            return null;
        }
        try
        {
            // Example: 19:05:00 read in a zone six hours behind the device's default comes back as
            // 01:05:00 of the following day.
            SimpleDateFormat school = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            school.setTimeZone(_zone);
            // The second formatter keeps the JVM's default zone, so the instant from the first is
            // printed in device time.
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(school.parse(date));
        }
        catch (ParseException e)
        {
            Logr.debug("Not a date <" + date + ">", e);
            // Unreadable text is logged and kept as it came, so the field still shows something.
            return date;
        }
    }

    @Override
    public Object getResult()
    {
        // Wraps the live list; calling it again returns the same articles.
        return new ArticleHandlerResponse(_articles);
    }
}
