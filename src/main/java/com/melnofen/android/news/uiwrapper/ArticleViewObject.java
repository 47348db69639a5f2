/*
 * Adapts a parsed news article for list rows that show text and a remotely loaded image, taking
 * title, description, date and image URL from the inherited article fields. Instances come from
 * the factory returned by getFactory, which a parser uses to create one bean per article. The same
 * call stores the Context that getDate later needs for formatting. Most image and web-view hooks
 * return fixed values.
 */
package com.melnofen.android.news.uiwrapper;

import android.content.Context;

import com.melnofen.android.core.uiwrapper.LoadingImageViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.FuzzyDateFormatter;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.news.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.news.Article;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.util.Vector;

public class ArticleViewObject extends Article implements ViewObjectInterface, LoadingImageViewObjectInterface {

    /**
     * Static, so every instance shares it, and it holds whichever Context was passed to getFactory
     * most recently; getDate reads it.
     */
    private static Context _context;

    /**
     * Must be called before getDate runs on any article, or the formatter is handed the field's
     * initial null.
     */
    public static BeanFactory getFactory(Context ctx) {
        _context = ctx;
        return new BeanFactory() {
            public Object newBean() {
                return new ArticleViewObject();
            }
        };
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public DateObject getDate() {
        // A missing date returns before the module config is read; a true hide_date flag for the
        // news module also suppresses the date.
        if (date == null) return null;
        if (ModuleConfigInformation.getBooleanVal("news", "hide_date")) return null;

        String dateStr = FuzzyDateFormatter.format(date, _context);
        return new DateObject(dateStr, null);
    }

    @Override
    public String getBody() {
        return description;
    }

    @Override
    public int getTextColor() {
        return R.color.std_item_title;
    }

    public Vector getCategories() {
        return categories;
    }

    @Override
    public int getImageResource() { return 0; }

    @Override
    public int getImageResourceTwo() { return 0; }

    @Override
    public String getSubtitle() { return null; }

    @Override
    public int getBackgroundResourceID() {
        return R.drawable.selector_list_cell;
    }

    @Override
    public String getWebViewContent() { return null; }

    @Override
    public String getWebViewBaseURL() { return null; }

    @Override
    public boolean hideImageOnNull() { return true; }

    @Override
    public boolean cropImage() { return true; }

    @Override
    public int getCropImagePercentage() { return 75; }

    @Override
    public int getHorizontalStartPosition() { return 500; }

    @Override
    public int getVerticalStartPosition() { return 100; }

    @Override
    public boolean scaleImage() {
        return true;
    }

    @Override
    public String getImageUrl() {
        return imageURL;
    }

    @Override
    public int getLoadingSignResource() {
        return R.drawable.spinner_black;
    }

    @Override
    public int getNoImageResource() { return 0; }

    @Override
    public int getTransparency() {
        return 0;
    }

    @Override
    public int getScalingWidth() {
        return 70;
    }

    @Override
    public int getScalingHeight() {
        return 70;
    }
}
