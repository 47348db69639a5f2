/*
 * Builds request specifications for the news service's category list, article list and search
 * endpoints. Each method pairs an endpoint path and optional query pairs with a response class and
 * a parser. The parser's bean factory produces the view objects that the adapters display. All
 * three use GET against the same host with identical trailing arguments. The two article builders
 * also pass the Context through ArticleViewObject.getFactory into its shared static field, which
 * later date formatting relies on.
 */
package com.melnofen.android.news.util;

import android.content.Context;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.news.uiwrapper.ArticleViewObject;
import com.melnofen.android.news.uiwrapper.TCCategoryViewObject;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.util.TimeZoneUtil;
import com.melnofen.shared.xml.central.TCCategoryResponse;
import com.melnofen.shared.xml.central.TCCategoryResponseHandler;
import com.melnofen.shared.xml.central.news.ArticleHandlerResponse;
import com.melnofen.shared.xml.central.news.NArticleHandler;

import java.util.List;
import java.util.TimeZone;

public class CallBuilderUtil {

    public static RequestCallSpec getCategoriesCall(Context context) {
        Class<TCCategoryResponse> c = TCCategoryResponse.class;
        String target = "news/categories";
        TCCategoryResponseHandler parser = new TCCategoryResponseHandler(TCCategoryViewObject.getFactory());

        return new RequestCallSpec(
                c,
                parser,
                target,
                null,
                context,
                TargetHost.MEDU,
                "GET",
                Integer.valueOf(5),
                true);
    }

    public static RequestCallSpec getArticlesCall (Context context, String categoryId) {
        List<CollectionUtil.Pair<String, String>> params = null;
        String target;
        // A null or empty id selects the recent-articles endpoint with no parameters; any other id
        // requests that category's articles with a single category pair.
        if (StringUtil.isEmpty(categoryId)) {
            target = "news/recent";
        } else {
            target = "news/articles";
            params = CollectionUtil.newArrayList(CollectionUtil.pair("category", categoryId));
        }

        Class<ArticleHandlerResponse> c = ArticleHandlerResponse.class;
        TimeZone tz = TimeZoneUtil.getTimezone();
        NArticleHandler parser = new NArticleHandler(tz, ArticleViewObject.getFactory(context));

        return new RequestCallSpec(
                c,
                parser,
                target,
                params,
                context,
                TargetHost.MEDU,
                "GET",
                Integer.valueOf(5),
                true);
    }

    public static RequestCallSpec getSearchResultsCall (Context context, String searchVal, String categoryId){
        Class<ArticleHandlerResponse> c = ArticleHandlerResponse.class;
        // Both pairs are always included, even when categoryId is null or empty; unlike
        // getArticlesCall, this method does not branch on it.
        List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(CollectionUtil.pair("q", searchVal),
                CollectionUtil.pair("category", categoryId));
        String target = "news/search";
        TimeZone tz = TimeZoneUtil.getTimezone();
        NArticleHandler parser = new NArticleHandler(tz, ArticleViewObject.getFactory(context));

        return new RequestCallSpec(
                c,
                parser,
                target,
                params,
                context,
                TargetHost.MEDU,
                "GET",
                Integer.valueOf(5),
                true);
    }

}
