package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.util.HappySet;

import java.util.Map;

/**
 * The days of one month that have events (events/daypresence), in all and by category id.
 */
public class EVCategoryResponse
{
    private final HappySet<Integer> _days;
    /**
     * Keyed by category id. A category with no days that month has no entry.
     */
    private final Map<String, HappySet<Integer>> _daysByCategory;

    public EVCategoryResponse(HappySet<Integer> days, Map<String, HappySet<Integer>> daysByCategory)
    {
        _days = days;
        _daysByCategory = daysByCategory;
    }

    public HappySet<Integer> getDays()
    {
        return _days;
    }

    /**
     * @return the days with events of the category; none for a category without events that month
     */
    public HappySet<Integer> getDaysByCategory(String categoryId)
    {
        HappySet<Integer> days = _daysByCategory.get(categoryId);
        // A new empty set on each call for an unknown id, so adding to it leaves the response
        // unchanged.
        return days == null ? new HappySet<Integer>() : days;
    }
}
