/*
 * Builds the library module's tabbed screen with a search tab and a contact tab. It forwards any
 * "search_query" extra to the search tab and loads two library configuration flags into static
 * fields. Other classes read those flags through the static getters.
 */
package com.melnofen.android.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melnofen.android.core.activity_helpers.StandardTabActivity;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.library.R;

public class LibraryTabActivity extends StandardTabActivity {
    private static boolean _advancedSearchDisabled = false;
    private static boolean _detailAsSeparateCall = false;

    @Override
    public void safeOnCreate(final Bundle savedInstanceState) {

        String searchQuery = null;

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchQuery = extras.getString("search_query");
        }

        // These are static, so they keep the values from the most recent safeOnCreate and read
        // false before any has run.
        _advancedSearchDisabled = ModuleConfigInformation.getBooleanVal("library", "advanced_search_disabled");
        _detailAsSeparateCall = ModuleConfigInformation.getBooleanVal("library", "detail_as_separate_call");

        final TabHost tabHost = getTabHost();

        Intent intent;
        intent = new Intent(this, LibrarySearchActivity.class);
        // A missing extra leaves searchQuery null, and null is what gets forwarded then.
        intent.putExtra("search_query", searchQuery);
        addTab(tabHost, intent, "one", R.drawable.tab_selector_search, R.string.search);

        
        intent = new Intent(this, LibraryContactActivity.class);
        addTab(tabHost, intent, "two", R.drawable.tab_selector_contact, R.string.contact);
    }
    
    public static boolean isAdvancedSearchDisabled()
    {
        return _advancedSearchDisabled;
    }

    public static boolean isDetailAsSeparateCall()
    {
        return _detailAsSeparateCall;
    }    
    
}
