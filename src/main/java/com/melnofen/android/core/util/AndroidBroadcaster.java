package com.melnofen.android.core.util;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the program's other parts, by broadcast, that something they show has changed.
 */
public class AndroidBroadcaster
{
    /**
     * The action the home-screen search widget refreshes on.
     */
    public static final String UPDATE_SEARCH_WIDGET = "com.melnofen.android.core.UPDATE_SEARCH_WIDGET";

    public static void sendUpdateSearchWidgetBroadcast(Context context)
    {
        // Limited to this package, so only the program's own receivers get the refresh.
        context.sendBroadcast(new Intent(UPDATE_SEARCH_WIDGET).setPackage(context.getPackageName()));
    }
}
