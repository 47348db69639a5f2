package com.melnofen.android.core.util;

import android.content.Context;

import java.util.Locale;

/**
 * Looks resources up by name, for names that come from configuration or data.
 */
public class ResourceUtil
{
    /**
     * @return the id of the named resource of the given type ("string", "drawable"), or 0 when
     * there is none
     */
    public static int loadResId(Context context, String name, String type)
    {
        if (name == null)
        {
            return 0;
        }
        // getIdentifier gives 0 when no resource has the name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * @return the drawable named by the key, or the fallback when there is none
     */
    public static int getDrawableIdWithFallback(Context context, int fallbackResId, String name)
    {
        int resId = loadResId(context, transformToAndroidKeyFormat(name), "drawable");
        // A null name also gives 0 here, so the fallback is returned.
        return resId > 0 ? resId : fallbackResId;
    }

    /**
     * Turns free text such as "Men's Basketball" into a resource key: "mens_basketball".
     */
    public static String transformToAndroidKeyFormat(String text)
    {
        if (text == null)
        {
            return null;
        }
        // Locale.US keeps lowercasing the same on every device; trimming before joining keeps edge
        // spaces from becoming underscores.
        String key = text.toLowerCase(Locale.US).replaceAll("[^a-z0-9 _]", "").trim();
        return key.replaceAll("[ _]+", "_");
    }
}
