/*
 * Entry point of the news module. It reads an optional "search_query" extra and either launches
 * BrowseNewsActivity directly or builds two tabs, browse and most recent. In skip-tabs mode it
 * starts browsing for a result and finishes as soon as any result returns, so leaving the browse
 * screen also closes this one. Otherwise the tab order follows the "primary_tab" config value.
 * Closing is recorded in analytics when the activity is destroyed.
 */
package com.melnofen.android.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melnofen.android.core.activity_helpers.StandardTabActivity;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.news.R;
import com.melnofen.shared.analytics.manager.NewsAnalytics;

public class NewsTabActivity extends StandardTabActivity {

    /**
     * Request code for the direct browse launch; safeOnActivityResult does not check it.
     */
    private static final int NO_TABS = 1515;

    public void safeOnCreate(Bundle savedInstanceState) {

        String searchQuery = null;

        // Get extras if any were passed to this activity.
        // If they were used to pass a search query, pass it on
        // to the browse view.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Get search query
            searchQuery = extras.getString("search_query");
        }

        boolean skipTabs = ModuleConfigInformation.getBooleanVal("news", "skip_tabs");

        if (skipTabs)
        {
            Intent browseIntent = getBrowseNewsIntent(searchQuery);
            // Started for a result only so that its return triggers safeOnActivityResult.
            startActivityForResult(browseIntent, NO_TABS);
        }
        else
           {

            String primary = ModuleConfigInformation.getVal("news", "primary_tab");
            // Only the exact value "recent" puts the recent tab first; a missing or different
            // value puts browse first.
            boolean isMostRecent = "recent".equals(primary);

            TabHost tabHost = getTabHost();

            if (isMostRecent) {
                addRecentIntent(tabHost);
                addBrowseIntent(searchQuery, tabHost);
            } else {
                addBrowseIntent(searchQuery, tabHost);
                addRecentIntent(tabHost);
            }
        }
    }

    // Add tab for most recent news articles.
    private void addRecentIntent(TabHost tabHost) {
        Intent recentArticlesIntent = getMostRecentIntent();
        addTab(tabHost, recentArticlesIntent, "two", R.drawable.tab_selector_mostrecent, R.string.most_recent);
    }

    private Intent getMostRecentIntent() {
        Intent recentArticlesIntent = new Intent(this, ArticleListActivity.class);
        // Passed as a string because ArticleListActivity reads it with getStringExtra and parses
        // it.
        recentArticlesIntent.putExtra(ArticleListActivity.IS_MOST_RECENT, "true");
        return recentArticlesIntent;
    }

    // Get intent for browsing and searching news articles in all categories.
    private Intent getBrowseNewsIntent(String searchQuery) {
        Intent browseNewsIntent = new Intent(this, BrowseNewsActivity.class);
        // Pass in search query for BrowseNewsActivity to load when active.
        browseNewsIntent.putExtra("search_query", searchQuery);
        return browseNewsIntent;
    }

    private void addBrowseIntent(String searchQuery, TabHost tabHost) {
        Intent browseNewsIntent = getBrowseNewsIntent(searchQuery);
        addTab(tabHost, browseNewsIntent, "one", R.drawable.tab_selector_browse, R.string.browse);
    }

    @Override
    protected void safeOnActivityResult(int requestCode, int resultCode, Intent intent) {
        // Finishes whatever the request or result code, ending the activity once browsing returns.
        finish();
    }

    @Override
    public void safeOnDestroy() {

        NewsAnalytics.closed(AndroidAnalyticsUtil.get(this));
    }
}
