/*
 * Adapts an event category to the shared list-row interface in the same way as calendars: the name
 * is the title, with black text, an arrow image and the list-cell selector. It adds two things: a
 * caller-set flag readable through isAll, and a lookup that turns the category's raw color code
 * into a drawable resource. getFactory is passed to the calendar and event response handlers so
 * that categories come back as this subclass.
 */
package com.melnofen.android.events.uiwrapper;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.events.R;
import com.melnofen.android.events.util.ColorCodeUtil;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.events.EVCategory;
import com.melnofen.shared.xml.central.utils.DateObject;

public class EVCategoryViewObject extends EVCategory implements ViewObjectInterface {

    /**
     * A plain flag kept beside the parsed category data; it starts false and changes only through
     * setIsAll, never from the parsed record.
     */
    private boolean _isAll = false;
    public EVCategoryViewObject(){}

    public static BeanFactory getFactory(){
        return new BeanFactory() {
            @Override
            public Object newBean() {
                return new EVCategoryViewObject();
            }
        };
    }

    public void setIsAll(boolean isAll){
        _isAll = isAll;
    }

    public boolean isAll(){
        return _isAll;
    }

    @Override
    public String getTitle() {
        return super.getName();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getTextColor() {
        return R.color.black;
    }

    @Override
    public int getImageResource() {
        return R.drawable.std_arrow;
    }

    /**
     * Passes the raw color code to ColorCodeUtil, so the result is a drawable resource ID. Which
     * codes map to which drawable, including unknown ones, is decided entirely there.
     */
    public int getColorCodeResource(){
        return ColorCodeUtil.getResourceDrawable(super.getColorCode());
    }

    @Override
    public DateObject getDate() {
        return null;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public int getBackgroundResourceID() {
        return R.drawable.selector_list_cell;
    }

    @Override
    public int getImageResourceTwo() {
        return 0;
    }

    @Override
    public String getWebViewContent() {
        return null;
    }

    @Override
    public String getWebViewBaseURL() {
        return null;
    }

}
