package com.melnofen.android.mosaic_shared.util;

import android.content.Context;

import com.melnofen.android.core.util.AndroidPrefsUtil;

/**
 * The newer name of the program's preferences.
 */
public class MosaicAndroidPrefs extends AndroidPrefsUtil
{
    public MosaicAndroidPrefs(Context context)
    {
        // Adds nothing: it behaves as AndroidPrefsUtil for the same context.
        super(context);
    }
}
