/*
 * Converts dp to rounded pixels: 10 dp at density 1.5 gives 15.
 */
package com.melnofen.android.core.util;

import android.content.Context;

public class PixelUtil
{
    public static int getPixelsFromDIP(Context context, int dip)
    {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
