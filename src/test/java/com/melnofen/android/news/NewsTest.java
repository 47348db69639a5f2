/*
 * Robolectric tests that drive the news screens from the springboard against a local content
 * server. Each test opens the tab screen, loads the browse or recent-articles tab, taps rows, and
 * checks the resulting lists, toasts and intents. Helpers flatten a list adapter into title
 * strings so that expected rows compare as plain lists, and openNews writes module settings before
 * the News entry is tapped. The server, the request cache, the browse screen's static category
 * list and three news settings are shared across tests, so serve resets them before each test and
 * restoreSettings resets them after it.
 */
package com.melnofen.android.news;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.core.util.SeparatedListAdapter;
import com.melnofen.android.news.activity.ArticleListActivity;
import com.melnofen.android.news.activity.BrowseNewsActivity;
import com.melnofen.android.news.activity.NewsSearchActivity;
import com.melnofen.android.news.activity.NewsTabActivity;
import com.melnofen.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news jobs from the springboard's News icon, with the stand-in serving
 * stubs/server/data/news_*.tsv.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest
{
    /**
     * Base URL of this test's content server, used to build the exact article link URLs the tests
     * expect.
     */
    private String _base;

    @Before
    public void serve() throws Exception
    {
        // A fresh server per test; its base URL prefixes every expected link such as
        // files/news/a3.html.
        _base = Host.startContentServer().getBaseUrl();
        // Without this, responses cached by an earlier test would be served again.
        DataRequestManager.getManager().clearCache();
        // The category tree is kept in a static list, so it outlives each screen. Emptying it
        // makes every test start as if the tree was never loaded, which the label-by-name test
        // depends on.
        BrowseNewsActivity._parentCategoryList = CollectionUtil.newArrayList();
    }

    /**
     * ModuleConfigInformation is global, so settings written by openNews would otherwise leak into
     * later tests. All three are put back after every test, whether or not the test changed them.
     */
    @After
    public void restoreSettings()
    {
        ModuleConfigInformation.addVal("news", "skip_tabs", "false");
        ModuleConfigInformation.addVal("news", "hide_date", "false");
        // A null primary tab leaves the tab screen on its default tab, "one".
        ModuleConfigInformation.addVal("news", "primary_tab", null);
    }

    /**
     * Taps News on the springboard with the settings given (name, value, ...) in force.
     */
    private NewsTabActivity openNews(String... settings) throws Exception
    {
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        // Settings come in name/value pairs: ("hide_date", "true") is one pair. An odd count
        // throws on settings[i + 1].
        for (int i = 0; i < settings.length; i += 2)
        {
            // Written after the springboard opens but before the tap, so the tab screen reads them
            // when it is created.
            ModuleConfigInformation.addVal("news", settings[i], settings[i + 1]);
        }
        Host.tapEntry(springboard, "news");
        return (NewsTabActivity) Host.openStarted(springboard);
    }

    private static <A extends ListActivity> A loaded(final A screen)
    {
        // The adapter stays null until the screen has its data, so waiting for it means the rows
        // are loaded. The same screen is returned so calls can be nested.
        Host.waitUntil(() -> screen.getListAdapter() != null);
        return screen;
    }

    /**
     * @return the list's rows: item titles, and section headers in brackets
     */
    private static List<String> rows(ListActivity screen)
    {
        ListAdapter adapter = screen.getListAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            // Items that are ViewObjectInterface give their title. Any other item is treated as a
            // section header, which only works if the adapter is a SeparatedListAdapter. For
            // example, search results read "[Academics]", "Robotics degree approved".
            Object item = adapter.getItem(i);
            rows.add(item instanceof ViewObjectInterface ? ((ViewObjectInterface) item).getTitle()
                    : "[" + ((SeparatedListAdapter<?>) adapter).getHeaderOfPosition(i) + "]");
        }
        return rows;
    }

    private static void tap(ListActivity screen, String title)
    {
        // indexOf picks the first row with that title. The assertion names the missing title when
        // it fails.
        int position = rows(screen).indexOf(title);
        assertTrue(title, position >= 0);
        ListView list = screen.getListView();
        // A null view is enough for the list's item-click listener; the row's position doubles as
        // its id.
        list.performItemClick(null, position, position);
    }

    private void search(BrowseNewsActivity browse, String query)
    {
        ((EditText) browse.findViewById(R.id.search_field)).setText(query);
        // The text must be set before the click, because the button reads the field when pressed.
        browse.findViewById(R.id.search_button).performClick();
    }

    @Test
    public void browsesDownToACategorysArticlesAndOpensTheirLinks() throws Exception
    {
        // Tab "one" is the category browser; its top level lists three categories.
        BrowseNewsActivity browse = loaded((BrowseNewsActivity) Host.openTab(openNews(), "one"));
        assertEquals(Arrays.asList("Campus", "Sports", "Arts"), rows(browse));
        tap(browse, "Campus");
        BrowseNewsActivity campus = loaded((BrowseNewsActivity) Host.openStarted(browse));
        assertEquals(Arrays.asList("Academics", "Research"), rows(campus));
        // The Campus screen also shows a "New" text somewhere on it.
        assertTrue(Host.texts(campus).contains("New"));

        tap(campus, "Research");
        ArticleListActivity research = loaded((ArticleListActivity) Host.openStarted(campus));
        assertEquals(Arrays.asList("Researchers map river mussels", "Grant funds storm research"), rows(research));
        List<String> texts = Host.texts(research);
        assertTrue(texts.toString(), texts.contains("A biology team catalogued the mussels of the Black Warrior River."));
        assertTrue(texts.contains("March 5, 2024"));

        tap(research, "Researchers map river mussels");
        // getNextStartedActivity removes the intent it returns, so the null check below sees only
        // what the second tap started.
        Intent link = shadowOf(research).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(_base + "files/news/a3.html", link.getDataString());
        tap(research, "Grant funds storm research");
        // An article without a link starts nothing and shows a toast instead.
        assertNull(shadowOf(research).getNextStartedActivity());
        assertEquals("This article has no link.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mostRecentListsTheNewestAndACategoryLabelOpensThatCategory() throws Exception
    {
        NewsTabActivity news = openNews();
        // Opening tab "one" first loads the category tree, so the label below resolves to an id
        // rather than a name.
        loaded((BrowseNewsActivity) Host.openTab(news, "one"));
        ArticleListActivity recent = loaded((ArticleListActivity) Host.openTab(news, "two"));
        assertEquals(Arrays.asList("Theatre stages a musical", "Researchers map river mussels", "Robotics degree approved",
                "Spring game set for April", "Library opens late study hall", "Grant funds storm research"), rows(recent));

        // Tapping the category label inside a row, not the row itself, opens that category's
        // article list.
        Host.viewWithText(recent.getListView(), "Research").performClick();
        ArticleListActivity research = loaded((ArticleListActivity) Host.openStarted(recent));
        // With the tree loaded, "Research" is sent as its id, 12.
        assertEquals("12", research.getIntent().getStringExtra(ArticleListActivity.CATEGORY_ID));
        assertEquals(Arrays.asList("Researchers map river mussels", "Grant funds storm research"), rows(research));
    }

    @Test
    public void searchesFromTheSearchBoxAndGroupsByEachArticlesOwnCategory() throws Exception
    {
        BrowseNewsActivity browse = loaded((BrowseNewsActivity) Host.openTab(openNews(), "one"));
        search(browse, "new");
        NewsSearchActivity results = loaded((NewsSearchActivity) Host.openStarted(browse));
        // Results are grouped by each article's own category, for example Game Day rather than its
        // parent Sports.
        assertEquals(Arrays.asList("[Academics]", "Robotics degree approved", "[Arts]", "Theatre stages a musical",
                "[Game Day]", "Stadium parking changes"), rows(results));

        tap(results, "Theatre stages a musical");
        assertEquals(_base + "files/news/a7.html", shadowOf(results).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSearchWidgetOpensTheNewsSearch() throws Exception
    {
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        // The search is started from outside the news screens. The tab screen opens on browse, and
        // browse then starts the search itself, so browse is not waited for.
        InterModuleConstants.kickToNewsSearch(springboard, "game");
        BrowseNewsActivity browse = (BrowseNewsActivity) Host.openTab((NewsTabActivity) Host.openStarted(springboard), "one");
        NewsSearchActivity results = loaded((NewsSearchActivity) Host.openStarted(browse));
        assertEquals(Arrays.asList("[Game Day]", "Spring game set for April", "Stadium parking changes"), rows(results));
    }

    @Test
    public void leavesOpenTheirArticlesAndSingleChildChainsAreSkipped() throws Exception
    {
        BrowseNewsActivity browse = loaded((BrowseNewsActivity) Host.openTab(openNews(), "one"));
        // Sports has a single child, Game Day (211), so the tap skips straight to Game Day's
        // articles and uses its name as the sub-header.
        tap(browse, "Sports");
        Intent gameDay = shadowOf(browse).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), gameDay.getComponent().getClassName());
        assertEquals("211", gameDay.getStringExtra(ArticleListActivity.CATEGORY_ID));
        assertEquals("Game Day", gameDay.getStringExtra(ArticleListActivity.SUB_HEADER));
        // Arts has no subcategories, so it opens its own articles under its own id, 3.
        tap(browse, "Arts");
        Intent arts = shadowOf(browse).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), arts.getComponent().getClassName());
        assertEquals("3", arts.getStringExtra(ArticleListActivity.CATEGORY_ID));
    }

    @Test
    public void aShortSearchIsRefusedAndOneWithoutMatchesSaysSo() throws Exception
    {
        BrowseNewsActivity browse = loaded((BrowseNewsActivity) Host.openTab(openNews(), "one"));
        // The surrounding spaces do not count: " ab " has only two real characters and is refused
        // with a toast, starting nothing.
        search(browse, " ab ");
        assertEquals("Please type at least 3 characters to search.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(browse).getNextStartedActivity());

        search(browse, "zebra");
        // Any results screen is enough here; the test only waits for its empty-list message.
        final Activity results = Host.openStarted(browse);
        Host.waitUntil(() -> Host.texts(results).contains("No articles found."));
    }

    @Test
    public void aCategoryNoLongerInTheTreeShowsNoCategories() throws Exception
    {
        // Opened directly with an id, 4, that the category tree does not contain.
        final BrowseNewsActivity browse = Host.open(BrowseNewsActivity.class, new Intent().putExtra(BrowseNewsActivity.CATEGORY_ID, "4"));
        Host.waitUntil(() -> Host.texts(browse).contains("No categories found."));
    }

    @Test
    public void settingsPutMostRecentFirstHideDatesOrSkipTheTabs() throws Exception
    {
        // Both pairs apply to the first tab screen. They also stay in force for the second
        // openNews below, since they are only reset after the test.
        NewsTabActivity news = openNews("primary_tab", "recent", "hide_date", "true");
        assertEquals("two", news.getTabHost().getCurrentTabTag());
        ArticleListActivity recent = loaded((ArticleListActivity) Host.openTab(news, "two"));
        assertFalse(Host.texts(recent).contains("March 6, 2024"));
        // The date view of the first row is hidden outright, not just left empty.
        assertEquals(View.GONE, recent.getListView().getChildAt(0).findViewById(R.id.list_item_date).getVisibility());

        NewsTabActivity noTabs = openNews("skip_tabs", "true");
        // With skip_tabs, the tab screen starts browse for a result instead of showing its tabs.
        Intent browse = shadowOf((Activity) noTabs).getNextStartedActivityForResult().intent;
        assertEquals(BrowseNewsActivity.class.getName(), browse.getComponent().getClassName());
        // Cancelling browse makes the tab screen finish too, so backing out of browse leaves News
        // entirely.
        shadowOf((Activity) noTabs).receiveResult(browse, Activity.RESULT_CANCELED, null);
        assertTrue(noTabs.isFinishing());
    }

    @Test
    public void aCategoryLabelTappedBeforeTheTreeLoadedIsFoundByName() throws Exception
    {
        // Only the recent tab is opened, so the static category tree stays empty.
        ArticleListActivity recent = loaded((ArticleListActivity) Host.openTab(openNews("primary_tab", "recent"), "two"));
        Host.viewWithText(recent.getListView(), "Arts").performClick();
        ArticleListActivity arts = loaded((ArticleListActivity) Host.openStarted(recent));
        // With no tree to look the label up in, the category is sent by name.
        assertEquals("Arts", arts.getIntent().getStringExtra(ArticleListActivity.CATEGORY_STRING));
        assertEquals(Arrays.asList("Theatre stages a musical", "Gallery shows student prints"), rows(arts));
    }
}
