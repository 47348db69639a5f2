package com.melnofen.android.directory.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.AutoSeparatedListAdapter;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.KeyboardUtil;
import com.melnofen.android.directory.R;
import com.melnofen.android.directory.response.PersonResponse;
import com.melnofen.android.directory.uiwrapper.PersonViewObject;
import com.melnofen.android.directory.util.CallBuilderUtil;
import com.melnofen.android.directory.util.DirectoryUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.DirectoryAnalytics;
import com.melnofen.shared.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Initial search box that allows the user to enter the name
 * of the person they are looking for.
 */
public class DSearchActivity extends DataListActivity {

    private static final int LIST_ITEM = R.layout.person_list_item;
    private static final int LIST_ITEM_OFFICE = R.layout.office_list_item;

    // Text box for entering the desired directory search text.
    private EditText _searchField;

    //The layout for dividing the page of the list of search results
    private static final int LAYOUT_HEADER = R.layout.header_layout;
    /**
     * Content layout set in safeOnCreate; it must contain the search field, search button and help
     * text views looked up by id.
     */
    private static final int LAYOUT_TYPE = R.layout.search_directory;

    // Directory search is initiated with a minimum search string.
    // This is to be sure that the search has enough to it to
    // limit the number of search results to a reasonable amount.
    private int _minSearchStringLen;

    // Holds the list of all people that showed up in the search. Used to be able
    // to filter the list of people when there is already some results previously.
    private List<PersonViewObject> _fullListOfPeople;

    //This flag is used to determine if the Load and Filter feature with optimal view is enabled or not.
    private boolean _isLoadAndFilterEnabled = false;

    //this flag is used to determine if the search is launched from widget or not. This corresponds to the action
    //received while launching the activity.
    private boolean _isLaunchedFromWidgetOrOtherModule = false;

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {

        setContentView(LAYOUT_TYPE);

        //Get the action that launched this activity.
        String action = getIntent().getAction();
        if (StringUtil.isNotEmpty(action)) {
            // Only these two actions count; any other or empty action leaves the flag false.
            _isLaunchedFromWidgetOrOtherModule = action.equals("action_launched_from_widget")
                    || action.equals("action_launched_from_other_module");
        }

        _isLoadAndFilterEnabled = DirectoryUtil.hasLoadAndFilterFlag();
        _fullListOfPeople = new ArrayList<>();

        getListView().setCacheColorHint(Color.TRANSPARENT);

        ImageButton bt = (ImageButton) findViewById(R.id.search_directory_button);
        bt.setOnClickListener(new SearchListener());

        // The minimum length is read from a string resource, so that resource must hold a valid
        // integer or parseInt throws.
        _minSearchStringLen = Integer.parseInt(getString(R.string.min_directory_search_string_len));

        _searchField = (EditText) findViewById(R.id.search_directory_field);

        _searchField.setOnKeyListener(new SearchOnKeyListener());

        if (_isLoadAndFilterEnabled) {
            // With load and filter on, typing filters the preloaded list locally rather than
            // issuing new requests.
            _searchField.addTextChangedListener(new SearchTextChangeListener());
        }

        // Must run after the search field exists, because the query is written into it and read
        // back by kickOffSearch.
        applySearchQuery();

        _dataLoadHelper.initiateDataLoad(this, PersonResponse.class);
    }

    /**
     * Called at creation of the activity. Populates the directory search set the search query as a part of the intent
     * payload.
     */
    private void applySearchQuery() {

        Bundle args = getIntent().getExtras();

        if (args != null) {
            String searchQuery = args.getString("search_query");

            // An empty query with the flag on preloads the whole list, whatever the minimum length.
            if (StringUtil.isNotEmpty(searchQuery)) {

                // The query reaches the search only through the field, so it is set in the edit
                // field whoever launched the search.
                _searchField.setText(searchQuery);

                // If there is a search text, kick off the search.
                kickOffSearch();

            } else {

                //If the search text is blank, kick off the search when directory is launched, only if the feature to
                //preload data is enabled and the user has not launched this from widget or other modules.
                if (_isLoadAndFilterEnabled && !_isLaunchedFromWidgetOrOtherModule) {
                    kickOffSearch();
                }
            }
        }
    }

