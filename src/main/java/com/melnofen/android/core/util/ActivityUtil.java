/*
 * Gives the screen bases one way to deal with a lifecycle or menu hook that threw. report logs the
 * failure with the hook's label and the activity's class, then shows a long toast with one fixed
 * error text. The stop handler only logs. The two analytics methods send the activity's simple
 * class name to the tracker, as shown on resume and as left on pause.
 */
package com.melnofen.android.core.util;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.Toast;

import com.melnofen.android.core.R;
import com.melnofen.shared.Logr;

/**
 * What the screen bases do when a hook throws, and the analytics of screens coming and going.
 */
public class ActivityUtil
{
    /**
     * The label is put before "failed in"; for example a failing menu item titled Save logs "Menu
     * item <Save> failed in <" plus the activity class and ">".
     */
    private static void report(String where, Exception ex, Activity activity)
    {
        Logr.error(where + " failed in <" + activity.getClass().getName() + ">", ex);
        Toast.makeText(activity, R.string.create_view_error, Toast.LENGTH_LONG).show();
    }

    public static void handleOnCreateException(Exception ex, Activity activity)
    {
        report("onCreate", ex, activity);
    }

    public static void handleOnStartException(Exception ex, Activity activity)
    {
        report("onStart", ex, activity);
    }

    public static void handleOnResumeException(Exception ex, Activity activity)
    {
        report("onResume", ex, activity);
    }

    /**
     * Logs only; unlike the other handlers, no toast is shown.
     */
    public static void handleOnStopException(Exception ex, Activity activity)
    {
        Logr.error("onStop failed in <" + activity.getClass().getName() + ">", ex);
    }

    public static void handleMenuCreationException(Exception ex, Activity activity)
    {
        report("Menu creation", ex, activity);
    }

    public static void handleMenuItemClickException(MenuItem item, Exception ex, Activity activity)
    {
        report("Menu item <" + item.getTitle() + ">", ex, activity);
    }

    /**
     * Overload for ActionBarSherlock menu items; the log text and toast are the same as for the
     * platform overload.
     */
    public static void handleMenuItemClickException(com.actionbarsherlock.view.MenuItem item, Exception ex, Activity activity)
    {
        report("Menu item <" + item.getTitle() + ">", ex, activity);
    }

    public static void handleActivityResultException(Exception ex, Activity activity, int requestCode, int resultCode)
    {
        // The request and result codes are joined with a slash, for example "Result 3/-1 failed in
        // <...>".
        report("Result " + requestCode + "/" + resultCode, ex, activity);
    }

    public static void doResumeAnalyticsEvent(Activity activity)
    {
        AndroidAnalyticsUtil.get(activity).screenShown(activity.getClass().getSimpleName());
    }

    public static void doPauseAnalyticsEvent(Activity activity)
    {
        AndroidAnalyticsUtil.get(activity).screenLeft(activity.getClass().getSimpleName());
    }
}
