package com.melnofen.android.directory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melnofen.android.core.activity_helpers.StandardTabActivity;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.directory.R;

/**
 * Initial tab for the directory-specific portion of the app.
 *
 * This creates the search, favorites, and history activities
 * and wraps them in tabs.
 */
public class DTabActivity extends StandardTabActivity {

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {

        //The action from intent.
        String action = null;

        //The search query. This is used to populate search results in directory.
        String searchQuery = null;

        // Determine if there is extra information sent with the intent.
        Bundle b = getIntent().getExtras();

        //Capture the intent.
        Intent theIntent = getIntent();

        action = theIntent.getAction();

        if (null != b) {
            searchQuery = b.getString("search_query");
        }


        TabHost tabHost = getTabHost();
        Intent tabIntent;

        // Create the search, favorites, and history tabs for the directory.

        tabIntent = new Intent(this, DSearchActivity.class);

        // The action and query are forwarded so the search tab can tell a widget or module launch
        // and run its query.
        tabIntent.setAction(action);
        tabIntent.putExtra("search_query", searchQuery);
        addTab(tabHost, tabIntent, "one", R.drawable.tab_selector_search, R.string.search);

        tabIntent = new Intent(this, DFavoritesActivity.class);
        addTab(tabHost, tabIntent, "two", R.drawable.tab_selector_favorites, R.string.favorites);

        tabIntent = new Intent(this, DHistoryActivity.class);
        addTab(tabHost, tabIntent, "three", R.drawable.tab_selector_history, R.string.history);
    }

    /**
     * Retrieve the value of max_search_results from ModuleConfigInformation.
     *
     * @return the value of max_search_results.
     */
    public static int getMaxResults() {
        // Falls back to -1 when not configured; the search adapter then never adds its
        // too-many-results footer, since no list has size -1.
        String max = ModuleConfigInformation.getVal("directory", "max_search_results", "-1");
        return Integer.parseInt(max);
    }
}
