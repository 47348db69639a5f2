/*
 * A VideoDetail start tag makes a bean through the factory and lists it; end tags of its direct
 * children copy their text into the matching field. The date is not converted but wrapped in a
 * DateObject with the handler's zone, so formatting happens later. The list, in document order,
 * comes back in a VideoDetailResponse.
 */
package com.melnofen.shared.xml.central.video;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;
import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.utils.DateObject;

import org.xml.sax.Attributes;

import java.util.TimeZone;

/**
 * Reads a list of VideoDetail elements; the date goes through setDate, in the given zone, so
 * view objects can format it.
 */
public class VideoDetailResponseHandler extends AbstractXMLHandler2
{
    private final BeanFactory _videoFactory;
    private final TimeZone _zone;
    private final HappyVector _videos = new HappyVector();
    /**
     * The last VideoDetail started; never cleared, but the parent check in doEndTag still stops
     * tags outside a VideoDetail from reaching it.
     */
    private VideoDetail _current;

    public VideoDetailResponseHandler(BeanFactory videoFactory, TimeZone zone)
    {
        _videoFactory = videoFactory;
        _zone = zone;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("VideoDetail".equals(tag))
        {
            _current = (VideoDetail) _videoFactory.newBean();
            _videos.add(_current);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        // Skips tags before the first video and tags not directly under a VideoDetail, such as a
        // title nested one level deeper.
        if (_current == null || !"VideoDetail".equals(parentTag))
        {
            return;
        }
        if ("title".equals(tag))
        {
            _current.title = text;
        }
        else if ("description".equals(tag))
        {
            _current.description = text;
        }
        else if ("averageRating".equals(tag))
        {
            _current.averageRating = text;
        }
        else if ("numberOfRatings".equals(tag))
        {
            _current.numberOfRatings = text;
        }
        else if ("numberOfFavorites".equals(tag))
        {
            _current.numberOfFavorites = text;
        }
        else if ("numberOfViews".equals(tag))
        {
            _current.numberOfViews = text;
        }
        else if ("author".equals(tag))
        {
            _current.author = text;
        }
        else if ("provider".equals(tag))
        {
            _current.provider = text;
        }
        else if ("imageURL".equals(tag))
        {
            _current.imageURL = text;
        }
        else if ("threeGPURL".equals(tag))
        {
            _current.threeGPURL = text;
        }
        else if ("contentURL".equals(tag))
        {
            _current.contentURL = text;
        }
        else if ("date".equals(tag))
        {
            // Unlike the news handler, no parsing: the text stays as it came, and a null zone from
            // the constructor would mark every date as already formatted.
            _current.setDate(new DateObject(text, _zone));
        }
    }

    @Override
    public Object getResult()
    {
        // Hands the list on without copying.
        return new VideoDetailResponse(_videos);
    }
}
