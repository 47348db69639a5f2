/*
 * Drill-down browser for calendars and their category trees. Each level is a new launch of this
 * activity, carrying a calendar index, a category index, names and an id as intent extras. Every
 * instance loads the full calendar response, and populateView picks what to show from the two
 * indexes: the calendar list, one calendar's categories, or the children of the selected category,
 * found by recursive search. A click opens a deeper level or, for the "All" row or a leaf
 * category, the intermediate loading activity. The menu items' visibility follows flags set in
 * populateView.
 */
package com.melnofen.android.events.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.events.R;
import com.melnofen.android.events.uiwrapper.EVCalendarViewObject;
import com.melnofen.android.events.uiwrapper.EVCategoryViewObject;
import com.melnofen.android.events.util.CallBuilderUtil;
import com.melnofen.android.events.util.ColorCodeUtil;
import com.melnofen.android.events.util.KickOffActivityUtil;
import com.melnofen.android.events.util.KickOffSearchUtil;
import com.melnofen.android.events.util.ListViewUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.EventsAnalytics;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.events.EVCalendarResponse;

import java.util.List;

public class EventsCalendarsActivity extends DataListActivity {
    public static final String CALENDAR_LIST_INDEX = "calendar_list_index";
    public static final String CATEGORY_LIST_INDEX = "category_list_index";
    /**
     * These item ids are matched in safeOnOptionsItemSelected, so they must differ from each other
     * and from R.id.menu_search.
     */
    private static final int MENU_AROUND_ME = 13;
    private static final int MENU_BOOKMARKS = 11;

