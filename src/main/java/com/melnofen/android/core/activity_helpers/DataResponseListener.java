package com.melnofen.android.core.activity_helpers;

import com.melnofen.android.core.task.RequestCallSpec;

/**
 * Receives the results, and the failures, of the data calls it is registered for.
 */
public interface DataResponseListener
{
    /**
     * Gets the result of a call that succeeded.
     */
    void doPopulateView(Object data);

    boolean hasBeenPopulated();

    /**
     * Gets the failure instead, with the type of result the call was to produce.
     */
    void handleTaskException(Throwable e, Class expectedResultClass, RequestCallSpec xmlCallSpec);
}
