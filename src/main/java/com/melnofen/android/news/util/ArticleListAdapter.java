/*
 * Binds article rows and, when enabled, lays out each article's categories as clickable labels
 * wrapped across horizontal rows that fit the display width. safeGetView clears and rebuilds the
 * category container on every bind, calling buildCategoryView for each label and addRow when the
 * running width reaches the limit. Tapping a label opens the article list for that category,
 * passing an id when one can be resolved and the raw name otherwise.
 */
package com.melnofen.android.news.util;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.PixelUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.news.R;
import com.melnofen.android.news.activity.ArticleListActivity;
import com.melnofen.android.news.activity.BrowseNewsActivity;
import com.melnofen.android.news.uiwrapper.ArticleViewObject;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.NewsAnalytics;
import com.melnofen.shared.util.StringUtil;

import java.util.List;

public class ArticleListAdapter extends ViewObjectListAdapter<ArticleViewObject> {

    /**
     * Set once in the constructor; when false, no category labels are built, even for articles
     * that have them.
     */
    private boolean _showCategories;
    private LayoutInflater _inflater;
    private Context _context;

    public ArticleListAdapter(Context ctx, List<ArticleViewObject> dataList, int row_layout, boolean showCategories) {
        super(ctx, dataList, row_layout);
        _showCategories = showCategories;
        _context = ctx;
        _inflater = LayoutInflater.from(ctx);
    }

    @Override
    public View safeGetView(int position, View convertView, ViewGroup parent) {
        final ArticleViewObject dataItem = _dataList.get(position);

        LinearLayout categoryContainer = (LinearLayout) convertView.findViewById(R.id.article_category_container);      
        // Recycled row views still hold the previous article's labels, so these are removed before
        // anything is added.
        categoryContainer.removeAllViews(); 

        boolean hasCategories = CollectionUtil.isNotEmpty(dataItem.getCategories());
        // Visibility depends only on whether the article has categories, not on _showCategories.
        categoryContainer.setVisibility(hasCategories ? View.VISIBLE : View.GONE);
        if (_showCategories && hasCategories) {
            LinearLayout thisRow = addRow(categoryContainer);

            // the available row width is the display width less a small margin
            WindowManager winMgr = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = winMgr.getDefaultDisplay();
            int maxWidth = defaultDisplay.getWidth() - PixelUtil.getPixelsFromDIP(_context, 5);

            int widthSoFar = 0;

            for (Object category : dataItem.getCategories()) {               
                View categoryTextView = buildCategoryView(category);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);								
                int margin = PixelUtil.getPixelsFromDIP(_context, 2);
                layoutParams.setMargins(0, 0, margin, margin);

                // Zero measure specs mean UNSPECIFIED, so the label reports its natural
                // unconstrained width, which feeds the wrap test below.
                categoryTextView.measure(0, 0);
                int thisCategoryWidth = categoryTextView.getMeasuredWidth();
                // The running total includes the new label but not the 2 dp margins. Example: with
                // maxWidth 480 and labels of 200, 200 and 150 pixels, the first row reaches 200
                // and then 400. Adding the third makes 550, which reaches the limit, so that label
                // starts a new row and the total resets to 150.
                widthSoFar += thisCategoryWidth;

                if (widthSoFar >= maxWidth) {
                    thisRow = addRow(categoryContainer);
                    widthSoFar = thisCategoryWidth;
                }

                thisRow.addView(categoryTextView, layoutParams);
            }
        }

        return convertView;
    }

    private LinearLayout addRow(LinearLayout categoryContainer) {
        LinearLayout newRow = new LinearLayout(_context);
        newRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        newRow.setOrientation(LinearLayout.HORIZONTAL);
        categoryContainer.addView(newRow);
        return newRow;
    }

    private View buildCategoryView(final Object category) {

        // Inflated with no parent, so the label uses the layout params passed to addView in
        // safeGetView.
        TextView categoryView = (TextView) _inflater.inflate(R.layout.category_container_view, null);	

        categoryView.setText(category.toString());             
        categoryView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String categoryStr = category.toString();
                // Resolves the display name against the category list held statically by
                // BrowseNewsActivity.
                String categoryId = BrowseNewsActivity.getCategoryId(categoryStr, BrowseNewsActivity._parentCategoryList);
                Logr.debug("Got click on category.  Launching <" + categoryStr + ">, id <" + categoryId + ">");
                NewsAnalytics.didSelectCategoryFromRecents(AndroidAnalyticsUtil.get(_context), categoryStr);

                Intent it = new Intent(_context, ArticleListActivity.class);
                it.putExtra(ArticleListActivity.SUB_HEADER, categoryStr);
                // SUB_HEADER always carries the name. The category is identified by id when
                // resolution succeeded and by the name string otherwise, so the list screen
                // receives exactly one of the two.
                if (StringUtil.isNotEmpty(categoryId)) {
                    it.putExtra(ArticleListActivity.CATEGORY_ID, categoryId);
                } else {
                    it.putExtra(ArticleListActivity.CATEGORY_STRING, categoryStr);
                }
                _context.startActivity(it);
            }
        });

        return categoryView;
    }
}
