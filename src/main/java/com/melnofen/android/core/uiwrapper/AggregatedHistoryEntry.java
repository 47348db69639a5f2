package com.melnofen.android.core.uiwrapper;

/**
 * A history entry that counts how often it was visited.
 */
public interface AggregatedHistoryEntry
{
    /**
     * Adds one visit to this entry's count.
     */
    void incrementCount();
}
