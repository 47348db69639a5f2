package com.melnofen.android.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.KeyboardUtil;
import com.melnofen.android.news.R;
import com.melnofen.android.news.uiwrapper.TCCategoryViewObject;
import com.melnofen.android.news.util.CallBuilderUtil;
import com.melnofen.android.news.util.CategoryListAdapter;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.NewsAnalytics;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.TCCategoryResponse;

import java.util.List;
import java.util.Vector;

/**
 * Browses the category tree one level at a time, and offers a search box that opens
 * NewsSearchActivity.
 */
public class BrowseNewsActivity extends DataListActivity {

    /**
     * Shared across instances and with ArticleListActivity; it is only filled here when still
     * empty, so it holds the first category tree loaded.
     */
    public static           List<TCCategoryViewObject> _parentCategoryList = CollectionUtil.newArrayList();

    private static final int    LAYOUT_TYPE        = R.layout.category_view    ;
    private static final int    LIST_CELL          = R.layout.category_list_item;
    public static final String  CATEGORY_ID       = "category_id"             ;
    public static final String  NAME              = "name"                    ;

    private String    _categoryId        ;
    private EditText  _searchField       ;
    private int       _minSearchStringLen;

    public  void safeOnCreate(Bundle savedInstanceState)
    {

        // Set up search field and button widget so that
        // user can trigger a search for articles by clicking the button
        // or typing an enter after querying search text.
        setContentView(LAYOUT_TYPE);

        // Get user query
        _searchField = (EditText) findViewById(R.id.search_field);
        _searchField.setOnKeyListener(new SearchOnKeyListener());

        ImageButton searchButton = (ImageButton) findViewById(R.id.search_button);
        searchButton.setOnClickListener(new SearchListener());

        // The minimum length is kept as a string resource and parsed, so a value that is not an
        // integer makes creation throw.
        _minSearchStringLen = Integer.parseInt(getString(R.string.min_news_search_string_len));

        // Get categories from Central
        _categoryId     = getIntent().getStringExtra(CATEGORY_ID);
        String name  = getIntent().getStringExtra(NAME        );
        String header = StringUtil.isNotEmpty(name) ? name : getResources().getString(R.string.categories);

        // Runs before the category load, so a passed-in query opens the search screen right away.
        applySearchQuery();

        _dataLoadHelper.setHeader   (this, header, null);
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
        _dataLoadHelper.initiateDataLoad(this, TCCategoryResponse.class);

    }

