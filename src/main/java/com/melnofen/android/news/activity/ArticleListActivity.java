/*
 * Shows a list of news articles, either the most recent ones or those in one category, based on
 * intent extras. safeOnCreate reads the extras, sets the header and a loading sign, then starts a
 * load whose response type depends on whether a category name was passed. startDataLoad enqueues
 * the matching request, and populateView handles whichever response arrives. When only a category
 * name is given, the first load fetches the category tree, resolves the name to an id and starts a
 * second load of that id's articles. Tapping an article records analytics and opens its URL, or
 * shows a toast when it has none.
 */
package com.melnofen.android.news.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.FireOffIntentUtil;
import com.melnofen.android.news.R;
import com.melnofen.android.news.uiwrapper.ArticleViewObject;
import com.melnofen.android.news.uiwrapper.TCCategoryViewObject;
import com.melnofen.android.news.util.ArticleListAdapter;
import com.melnofen.android.news.util.CallBuilderUtil;
import com.melnofen.shared.analytics.manager.NewsAnalytics;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.TCCategoryResponse;
import com.melnofen.shared.xml.central.news.Article;
import com.melnofen.shared.xml.central.news.ArticleHandlerResponse;

import java.util.List;

public class ArticleListActivity extends DataListActivity {


    public static final String IS_MOST_RECENT = "is_most_recent";
    private static final int LAYOUT_TYPE = R.layout.article_list_item ;
    public static final String CATEGORY_ID = "category_id";
    public static final String SUB_HEADER = "sub_header";
    public static final String CATEGORY_STRING = "category_string";

    private String _categoryId;
    private String _categoryString;
    private boolean _isMostRecent;

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        getListView().setBackgroundResource(R.color.std_list_background);

        // The flag travels as a string extra, so only a value parsing as "true" turns it on; a
        // missing extra parses as false. NewsTabActivity passes the string "true".
        _isMostRecent = Boolean.parseBoolean(getIntent().getStringExtra(IS_MOST_RECENT));
        int        header_resource = _isMostRecent ? R.string.most_recent_articles : R.string.articles;
        String           headerStr = getResources().getString(header_resource);
        String subheaderStr = getIntent().getStringExtra(SUB_HEADER);
        _categoryId = getIntent().getStringExtra(CATEGORY_ID);
        _categoryString = getIntent().getStringExtra(CATEGORY_STRING);

        _dataLoadHelper.setHeader  (this, headerStr, subheaderStr);
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);

        // This choice must match the branch taken in startDataLoad, which tests the same field, so
        // the expected response type fits the request that is sent.
        Class response_class = StringUtil.isNotEmpty(_categoryString) ? TCCategoryResponse.class : ArticleHandlerResponse.class;
        _dataLoadHelper.initiateDataLoad(this, response_class);
    }

    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id)
    {
        // The cast relies on the adapter set in populateView holding Article items.
        Article currArticle = (Article) l.getItemAtPosition(position);

        NewsAnalytics.didSelectNews(AndroidAnalyticsUtil.get(this), currArticle.id);

        if (StringUtil.isNotEmpty(currArticle.getNewsArticleURL()))
            FireOffIntentUtil.openWebUrl(this, currArticle.getNewsArticleURL());
        else
            Toast.makeText(this, getString(R.string.no_url), Toast.LENGTH_LONG)
                    .show();
    }

    @Override
    public void startDataLoad()
    {
        if (StringUtil.isNotEmpty(_categoryString)) {

            RequestCallSpec articleCall = CallBuilderUtil.getCategoriesCall(getApplicationContext());
            _dataLoadHelper._manager.enqueueRequest(articleCall);

        } else {
            RequestCallSpec articleCall = CallBuilderUtil.getArticlesCall(getApplicationContext(), _categoryId);
            _dataLoadHelper._manager.enqueueRequest(articleCall);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void populateView(Object response_object)
    {
        // List styling is reapplied on every response, including the intermediate category
        // response.
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setCacheColorHint(Color.TRANSPARENT);

        if (response_object instanceof ArticleHandlerResponse) {

            ArticleHandlerResponse response = (ArticleHandlerResponse) response_object;
            List<ArticleViewObject> articleList = response.getResult();

            // An empty result reuses the loading sign to show the no-articles message instead of
            // setting an adapter.
            if (articleList.isEmpty())
            {
                _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_articles);
            }
            else
            {
                ArticleListAdapter articleListAdapter = new ArticleListAdapter(this, articleList, LAYOUT_TYPE, _isMostRecent);
                setListAdapter(articleListAdapter);
            }

        } else if (response_object instanceof TCCategoryResponse) {

            TCCategoryResponse catResponse = (TCCategoryResponse) response_object;
            List<TCCategoryViewObject> catList = catResponse.getCategories();
            // Overwrites the shared static category tree on every category response, unlike
            // BrowseNewsActivity, which only fills it while it is empty.
            BrowseNewsActivity._parentCategoryList = catList;

            // Depth-first search by exact name; the first match in tree order wins, and null comes
            // back when no category has that name.
            String matchingCategoryId = BrowseNewsActivity.getCategoryId(_categoryString, BrowseNewsActivity._parentCategoryList);

            if (StringUtil.isNotEmpty(matchingCategoryId)) {

                // Clearing the name makes the next startDataLoad take the article branch, so the
                // category call is not repeated. The id is then switched to the resolved one and
                // _hasBeenPopulated is reset before the second load starts.
                _categoryString = null;
                _categoryId = matchingCategoryId;
                _hasBeenPopulated = false;
                _dataLoadHelper.initiateDataLoad(this, ArticleHandlerResponse.class);
            } else {
                // No category matches the name, so no article request is made and the no-articles
                // message is shown.
                _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_articles);
            }
        }
    }
}