    private int _calendarListIndex = -1; // if -1, no calendar has been selected yet
    private int _categoryListIndex = -1; // if -1, no category has been selected yet
    private String _calendarName;
    private String _categoryId;
    private String _categoryName;
    /**
     * Stays false until populateView shows a calendar's categories, which hides bookmarks and
     * around-me at the calendars level.
     */
    private boolean _areMenuOptionsEnabled = false;
    private boolean _isAroundMeEnabled = false;
    private boolean _isSearchEnabled = false;

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        getListView().setBackgroundResource(R.color.std_list_background);
        // The around-me setting is read once per creation from module config.
        _isAroundMeEnabled = ModuleConfigInformation.getBooleanVal("events", "around_me_enabled");
        Intent intent = getIntent();
        // A missing extra gives -1, which marks the top level; a fresh start with no extras
        // therefore lists calendars.
        _calendarListIndex = intent.getIntExtra(CALENDAR_LIST_INDEX, -1);
        _categoryListIndex = intent.getIntExtra(CATEGORY_LIST_INDEX, -1);
        _calendarName = intent.getStringExtra("calendar_name");
        _categoryId = intent.getStringExtra("category_id");
        _categoryName = intent.getStringExtra("category_name");
        // The header is fixed from the intent before any data arrives.
        _dataLoadHelper.setHeader(this, getHeader(), null);
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
        _dataLoadHelper.initiateDataLoad(this, EVCalendarResponse.class);
    }

    /**
     * The category name wins over the calendar name, and the fallback is the "calendars" string.
     * With calendar "Sports" and category "Soccer", the header is "Soccer".
     */
    private String getHeader() {
        String header = getString(R.string.calendars);
        if (StringUtil.isNotEmpty(_categoryName)) {
            header = _categoryName;
        } else if (StringUtil.isNotEmpty(_calendarName)) {
            header = _calendarName;
        }
        return header;
    }

    @Override
    public void startDataLoad() {
        // The full calendar list is always requested, whatever the level; the indexes select
        // within it afterwards.
        RequestCallSpec call = CallBuilderUtil.getCalendarsCall(getApplicationContext());
        _dataLoadHelper._manager.enqueueRequest(call);
    }

    @Override
    public void safeOnListItemClick(ListView l, View v, int pos, long id) {
        // The row may be a calendar or a category, depending on which list populateView displayed.
        Object item = l.getItemAtPosition(pos);
        if (item instanceof EVCalendarViewObject) {

            EVCalendarViewObject selected = (EVCalendarViewObject) item;
            // pos becomes the new instance's calendar index, used directly in calendars.get, so
            // the calendar rows must be in the response's order. Category index -1 sends it to the
            // selected-calendar branch.
            KickOffActivityUtil.kickOffEventsCalendarsActivity(this, selected.getName(), null, null, pos, -1);

        } else if (item instanceof EVCategoryViewObject) {
            EVCategoryViewObject selected = (EVCategoryViewObject) item;

            // The "All" row passes true, this level's _categoryId as the parent category and no
            // colour override.
            if (selected.isAll()) {
                KickOffActivityUtil.kickOffEventsIntermediateLoadingActivity(this, true, _calendarName, selected.getId(), getString(R.string.all), _categoryId, ColorCodeUtil.NO_OVERRIDE);
                EventsAnalytics.allSelected(AndroidAnalyticsUtil.get(this));
            } else if (CollectionUtil.isNotEmpty(selected.getChildren())) {
                // The category's index in its list: a calendar's own categories follow the "All"
                // row, a category's children do not. Only its being >= 0 is later used.
                KickOffActivityUtil.kickOffEventsCalendarsActivity(this, _calendarName, selected.getId(), selected.getName(), _calendarListIndex,
                        _categoryListIndex >= 0 ? pos : pos - 1);
                EventsAnalytics.categorySelected(AndroidAnalyticsUtil.get(this), selected.getName());
            } else {
                // A leaf category opens the loading activity with its own id, name and colour
                // code.
                KickOffActivityUtil.kickOffEventsIntermediateLoadingActivity(this, false, _calendarName, selected.getId(), selected.getName(), _categoryId, selected.getColorCode());
                EventsAnalytics.categorySelected(AndroidAnalyticsUtil.get(this), selected.getName());
            }
        }
    }

    @Override
    protected void safeOnCreateOptionsMenu(Menu menu) {
        // Initial visibility comes from the flags; safeOnPrepareOptionsMenu refreshes it each time
        // the menu is shown.
        menu.add(0, MENU_BOOKMARKS, 0, R.string.bookmarks).setIcon(R.drawable.menu_view_bookmarks).setVisible(_areMenuOptionsEnabled);
        MenuUtil.addSearchMenu(this, menu).setVisible(_isSearchEnabled);
        menu.add(0, MENU_AROUND_ME, 0, R.string.around_me).setIcon(R.drawable.menu_around_me).setVisible(_areMenuOptionsEnabled && _isAroundMeEnabled);
    }

    @Override
    protected void safeOnPrepareOptionsMenu(Menu menu) {
        // Items are reached by position, which relies on the add order in safeOnCreateOptionsMenu:
        // bookmarks, search, around me.
        menu.getItem(0).setVisible(_areMenuOptionsEnabled);
        menu.getItem(1).setVisible(_isSearchEnabled);
        menu.getItem(2).setVisible(_areMenuOptionsEnabled && _isAroundMeEnabled);
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item) {
        // Returns true for the three items handled here and false for anything else.
        switch (item.getItemId()) {
            case MENU_BOOKMARKS:
                viewBookmarks();
                break;
            case MENU_AROUND_ME: {
                KickOffActivityUtil.kickOffEventsAroundMeListActivity(this, _calendarName);
                break;
            }
            case R.id.menu_search: {
                onSearchRequested();
                break;
            }
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                // Returns true when search is disabled, so the key is consumed and nothing
                // happens. When search is enabled it returns false, leaving the key unhandled for
                // the platform's default search handling.
                return !_isSearchEnabled;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        boolean handledIntent = false;

        // The search query is scoped to this instance's calendar name and category id; other new
        // intents go to the parent.
        if (Intent.ACTION_SEARCH.equals(newIntent.getAction())) {
            String query = newIntent.getStringExtra(SearchManager.QUERY);
            KickOffSearchUtil.kickOffSearch(this, query, _calendarName, _categoryId);
            handledIntent = true;
        }

        if (!handledIntent) {
            super.onNewIntent(newIntent);
        }
    }

    private void viewBookmarks() {
        Intent nextActivity = new Intent(this, EventsBookmarksTabActivity.class);
        startActivity(nextActivity);
    }

    /**
     * Indicate to the user that menu options are available.
     */
    private void indicateAvailableMenuOptions() {
        // The around-me hint is left empty when that feature is off, so only the base message is
        // shown.
        String aroundMeMessage = "";

        if (_isAroundMeEnabled) {
            aroundMeMessage = getString(R.string.events_calendar_around_me_message);
        }

        MenuUtil.indicateAvailableMenuOptions(this, R.string.events_calendar_message, aroundMeMessage);
    }

    @Override
    public void populateView(Object obj) {
        getListView().setDivider(null);
        EVCalendarResponse response = (EVCalendarResponse) obj;
        List<EVCalendarViewObject> calendars = response.getCalendars();
        // A single calendar with no index skips the calendar level. Setting the index to 0 and
        // storing the name lets later clicks and searches carry that calendar as if it had been
        // chosen.
        if (CollectionUtil.size(calendars) == 1 && _calendarListIndex == -1) {
            // just display the one calendar's categories
            Logr.debug("ECA: Got only one calendar: just display categories");
            List<EVCategoryViewObject> categories = calendars.get(0).getCategories();
            ListViewUtil.displayCategoriesList(this, categories, false);
            _calendarListIndex = 0;
            _calendarName = calendars.get(0).getName();
            _isSearchEnabled = true;
            _areMenuOptionsEnabled = true;
            indicateAvailableMenuOptions();
        } else if (_calendarListIndex == -1 && _categoryListIndex == -1) {
            Logr.debug("ECA: Got multiple calendars: display the calendars");
            ListViewUtil.displayCalendarsList(this, calendars);
            _isSearchEnabled = false;
        } else if (_calendarListIndex >= 0 && _categoryListIndex == -1) {
            Logr.debug("ECA: Got a selected calendar, but haven't chosen a category yet");
            // The index comes from the tapped row of the previous level and is used unchecked
            // against the freshly loaded list.
            List<EVCategoryViewObject> categories = calendars.get(_calendarListIndex).getCategories();
            ListViewUtil.displayCategoriesList(this, categories, false);
            _isSearchEnabled = true;
            _areMenuOptionsEnabled = true;
            indicateAvailableMenuOptions();
        } else if (_calendarListIndex >= 0 && _categoryListIndex >= 0) {
            Logr.debug("ECA: Got a selected calendar and category: show subcategories");
            List<EVCategoryViewObject> categories = calendars.get(_calendarListIndex).getCategories();
            List<EVCategoryViewObject> subCategories = getChildrenForSelectedCategory(categories, _categoryId);
            // Null means the id was null or not found; an empty list is shown in its place.
            if (subCategories == null) {
                subCategories = CollectionUtil.newArrayList();
            }
            ListViewUtil.displayCategoriesList(this, subCategories, true);
            _isSearchEnabled = true;
        }
    }

    /**
     * Depth-first search returning the children of the first category whose id equals categoryId.
     * For A with child B and B with child C, searching B checks A, recurses into A's children and
     * returns [C]. A match returns its children even if they are null. Null is returned for a null
     * id or no match.
     */
    private List<EVCategoryViewObject> getChildrenForSelectedCategory(List<EVCategoryViewObject> categories, String categoryId) {
        if (categoryId != null) {
            for (EVCategoryViewObject category : categories) {
                if (categoryId.equals(category.getId())) {
                    // base case
                    return category.getChildren();
                } else if (CollectionUtil.isNotEmpty(category.getChildren())) {
                    // recursive call; keep searching the siblings if nothing was found
                    List<EVCategoryViewObject> children = getChildrenForSelectedCategory(category.getChildren(), categoryId);
                    if (children != null) {
                        return children;
                    }
                }
            }
        }
        return null;
    }
}
