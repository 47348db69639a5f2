/*
 * Tests the row search widget through Robolectric's app widget shadow. Each test places a widget
 * with the row layout, then reads its icon or drives RowSearchWidgetActivity and its popup
 * chooser. The chosen module is kept in AndroidPrefsUtil as a tile index, which both the widget
 * icon and the search activity follow; tile turns a module key into that index using the order
 * maps, library, directory, courses, news. The first test runs the chooser round trip by hand, and
 * the second checks the short-query toast and which screen each module's search starts.
 */
package com.melnofen.android.central;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melnofen.android.central.widgets.SearchWidgetProvider;
import com.melnofen.android.central.widgets.activity.RowSearchWidgetActivity;
import com.melnofen.android.central.widgets.activity.RowSearchWidgetPopupActivity;
import com.melnofen.android.core.util.AndroidPrefsUtil;
import com.melnofen.stubs.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen search widget: its icon shows the kept module and opens the chooser, and a
 * search goes to that module's search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest
{
    /**
     * Shadow of the application's widget manager, used to create the widget and to fetch the views
     * it currently shows.
     */
    private ShadowAppWidgetManager _widgets;
    private int _widgetId;

    @Before
    public void placeTheWidget() throws Exception
    {
        Host.startContentServer();
        _widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The returned id is needed for every later lookup of this widget's views.
        _widgetId = _widgets.createWidget(SearchWidgetProvider.class, R.layout.widget_search_row);
    }

    private int shownIcon()
    {
        ImageView icon = (ImageView) _widgets.getViewFor(_widgetId).findViewById(R.id.widget_row_icon);
        // Compares by the drawable resource the icon was created from, not by the drawable object.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static int tile(String key)
    {
        // Index of the key in this fixed order, e.g. news gives 4, and an unknown key gives -1.
        String[] keys = {"maps", "library", "directory", "courses", "news"};
        return java.util.Arrays.asList(keys).indexOf(key);
    }

    @Test
    public void choosesAModuleFromTheWidgetAndKeepsIt() throws Exception
    {
        // With no module kept yet, the icon is the no-module drawable, and clicking it starts an
        // activity flagged as the module selector.
        assertEquals(R.drawable.widget_no_module_icon, shownIcon());
        _widgets.getViewFor(_widgetId).findViewById(R.id.widget_row_icon).performClick();
        Intent fromWidget = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(fromWidget.getBooleanExtra("widget_module_selector", false));

        RowSearchWidgetActivity row = Host.open(RowSearchWidgetActivity.class, fromWidget);
        // Focus is given by hand; after it the row activity has started the chooser for a result.
        row.onWindowFocusChanged(true);
        Intent chooser = shadowOf(row).getNextStartedActivityForResult().intent;
        RowSearchWidgetPopupActivity popup = Host.open(RowSearchWidgetPopupActivity.class, chooser);
        int[] icons = {R.id.widget_search_popup_module_icon1, R.id.widget_search_popup_module_icon2, R.id.widget_search_popup_module_icon3,
                R.id.widget_search_popup_module_icon4, R.id.widget_search_popup_module_icon5};
        // shown counts visible tiles, present counts modules the campus has, and freeSlot is the
        // tile index of the first module the campus lacks, or -1 if it has them all.
        int shown = 0;
        int present = 0;
        int freeSlot = -1;
        View newsTile = null;
        for (String module : new String[] {"maps", "library", "directory", "courses", "news"})
        {
            boolean has = com.melnofen.android.central.task.AppDescriptorSingleton.getInstance().hasModule(module);
            present += has ? 1 : 0;
            freeSlot = !has && freeSlot < 0 ? tile(module) : freeSlot;
            View icon = popup.findViewById(icons[tile(module)]);
            if (icon.getVisibility() == View.VISIBLE)
            {
                shown++;
                // Keeps the first visible tile tagged news.
                newsTile = "news".equals(icon.getTag()) && newsTile == null ? icon : newsTile;
            }
        }
        assertEquals("one tile for each module the campus has", present, shown);
        // With more than one module present and one missing, news is expected in the first missing
        // module's slot; otherwise in its own. E.g. if only maps is missing, freeSlot is 0 and
        // news must be icons[0].
        assertEquals("news takes the first free slot", popup.findViewById(icons[present > 1 && freeSlot >= 0 ? freeSlot : tile("news")]), newsTile);
        newsTile.performClick();
        // The popup's result code is passed to the row activity by hand, and settling lets it
        // store the choice and redraw the widget.
        shadowOf(row).receiveResult(chooser, shadowOf(popup).getResultCode(), null);
        Host.settle();

        // The kept value is the news tile index (4), not the slot the tile was shown in.
        assertEquals(tile("news"), new AndroidPrefsUtil(row).getCurrentModuleInSearchWidget());
        assertEquals(R.drawable.widget_news_row_icon_selector, shownIcon());
    }

    @Test
    public void searchesEachModuleOnceTheQueryIsLongEnough() throws Exception
    {
        new AndroidPrefsUtil(RuntimeEnvironment.getApplication()).setCurrentModuleInSearchWidget(tile("news"));
        RowSearchWidgetActivity row = Host.open(RowSearchWidgetActivity.class, new Intent());
        EditText field = (EditText) row.findViewById(R.id.widget_search_edittext);

        // A two-character query is refused: a toast formatted with the minimum of 3 appears and
        // the activity stays open.
        field.setText("ro");
        row.findViewById(R.id.widget_search_button).performClick();
        assertEquals(row.getString(R.string.widget_search_too_short, 3), ShadowToast.getTextOfLatestToast());
        assertFalse(row.isFinishing());

        String[][] searches = {{"maps", "com.melnofen.android.maps.activity.CampusMapSelectorActivity"},
                {"library", "com.melnofen.android.library.activity.LibraryTabActivity"},
                {"directory", "com.melnofen.android.directory.activity.DTabActivity"},
                {"courses", "com.melnofen.android.courses.activity.NCoursesTabActivity"},
                {"news", "com.melnofen.android.news.activity.NewsTabActivity"}};
        // For each kept module, a fresh row activity with a long enough query must start that
        // module's search screen with the query in search_query, then finish.
        for (String[] search : searches)
        {
            new AndroidPrefsUtil(RuntimeEnvironment.getApplication()).setCurrentModuleInSearchWidget(tile(search[0]));
            row = Host.open(RowSearchWidgetActivity.class, new Intent());
            ((EditText) row.findViewById(R.id.widget_search_edittext)).setText("robotics");
            row.findViewById(R.id.widget_search_button).performClick();
            Intent started = shadowOf(row).getNextStartedActivity();
            assertEquals(search[1], started.getComponent().getClassName());
            assertEquals("robotics", started.getStringExtra("search_query"));
            assertTrue(row.isFinishing());
        }
    }
}
