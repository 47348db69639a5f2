/*
 * Runs a news search for the query and optional category id passed in the intent, and shows the
 * results grouped under section headers. safeOnCreate stores both extras and starts the load.
 * startDataLoad records the search and enqueues the search request. populateView builds a
 * SeparatedListAdapter over the results, and addSections splits them into runs that share a
 * category. Tapping a result opens its URL when it has one; otherwise nothing happens.
 */
package com.melnofen.android.news.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.FireOffIntentUtil;
import com.melnofen.android.core.util.SeparatedListAdapter;
import com.melnofen.android.news.R;
import com.melnofen.android.news.uiwrapper.ArticleViewObject;
import com.melnofen.android.news.util.CallBuilderUtil;
import com.melnofen.shared.analytics.manager.NewsAnalytics;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.news.Article;
import com.melnofen.shared.xml.central.news.ArticleHandlerResponse;

import java.util.List;

public class NewsSearchActivity extends DataListActivity {

    public static final String CATEGORY_ID = "category_id";
    public static final String SEARCH_VALUE = "search_value";

    private static final int LAYOUT_TYPE = R.layout.article_list_item;
    private static final int LAYOUT_HEADER = R.layout.header_layout;

    private String _categoryId;
    private String _searchVal;

    // On create
    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        getListView().setBackgroundResource(R.color.std_list_background);

        _searchVal   = getIntent().getStringExtra(SEARCH_VALUE);
        _categoryId  = getIntent().getStringExtra(CATEGORY_ID);

        // Set header title.
        _dataLoadHelper.setHeader(this, getString(R.string.search), null);


        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
        /// Connect to Central & update views...
        _dataLoadHelper.initiateDataLoad(this, ArticleHandlerResponse.class);
    }

    /**
     * Analytics are recorded each time a load starts, not once per screen.
     */
    @Override
    public void startDataLoad() {
        //Update Warehouse
        NewsAnalytics.didSearch(AndroidAnalyticsUtil.get(this), _searchVal);

        RequestCallSpec articleCall = CallBuilderUtil.getSearchResultsCall(getApplicationContext(), _searchVal, _categoryId);
        _dataLoadHelper._manager.enqueueRequest(articleCall);
    }

    // Listener click for articles
    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id) {
        Article currArticle = (Article) l.getItemAtPosition(position);

        // Unlike the article list, a missing URL gives no feedback here.
        if (StringUtil.isNotEmpty(currArticle.getNewsArticleURL())) {
            FireOffIntentUtil.openWebUrl(this, currArticle.getNewsArticleURL());
        }
    }

    /**
     * Groups only consecutive articles whose last category has the same name, so the order of the
     * results decides the sections. For example, last categories A, A, B, A give sections A(2),
     * B(1) and A(1). Each article needs at least one category. An empty list would add a single
     * section named by the empty string, but populateView only calls this with results.
     */
    private void addSections(
            SeparatedListAdapter<ArticleViewObject> adapter,
            List<ArticleViewObject> seedArticleList) {

        List<ArticleViewObject> categoryArticleList = CollectionUtil.newArrayList();
        String previous = "";
        for (int i = 0; i < seedArticleList.size(); i++) {

            String currentSectionName = seedArticleList.get(i).getCategories().get(seedArticleList.get(i).getCategories().size() - 1).toString();

            // The i != 0 guard keeps the first article from closing an empty group named "". When
            // the name changes, the finished group is added under the previous name and a new
            // group starts with the current article.
            if (i != 0 && previous.equals(currentSectionName) == false) {
                adapter.addSection(previous, new ArrayAdapter<ArticleViewObject>(
                        this, LAYOUT_TYPE, categoryArticleList));

                // Set up next category grouping.
                categoryArticleList = CollectionUtil.newArrayList();
                categoryArticleList.add(seedArticleList.get(i));
            } else {
                // Add article to category grouping.
                categoryArticleList.add(seedArticleList.get(i));
            }
            // Updated on every pass so the next article is compared with its direct predecessor.
            previous = currentSectionName;
        }

        // Adding the last category grouping.
        adapter.addSection(previous, new ArrayAdapter<ArticleViewObject>(
                this, LAYOUT_TYPE, categoryArticleList));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void populateView(Object response_object) {
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setCacheColorHint(Color.TRANSPARENT);

        ArticleHandlerResponse response = (ArticleHandlerResponse) response_object;
        List<ArticleViewObject> articleList = response.getResult();

        if (articleList.size() == 0) {
            _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_articles);
        } else {
            // The full list and the header layout go to the adapter first; the sections are added
            // to it afterwards.
            SeparatedListAdapter<ArticleViewObject> adapter =
                    new SeparatedListAdapter<ArticleViewObject>(
                            this,
                            LAYOUT_TYPE,
                            articleList,
                            LAYOUT_HEADER);
            addSections(adapter, articleList);
            setListAdapter(adapter);
        }
    }
}
