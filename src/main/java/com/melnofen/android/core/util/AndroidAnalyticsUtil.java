package com.melnofen.android.core.util;

import android.content.Context;

import com.melnofen.stubs.AnalyticsRecorder;

/**
 * The tracker that the *Analytics event classes send to.
 */
public class AndroidAnalyticsUtil
{
    public static AnalyticsRecorder get(Context context)
    {
        // The context is not used; every caller gets what AnalyticsRecorder.getInstance gives.
        return AnalyticsRecorder.getInstance();
    }
}