    private void applySearchQuery()
    {
        // Get extras if any were passed to this activity.
        // If they were used to pass a search query, apply it.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Get search query
            String searchQuery = extras.getString("search_query");

            if (searchQuery != null)
            {
                // Seed the search bar with the search query.
                _searchField.setText(searchQuery);
                // Apply search, if proper query was sent over.
                // This kicks off kickOffSearch method,
                // which supplies the search query to
                // NewsSearchActivity.
                kickOffSearch();
            }
        }
    }


    /**
     * Trims the text first, so a query of only spaces counts as length 0 and is rejected with a
     * toast.
     */
    public void kickOffSearch() {
        String searchVal = _searchField.getText().toString().trim();
        if (searchVal.length() >= _minSearchStringLen) {
            KeyboardUtil.hideKeyboard(this, _searchField);
            launchNewsSearchActivity(searchVal);
        } else {

            String    searchTooShortFormatted = getResources().getString(R.string.search_too_short);
            // The resource is expected to hold a format placeholder for the minimum length.
            String    searchTooShort = String.format(searchTooShortFormatted, _minSearchStringLen);
            Toast.makeText(getBaseContext(), searchTooShort, Toast.LENGTH_LONG).show();
        }
    }

    // Launch NewsSearchActivity with new search query.
    private void launchNewsSearchActivity(String searchString)
    {
        // Clicked on the search icon. Display search results in a new view.
        Intent newsSearchIntent = new Intent(this, NewsSearchActivity.class);
        newsSearchIntent.putExtra(NewsSearchActivity.SEARCH_VALUE, searchString);
        newsSearchIntent.putExtra(NewsSearchActivity.CATEGORY_ID , _categoryId);
        startActivity(newsSearchIntent);
    }



    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id)
    {
        //Update Warehouse
        TCCategoryViewObject currCategory = (TCCategoryViewObject) l.getItemAtPosition(position);
        NewsAnalytics.didSelectCategory(AndroidAnalyticsUtil.get(this), currCategory.getName(), currCategory.getCategoryId());
        
        Intent intent = getIntentBasedOnNumberOfChildren(currCategory);
        startActivity(intent);
    }

    @Override
    public void startDataLoad()
    {
        RequestCallSpec articleCall = CallBuilderUtil.getCategoriesCall(getApplicationContext());
        _dataLoadHelper._manager.enqueueRequest(articleCall);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void populateView(Object response_object)
    {
        getListView().setDivider        (null);
        getListView().setDividerHeight  (0   );

        TCCategoryResponse         response  = (TCCategoryResponse) response_object;
        List<TCCategoryViewObject> catList   = response.getCategories();

        // Only the first load seeds the shared tree; later loads on child screens keep it.
        if (_parentCategoryList.isEmpty())
        {
            _parentCategoryList = catList;
        }

        if (catList.size() == 0)
        {
            _dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.no_categories);
        }
        else
        {
            // A category id means this screen shows that category's children; findChildren returns
            // null when the id is not found anywhere in the tree, which is shown as no categories.
            if (StringUtil.isNotEmpty(_categoryId))
                catList = findChildren(_categoryId, catList);

            if (catList == null) {
                _dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.no_categories);
                return;
            }

            // With a single entry the list is skipped: the next screen is opened and this one
            // finished, though the adapter below is still set.
            if (1 == catList.size()) { // Auto-fire children and bypass first level
                Logr.debug("Got one result.  Skipping ");
                Intent launchIntent = getIntentBasedOnNumberOfChildren(catList.get(0));
                startActivity(launchIntent);
                finish();
            }

            CategoryListAdapter adapter = new CategoryListAdapter(this, catList, LIST_CELL);
            setListAdapter(adapter);

        }
    }

    /**
     * Return an intent for the targeted next activity.
     * @param currCategory the current category view object undergoing inspection
     * @return the intent for the next activity
     */
    private Intent getIntentBasedOnNumberOfChildren(TCCategoryViewObject currCategory) {
        // A category whose children tag is empty is a leaf and opens its articles; any other opens
        // another browse level.
        Class targetClass;
        if (currCategory.hasEmptyChildrenTag()) {
            targetClass = ArticleListActivity.class;
        } else {
            targetClass = BrowseNewsActivity.class;
        }
        Intent intent = new Intent(this, targetClass);
        if (!currCategory.hasEmptyChildrenTag()) {
            List<TCCategoryViewObject> children = currCategory.getChildren();
            // If there is only one subcategory then bypass the category list view.
            if (CollectionUtil.isNotEmpty(children) && children.size() == 1) {
                return getIntentBasedOnNumberOfChildren(children.get(0));
            }
        }
        intent.putExtra(CATEGORY_ID        , currCategory.getCategoryId());
        intent.putExtra(NAME               , currCategory.getName());
        // The name is sent both as the browse header and as the article list sub header, so either
        // target screen can show it.
        intent.putExtra(ArticleListActivity.SUB_HEADER, currCategory.getName());
        intent.putExtra(CATEGORY_ID        , currCategory.getCategoryId());
        return intent;
    }

    /**
     * Depth-first search for the category with this id; returns its direct children, or null if no
     * match.
     */
    private List<TCCategoryViewObject> findChildren(String id, List<TCCategoryViewObject> catList) {

        for (TCCategoryViewObject category : catList) {
            final Vector children = category.getChildren();
            if (id.equals(category.getCategoryId())) {
                return children;
            }
            if (children.size() > 0) {
                final List<TCCategoryViewObject> found = findChildren(id, children);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search by exact category name; returns the first match's id, or null if none.
     */
    public static String getCategoryId(String name, List<TCCategoryViewObject> categories) {

        for (TCCategoryViewObject category : categories) {
            final Vector children = category.getChildren();
            if (name.equals(category.getName())) {
                return category.getCategoryId();
            }
            if (children.size() > 0) {
                final String found = getCategoryId(name, children);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
    * detect 'enter key' or 'search key' being pressed.
    */
   private class SearchOnKeyListener implements View.OnKeyListener
   {
       public  boolean onKey(View v, int keyCode, KeyEvent event)
       {
           boolean handled = false;
           // Only key release triggers the search, so one press does not fire it twice on down and
           // up.
           if((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
                   && event.getAction() == KeyEvent.ACTION_UP)
           {
               kickOffSearch();
               handled = true;
           }
           // Unhandled keys return false so the field still receives normal typing.
           return handled;
       }
   } // end class SearchOnKeyListener

   /**
    * Define what the search listener needs to do.
    */
   private class SearchListener implements View.OnClickListener
   {
       public void onClick(View view)
       {
           kickOffSearch();
       }
   } // end class SearchListener
}
