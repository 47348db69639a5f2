package com.melnofen.android.core.util;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Window;

/**
 * Device facts and window settings the screens share.
 */
public class AndroidUtil
{
    /**
     * @return the device's API level
     */
    public static int getAndroidVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Draws the window with full colour depth, so gradients show without banding.
     */
    public static void removePixellation(Window window)
    {
        window.setFormat(PixelFormat.RGBA_8888);
    }
}
