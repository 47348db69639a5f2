/*
 * Draws every instance of the search widget from the module number saved in AndroidPrefsUtil.
 * onUpdate picks the icon from MODULE_ICONS and wires two PendingIntents to
 * RowSearchWidgetActivity, one for the icon and one for the field. onReceive turns the
 * UPDATE_SEARCH_WIDGET broadcast into an onUpdate over all widget ids of this provider.
 */
package com.melnofen.android.central.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.melnofen.android.central.R;
import com.melnofen.android.central.widgets.activity.RowSearchWidgetActivity;
import com.melnofen.android.core.util.AndroidBroadcaster;
import com.melnofen.android.core.util.AndroidPrefsUtil;

/**
 * The home-screen search widget: the chosen module's icon, which opens the module chooser, and a
 * search field, which opens the search row. It refreshes when the search row says the choice
 * changed.
 */
public class SearchWidgetProvider extends AppWidgetProvider
{
    /**
     * Indexed by the saved module number, so positions 0 to 4 fix which icon each number shows.
     */
    private static final int[] MODULE_ICONS = {R.drawable.widget_maps_row_icon_selector, R.drawable.widget_library_row_icon_selector,
            R.drawable.widget_directory_row_icon_selector, R.drawable.widget_courses_row_icon_selector, R.drawable.widget_news_row_icon_selector};

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (AndroidBroadcaster.UPDATE_SEARCH_WIDGET.equals(intent.getAction()))
        {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Asks the manager for every id of this provider, so all placed widgets refresh.
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, SearchWidgetProvider.class)));
            return;
        }
        // Any other action goes to the base class, which dispatches the standard widget callbacks.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds)
    {
        int module = new AndroidPrefsUtil(context).getCurrentModuleInSearchWidget();
        for (int widgetId : widgetIds)
        {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_search_row);
            // Any number outside 0 to 4, such as -1 or 5, shows the no-module icon.
            views.setImageViewResource(R.id.widget_row_icon, module >= 0 && module < MODULE_ICONS.length ? MODULE_ICONS[module] : R.drawable.widget_no_module_icon);
            views.setOnClickPendingIntent(R.id.widget_row_icon, searchRow(context, widgetId, true));
            views.setOnClickPendingIntent(R.id.widget_search_field, searchRow(context, widgetId, false));
            manager.updateAppWidget(widgetId, views);
        }
    }

    private static PendingIntent searchRow(Context context, int widgetId, boolean chooseModule)
    {
        Intent intent = new Intent(context, RowSearchWidgetActivity.class).putExtra("widget_module_selector", chooseModule)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code widgetId*2, plus 1 for the chooser, keeps each widget's two intents
        // apart: widget 7 gets 14 for the field and 15 for the icon. With equal codes the two
        // would be one PendingIntent, and FLAG_UPDATE_CURRENT would leave both with the last
        // extra.
        return PendingIntent.getActivity(context, widgetId * 2 + (chooseModule ? 1 : 0), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
