package com.melnofen.android.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.KeyboardUtil;
import com.melnofen.android.library.R;
import com.melnofen.android.library.uiwrapper.LibraryItemViewObject;
import com.melnofen.android.library.util.CallBuilderUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.library.LibraryItem;
import com.melnofen.shared.xml.central.library.LibraryItemResponse;

import java.util.List;

/**
 * Displays the search results for the Library.
 */
public class LibrarySearchActivity extends DataListActivity {
    // Basic Search Parameters
    private String _keyword;
    // Advanced Search Parameters
    private String _title;
    private String _author;
    private String _subject;
    private String _isbn;
    // Flag for what kind of search we're doing.
    private boolean _isAdvancedSearch;
    private boolean _isBasicSearch;
    private int _minSearchStringLen;
    private ImageButton _searchBasicButton;
    private EditText _searchField;
    public static final String TITLE = "title";
    public static final String AUTHOR = "author";
    public static final String SUBJECT = "subject";
    public static final String ISBN = "isbn";
    public static final String KEYWORD = "keyword";
    public static final String IS_ADVANCED_SEARCH = "is_advanced_search";
    private static final int LAYOUT_TYPE = R.layout.search_basic;

    /**
     * Static, so the detail screen can read the tapped item without an intent extra. Only one
     * selection exists at a time, and it outlives this activity.
     */
    private static LibraryItem _libraryItem; // Store for use in the detail activity

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        setContentView(LAYOUT_TYPE);
        // Only a typed or replayed query sets this to true. An advanced launch keeps it false so
        // startDataLoad sends the advanced fields.
        _isBasicSearch = false;
        // Retrieve search parameters from the _intent Bundle, to perform
        // the initial search call.
        _title = getIntent().getStringExtra(TITLE);
        _author = getIntent().getStringExtra(AUTHOR);
        _subject = getIntent().getStringExtra(SUBJECT);
        _isbn = getIntent().getStringExtra(ISBN);
        _keyword = getIntent().getStringExtra(KEYWORD);
        // The advanced screen sets this to true. Any other launch searches with the basic field.
        _isAdvancedSearch = getIntent().getBooleanExtra(IS_ADVANCED_SEARCH, false); // Default: basic.

        Logr.debug("t <" + _title + "> a <" + _author + "> s <" + _subject + "> i <" + _isbn + "> k <" + _keyword + "> isAdv <" + _isAdvancedSearch + ">");

        // Prepare for basic search.
        _minSearchStringLen = Integer.parseInt(getString(R.string.min_library_search_string_len));
        _searchField = ((EditText) findViewById(R.id.search_field));
        _searchField.setOnKeyListener(new SearchOnKeyListener());
        _searchBasicButton = ((ImageButton) findViewById(R.id.search_button_basic));
        _searchBasicButton.setOnClickListener(new LibrarySearchActivity.SearchBasicListener());

        // If this is an advanced search, actually start populating a loading screen now.
        if (_isAdvancedSearch) {
            // Only for advanced launches. A basic launch waits for the user to enter a query.
            displayLoadingSign();
        }

        // if we were passed in a search query from a previous search, put it in the search field and kick off the search
        applySearchQuery();

