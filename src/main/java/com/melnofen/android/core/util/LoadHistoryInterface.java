/*
 * Callback that receives the history list once it has loaded.
 */
package com.melnofen.android.core.util;

import java.util.List;

public interface LoadHistoryInterface<T>
{
    void onHistoryLoaded(List<T> history);
}
