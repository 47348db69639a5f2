package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.util.HappySet;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import org.xml.sax.Attributes;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads events/daypresence: the response's own day elements are the days of the month with any
 * event; each EVCategory element (id) lists the days with events of that category.
 */
public class EVCategoryResponseHandler extends AbstractXMLHandler2
{
    private final HappySet<Integer> _days = new HappySet<Integer>();
    private final Map<String, HappySet<Integer>> _daysByCategory = new HashMap<String, HappySet<Integer>>();
    /**
     * Days of the category element being read, replaced at each EVCategory start.
     */
    private HappySet<Integer> _categoryDays;

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("EVCategory".equals(tag))
        {
            _categoryDays = new HappySet<Integer>();
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        // A day directly inside an EVCategory goes to that category, and any other day to the
        // month. Integer.valueOf throws on non-numeric text.
        if ("day".equals(tag))
        {
            ("EVCategory".equals(parentTag) ? _categoryDays : _days).add(Integer.valueOf(text));
        }
        else if ("id".equals(tag) && "EVCategory".equals(parentTag))
        {
            // The set goes into the map when the id ends and keeps filling afterwards, so days
            // before and after the id both count. A repeated id keeps only the last set.
            _daysByCategory.put(text, _categoryDays);
        }
    }

    @Override
    public Object getResult()
    {
        return new EVCategoryResponse(_days, _daysByCategory);
    }
}
