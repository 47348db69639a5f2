/*
 * Binds category rows, showing each category's badge text when it has one and hiding the badge
 * view otherwise. It pairs with TCCategoryViewObject, which supplies the arrow icon only for rows
 * without a badge.
 */
package com.melnofen.android.news.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.news.R;
import com.melnofen.android.news.uiwrapper.TCCategoryViewObject;
import com.melnofen.shared.util.StringUtil;

import java.util.List;

public class CategoryListAdapter extends ViewObjectListAdapter<TCCategoryViewObject> {

    public CategoryListAdapter(Context ctx, List<TCCategoryViewObject> dataList, int row_layout) {
        super(ctx, dataList, row_layout);
    }

    @Override
    public View safeGetView(int position, View convertView, ViewGroup parent) {
        TCCategoryViewObject listItem = _dataList.get(position);

        TextView badge = (TextView) convertView.findViewById(R.id.badge);
        // Both branches set visibility, and GONE also frees the badge's space, so a recycled view
        // never keeps an earlier row's badge.
        if (StringUtil.isEmpty(listItem.getBadge())) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(listItem.getBadge());
        }

        return convertView;
    }
}
