package com.melnofen.android.core.util;

import com.melnofen.android.core.uiwrapper.AggregatedHistoryEntry;

import java.util.List;

/**
 * Merges the repeated visits in a history, newest first, into one entry each.
 */
public class HistoryAggregationUtil<T>
{
    /**
     * @return the entries in order with each one kept at its first place; an entry equal to an
     * earlier one is dropped and counted on the earlier one
     */
    public List<T> removeDuplicates(List<T> entries)
    {
        List<T> merged = CollectionUtil.newArrayList();
        for (T entry : entries)
        {
            // Duplicates are found by equals. Example: A, B, A gives A with its count raised by
            // one, then B. An equal entry that is no AggregatedHistoryEntry is just dropped.
            int earlier = merged.indexOf(entry);
            if (earlier < 0)
            {
                merged.add(entry);
            }
            else if (merged.get(earlier) instanceof AggregatedHistoryEntry)
            {
                ((AggregatedHistoryEntry) merged.get(earlier)).incrementCount();
            }
        }
        return merged;
    }
}