    public void kickOffSearch() {
        String searchVal = _searchField.getText().toString().trim();

        // If the length of the search field is fulfilled, initiate the search; with load and filter
        // on, an empty field loads the whole list.
        if (searchVal.length() >= _minSearchStringLen || (_isLoadAndFilterEnabled && searchVal.isEmpty())) {
            DirectoryAnalytics.simpleSearch(AndroidAnalyticsUtil.get(this), searchVal);

            // Before starting the search, hide the keyboard and the help text.
            KeyboardUtil.hideKeyboard(this, _searchField);

            TextView helpText = (TextView) findViewById(R.id.search_text);
            helpText.setVisibility(View.GONE);

            // Now start the load.
            startDataLoad();
        } else {
            // If the minimum string length is not fulfilled, notify to the user.
            String formatStr = getString(R.string.search_too_short);
            // The format string takes the minimum length as its single argument, for example 3
            // gives a message about needing 3 characters.
            String errMsg = String.format(formatStr, _minSearchStringLen);
            Toast.makeText(getBaseContext(), errMsg, Toast.LENGTH_LONG).show();
        }
    }

    public void displayLoadingSign() {
        _dataLoadHelper.displayLoadingSign(this, R.color.std_disabled_title, R.string.loading);

    }

    @Override
    public void startDataLoad() {
        // Cleared so the result of this new request is populated again.
        this._hasBeenPopulated = false;
        String searchValToUse = _searchField.getText().toString().trim();

        // This length check is repeated here because startDataLoad can be called without going
        // through kickOffSearch.
        if (searchValToUse.length() >= _minSearchStringLen || (_isLoadAndFilterEnabled && searchValToUse.isEmpty())) {
            displayLoadingSign();

            // if the load and filter flag is enabled and if the search query is empty or if the search is
            // launched from the widget, the search value should be empty.
            if (_isLoadAndFilterEnabled && (StringUtil.isEmpty(searchValToUse) || _isLaunchedFromWidgetOrOtherModule)) {
                // With load and filter on, an empty or widget-launched query asks the server for
                // the whole list, which is then filtered on the device.
                searchValToUse = "";
            }

            Logr.debug("Search query = " + searchValToUse);
            RequestCallSpec searchCall = CallBuilderUtil.getSearchDirectoryCall(getApplicationContext(), searchValToUse);
            _dataLoadHelper._manager.enqueueRequest(searchCall);
        }
    }

    @Override
    public void safeOnListItemClick(ListView list, View theView, int pos, long id) {
        Object theClickedObj = list.getItemAtPosition(pos);
        // select just the persons.
        if (theClickedObj instanceof PersonViewObject) {
            PersonViewObject person = (PersonViewObject) theClickedObj;
            callDirectoryActivity(this, person);
        }
    }

    /**
     * Shared with the history tab; the detail screen reads the person from these extra keys.
     */
    public static void callDirectoryActivity(Activity callingActivity, PersonViewObject person) {
        DirectoryAnalytics.personDetail(AndroidAnalyticsUtil.get(callingActivity), person.getFullName());
        Intent i = new Intent(callingActivity, DDetailActivity.class);
        i.putExtra("uid", person.getUid());
        i.putExtra("name", person.getFullName());
        i.putExtra("first_name", person.getFirstName());
        i.putExtra("last_name", person.getLastName());
        i.putExtra("picture_url", person.getPictureURL());
        callingActivity.startActivity(i);
    }

    @Override
    protected void safeOnPause() {
        // This appears to be the easiest way to handle the hiding of the
        // keyboard when the window first loads.
        KeyboardUtil.hideKeyboard(this, _searchField);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void populateView(Object result) {
        getListView().setDivider(null);

        // A list means an already filtered or restored set, so the full list kept for filtering is
        // not replaced.
        if (result instanceof List) {
            // if this is ever initialized
            // via a cached result, it will be in list format.
            // TODO - may need to correct the sort order if so.
            createAdapter((List<PersonViewObject>) result);
        } else if (result != null) {
            List<PersonViewObject> resultList = ((PersonResponse) result).getPersons();
            // Sorted in place before the full list is saved, so later filtering and the letter
            // grouping see ordered data.
            Collections.sort(resultList);

            //set the full list of people in array. This is used while filtering the data
            _fullListOfPeople = resultList;

            createAdapter(resultList);
        }
    }

    /**
     * This method creates the search adapter and sets on the list view. This also notifies the adapter that the data
     * set has changed.
     *
     * @param resultList the filtered list.
     */
    private void createAdapter(List<PersonViewObject> resultList) {

        if (resultList.isEmpty()) {
            _dataLoadHelper.displayLoadingSign(this, R.color.std_disabled_title, R.string.no_directory_results);
        } else {
            int maxResults = DTabActivity.getMaxResults();
            // If the method lookup fails, the null grouping function is still passed to the
            // adapter.
            Method groupingFunction = null;
            try {
                groupingFunction = PersonViewObject.class
                        .getMethod("safeGetLastNameFirstChar");
            } catch (Exception e) {
                Logr.warn("Unable to get method for sorting directory results");
            }

            // if load&filter is enabled and if the directory is launched from widget or other module, filter the
            // list of people and then set the filtered list.
            if (_isLaunchedFromWidgetOrOtherModule && _isLoadAndFilterEnabled &&
                    CollectionUtil.isNotEmpty(_fullListOfPeople)) {
                //reset the flag.
                _isLaunchedFromWidgetOrOtherModule = false;
                resultList = DirectoryUtil.filterListOfPeople(getIntent().getStringExtra("search_query"),
                        _fullListOfPeople);
            }

            // if the load and filter option is enabled, there is a provision for optimal viewing of the result set.
            // Hence instantiate the appropriate adapter.
            DirectorySearchAdapter adapter;
            if (_isLoadAndFilterEnabled) {
                adapter = new DirectorySearchAdapter(this, LIST_ITEM_OFFICE, resultList, LAYOUT_HEADER, groupingFunction, maxResults);
            } else {
                adapter = new DirectorySearchAdapter(this, LIST_ITEM, resultList, LAYOUT_HEADER, groupingFunction, maxResults);
            }

            setListAdapter(adapter);

            // Notify the adapter that the data has been set.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * OnKeyListener to process a search on press of the "Enter" key.
     */
    private class SearchOnKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_UP) {
                kickOffSearch();
                return true;
            }
            return false;
        }
    }

