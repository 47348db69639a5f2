/*
 * Builds one SchoolMapConfig per campus dict by pairing each plist key with the value element that
 * follows it. doStartTag opens a bean for each dict directly inside an array. doEndTag remembers
 * the last key and hands the next value to a setter chosen by the value's type and the key. The
 * current bean and the pending key are the state shared across callbacks, and getResult wraps the
 * campuses, in plist order, in a ZoomPlistResult.
 */
package com.melnofen.shared.xml.central.maps;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the map plist: an array with one dict per campus, each key followed by its value
 * (string, real, integer, true or false). The factory makes each campus's bean, so a screen can
 * get its own SchoolMapConfig subclass back.
 */
public class MapPlistHandler extends AbstractXMLHandler2
{
    private final BeanFactory _factory;
    private final List<SchoolMapConfig> _configs = new ArrayList<SchoolMapConfig>();
    private SchoolMapConfig _current;
    /**
     * The last key seen; it is not cleared after use, so it applies to each value until the next
     * key.
     */
    private String _key;

    public MapPlistHandler(BeanFactory factory)
    {
        _factory = factory;
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        // Only a dict directly under the array starts a campus; a dict nested inside a campus's
        // dict starts none.
        if ("dict".equals(tag) && "array".equals(parentTag))
        {
            _current = (SchoolMapConfig) _factory.newBean();
            _configs.add(_current);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        // Elements before the first campus dict, and any element not directly inside a dict, are
        // ignored.
        if (_current == null || !"dict".equals(parentTag))
        {
            return;
        }
        if ("key".equals(tag))
        {
            _key = text;
        }
        else if ("true".equals(tag) || "false".equals(tag))
        {
            // true and false are empty elements, so the tag name itself is the value.
            setFlag(_key, "true".equals(tag));
        }
        else if ("real".equals(tag) || "integer".equals(tag))
        {
            // Both kinds parse as doubles; for example, <integer>3</integer> gives 3.0.
            // Double.parseDouble throws NumberFormatException on text that is not a number.
            setNumber(_key, Double.parseDouble(text));
        }
        else if ("string".equals(tag))
        {
            setText(_key, text);
        }
    }

    private void setText(String key, String value)
    {
        // Keys these setters do not know are ignored, as are known keys whose value has a
        // different type.
        if ("id".equals(key))
        {
            _current.setId(value);
        }
        else if ("name".equals(key))
        {
            _current.setName(value);
        }
    }

    private void setFlag(String key, boolean value)
    {
        if ("allowSearch".equals(key))
        {
            _current.setAllowSearch(value);
        }
        else if ("placesAvailable".equals(key))
        {
            _current.setPlacesAvailable(value);
        }
        else if ("toursAvailable".equals(key))
        {
            _current.setToursAvailable(value);
        }
        else if ("transitAvailable".equals(key))
        {
            _current.setTransitAvailable(value);
        }
    }

    private void setNumber(String key, double value)
    {
        if ("initialLatitude".equals(key))
        {
            _current.setInitialLatitude(value);
        }
        else if ("initialLongitude".equals(key))
        {
            _current.setInitialLongitude(value);
        }
        else if ("minLatitude".equals(key))
        {
            _current.setMinLatitude(value);
        }
        else if ("maxLatitude".equals(key))
        {
            _current.setMaxLatitude(value);
        }
        else if ("minLongitude".equals(key))
        {
            _current.setMinLongitude(value);
        }
        else if ("maxLongitude".equals(key))
        {
            _current.setMaxLongitude(value);
        }
    }

    @Override
    public Object getResult()
    {
        return new ZoomPlistResult(_configs);
    }
}
