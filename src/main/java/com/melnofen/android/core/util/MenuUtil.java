package com.melnofen.android.core.util;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.melnofen.android.core.R;

/**
 * The menu pieces several screens share, and the hint that a screen has a menu.
 */
public class MenuUtil
{
    /**
     * Tells the user, briefly, what the screen's menu offers.
     */
    public static void indicateAvailableMenuOptions(Activity activity, int messageRes)
    {
        indicateAvailableMenuOptions(activity, messageRes, null);
    }

    public static void indicateAvailableMenuOptions(Activity activity, int messageRes, String extra)
    {
        String message = activity.getString(messageRes);
        if (extra != null)
        {
            // Appended with no separator, so extra brings its own leading space.
            message = message + extra;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the Search item; the screen acts on R.id.menu_search.
     */
    public static MenuItem addSearchMenu(Activity activity, Menu menu)
    {
        // No group and no order; the item is returned so the caller can adjust it further.
        return menu.add(Menu.NONE, R.id.menu_search, Menu.NONE, R.string.search).setIcon(android.R.drawable.ic_menu_search);
    }
}