    /**
     * OnClickListener to process button click as a search instruction.
     */
    private class SearchListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With load and filter on, the button does nothing and searching happens through
            // typing or the Enter key.
            if (!_isLoadAndFilterEnabled) {
                kickOffSearch();
            }
        }
    }

    //The adapter used to display the result set of the search
    private class DirectorySearchAdapter extends AutoSeparatedListAdapter<PersonViewObject> {


        // The max results that are allowed (or at least retrieved).
        private int _maxResults;

        // Flag to indicate result might be missing (and add a footer).
        private boolean _hasFooter;

        public DirectorySearchAdapter(Context context, int listItemResource,
                                      List<PersonViewObject> list, int listSeparatorLayout,
                                      Method groupingFunction, int maxResults) {

            super(context, listItemResource, list, listSeparatorLayout, groupingFunction, false);
            _maxResults = maxResults;
            // A result count exactly equal to the maximum is taken as a sign that more matches
            // were cut off.
            _hasFooter = list.size() == maxResults;
        }

        @Override
        public int getCount() {

            // The general case is to return the count from the superclass.
            int theCount = 0;

            // However, if there is a footer, it must be shown, so it needs to be
            // added into the count.
            if (_hasFooter) {
                theCount++;
            }

            return theCount + super.getCount();
        }

        @Override
        public View getView(int itemIndex, View convertView, ViewGroup parent) {

            View theView;

            // If this is the last row and a footer is needed, return
            // the footer text instead of the regular row.
            if (_hasFooter && itemIndex == (getCount() - 1)) {
                TextView footer = (TextView) LayoutInflater.from(_context).inflate(R.layout.too_many_directory_search_results, null);

                String formatStr = _context
                        .getString(R.string.too_many_results);

                String message = String.format(formatStr, _maxResults);

                footer.setText(message);

                theView = footer;
            } else {
                // If this is any other row than the last row, or an appropriate
                // footer record is not needed, fall back on the super class version.
                theView = super.getView(itemIndex, convertView, parent);
            }

            return theView;
        }
    }

    /**
     * Text change listener. This is used to do the partial load and partial filter of the data set.
     */
    private class SearchTextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence searchName, int start, int before, int count) {

            int searchTextLength = searchName.length();

            //if the search text is cleared, then use the saved, complete list of people and set it again as the
            //search adapter.
            if (searchTextLength == 0) {

                //only restore the full list if there is one.
                if (CollectionUtil.isNotEmpty(_fullListOfPeople)) {

                    // Restoring the full list passes a List, so populateView keeps
                    // _fullListOfPeople unchanged.
                    _dataLoadHelper.removeLoadingView();
                    populateView(_fullListOfPeople);
                }
            } else {

                List<PersonViewObject> filteredList = DirectoryUtil.filterListOfPeople(searchName.toString(), _fullListOfPeople);

                //if the filtered list is not empty, remove the loading view.
                if (filteredList.size() > 0) {
                    // An empty filtered list leaves the view to createAdapter, which shows the
                    // no-results text.
                    _dataLoadHelper.removeLoadingView();
                }

                populateView(filteredList);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
