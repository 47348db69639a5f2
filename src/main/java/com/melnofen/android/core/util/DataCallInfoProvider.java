package com.melnofen.android.core.util;

import android.content.Context;

/**
 * Tells the data calls which school they are made for.
 */
public interface DataCallInfoProvider
{
    /**
     * May return null, and the address then gets an empty school parameter.
     */
    String getMLCSSchoolId(Context context);
}