        _dataLoadHelper.initiateDataLoad(this, LibraryItemResponse.class);
    }

    private void applySearchQuery() {
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            String searchQuery = extras.getString("search_query");
            if(StringUtil.isNotEmpty(searchQuery)) {
                Logr.debug("Kicking off basic search for previous search query <" + searchQuery + ">");
                _searchField.setText(searchQuery);
                kickOffBasicSearch();
            }
        }
    }

    /**
     * The minimum applies to the trimmed field, e.g. a minimum of 3 rejects " ab ". Below it, a
     * toast is shown and no request is made.
     */
    public void kickOffBasicSearch() {
        // This is set before validation. A short query still switches the next load to basic mode,
        // which ignores the advanced fields.
        _isBasicSearch = true;
        String searchVal = getCurrentSearchVal();
        int len = searchVal.length();
        if (len < _minSearchStringLen) {
            String formatStr = getResources().getString(R.string.search_too_short);
            String errMsg = String.format(formatStr, _minSearchStringLen);

            Toast toast = Toast.makeText(getBaseContext(), errMsg, Toast.LENGTH_LONG);
            toast.show();
        } else {
            displayLoadingSign();
            KeyboardUtil.hideKeyboard(this, _searchField);
            startDataLoad();
        }
    }

    @Override
    protected void safeOnCreateOptionsMenu(Menu menu) {
        // Only offer the advanced search option when advanced search is enabled.
        if (!LibraryTabActivity.isAdvancedSearchDisabled()) {
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.advanced).setIcon(R.drawable.menu_advanced_search);
        }
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item) {
        // Any menu item opens advanced search, since only one item is ever added.
        launchAdvancedSearchActivity();
        return true;
    }

    public void launchAdvancedSearchActivity() {
        Intent intent = new Intent(this, LibrarySearchAdvancedActivity.class);

        // The current advanced values are sent back so the advanced form reopens pre-filled.
        intent.putExtra(TITLE, _title);
        intent.putExtra(AUTHOR, _author);
        intent.putExtra(SUBJECT, _subject);
        intent.putExtra(ISBN, _isbn);
        intent.putExtra(KEYWORD, _keyword);

        startActivity(intent);
    }

    public void displayLoadingSign() {
        KeyboardUtil.hideKeyboard(this, _searchField);
        TextView searchField = (TextView) findViewById(R.id.search_text);
        searchField.setVisibility(View.GONE);
        // Turn on/set the spinner.
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
    }

    public String getCurrentSearchVal() {
        return _searchField.getText().toString().trim();
    }

    @Override
    public void startDataLoad() {
        String searchVal = getSearchVal();
        int len = searchVal.length();

        // Advanced searches skip the length check, because the advanced screen already validated
        // its longest field.
        if ((len >= _minSearchStringLen) || _isAdvancedSearch) {
            // The button stays disabled until populateView re-enables it. This blocks overlapping
            // requests.
            _searchBasicButton.setEnabled(false);
            _hasBeenPopulated = false;

            RequestCallSpec call = null;
            Logr.debug("Doing a basic search? " + _isBasicSearch + " with query " + searchVal);
            if (_isBasicSearch) {
                // A basic search sends only the keyword. The "0" is passed the same way on both
                // paths.
                call = CallBuilderUtil.getLibraryItemsCall(getApplicationContext(), null,
                                                           null, null, null, searchVal, "0");
            } else {
                call = CallBuilderUtil.getLibraryItemsCall(getApplicationContext(), _title, _author,
                                                           _subject, _isbn, searchVal, "0");
            }

            _dataLoadHelper._manager.enqueueRequest(call);
        }
    }

    //
    // Private methods
    //
    private String getSearchVal() {
        String searchVal;

        // Determine the search string to use.
        if (_isAdvancedSearch && !_isBasicSearch) {
            // In advanced mode the keyword extra is used until the user searches with the basic
            // field. It may be null when the extra is absent.
            searchVal = _keyword;
        } else {
            searchVal = getCurrentSearchVal();
        }

        return searchVal;
    }

    //
    // Event handling
    //
    @Override
    public void safeOnListItemClick(ListView listView, View view, int pos, long id) {
        // This is kept before the detail activity starts, because the detail screen reads it
        // through getSearchItem.
        _libraryItem = (LibraryItem) listView.getItemAtPosition(pos);

        if (_libraryItem != null) {
            Intent intent = new Intent(this, LibrarySearchDetailActivity.class);
            startActivity(intent);
        }
    }

    //
    // Getters.
    //
    public static LibraryItem getSearchItem() {
        return _libraryItem;
    }

    //
    // Private classes
    //

    // When Return is pressed, initiate the search.
    private class SearchOnKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Handles the key once it is released.
            boolean keyHandled = false;
            // This acts only on key release, so a single press does not search twice, once on down
            // and once on up.
            if (((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) &&
                (event.getAction() == KeyEvent.ACTION_UP)) {
                kickOffBasicSearch();
                keyHandled = true;
            }
            return keyHandled;
        }
    }

    // Kick off search when the search button is pressed.
    private class SearchBasicListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            kickOffBasicSearch();
        }
    }

    /**
     * Dismisses the keyboard when the activity is paused.
     */
    @Override
    protected void safeOnPause() {
        KeyboardUtil.hideKeyboard(this, _searchField);
    }

    @Override
    protected void populateView(Object o) {
        Logr.info("In populateView for LibrarySearchActivity.  Response <" + o + ">");
        // Remove the list divider--content jumps around too much when dealing with unknown size cover images.
        getListView().setDivider(null);
        getListView().setDividerHeight(0);

        _searchBasicButton.setEnabled(true);

        // Create the adapter that will be used to populate the ListView, with all the information we need.
        LibraryItemResponse response = (LibraryItemResponse) o;
        List<LibraryItemViewObject> items = response.getSearchItems();
        Logr.info("numItems <" + items.size() + ">");

        // An empty result reuses the loading area to show the no-results message, and no adapter
        // is set.
        if (items.isEmpty()) {
            _dataLoadHelper.displayLoadingSign(this, R.color.gray_spinner_library, R.string.no_results_found);
        } else {
            // The adapter asks for each further page one page size on.
            int pageSize = response.getPageSize();
            String searchVal = getSearchVal();
            // Like the request, a basic search's further pages are asked for with the keyword only.
            LibrarySearchResultsAdapter adapter = _isBasicSearch ? new LibrarySearchResultsAdapter(this, items, null, null, null, null, searchVal, pageSize)
                    : new LibrarySearchResultsAdapter(this, items, _title, _author, _subject, _isbn, searchVal, pageSize);
            setListAdapter(adapter);
        }

        KeyboardUtil.hideKeyboard(this, _searchField);
    }
}
