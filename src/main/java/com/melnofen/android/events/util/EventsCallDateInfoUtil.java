package com.melnofen.android.events.util;

/**
 * One date range an events call was made for: start and end as yyyy-MM-dd, the end exclusive.
 * Ranges order by start, then end, so the set of calls made keeps them in date order.
 */
public class EventsCallDateInfoUtil implements Comparable<EventsCallDateInfoUtil>
{
    private final String _startDate;
    private final String _endDate;

    public EventsCallDateInfoUtil(String startDate, String endDate)
    {
        _startDate = startDate;
        _endDate = endDate;
    }

    public String getStartDate()
    {
        return _startDate;
    }

    public String getEndDate()
    {
        return _endDate;
    }

    /**
     * The yyyy-MM-dd strings sort as the dates do.
     */
    @Override
    public int compareTo(EventsCallDateInfoUtil other)
    {
        // Equal start and end compare as 0, so a set ordered by this comparison holds a repeated
        // range once.
        int byStart = _startDate.compareTo(other._startDate);
        return byStart != 0 ? byStart : _endDate.compareTo(other._endDate);
    }
}
