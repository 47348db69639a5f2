/*
 * Wraps a parsed category as a list row that shows the category name in black over the standard
 * cell selector, with no body, date, subtitle or web content. The factory lets the category
 * response parser create these beans directly.
 */
package com.melnofen.android.news.uiwrapper;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.news.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.TCCategory;
import com.melnofen.shared.xml.central.utils.DateObject;

public class TCCategoryViewObject extends TCCategory implements ViewObjectInterface {

    public static BeanFactory getFactory() {
        return new BeanFactory() {
            public Object newBean() {
                return new TCCategoryViewObject();
            }
        };
    }

    @Override
    public String getTitle() {
        return super.getName();
    }

    @Override
    public int getTextColor() {
        return R.color.black;
    }

    @Override
    public int getImageResource() {
        // An empty badge gives the arrow icon and a non-empty one gives no icon.
        // CategoryListAdapter shows the badge text only when it is non-empty, so each row ends up
        // with one or the other.
        return StringUtil.isEmpty(super.getBadge()) ? R.drawable.std_arrow : 0;
    }

    @Override
    public int getBackgroundResourceID() {
        return R.drawable.selector_list_cell;
    }

    @Override
    public String getBody() { return null; }

    @Override
    public DateObject getDate() { return null; }

    @Override
    public int getImageResourceTwo() { return 0; }

    @Override
    public String getSubtitle() { return null; }

    @Override
    public String getWebViewContent() { return null; }

    @Override
    public String getWebViewBaseURL() { return null; }
}
