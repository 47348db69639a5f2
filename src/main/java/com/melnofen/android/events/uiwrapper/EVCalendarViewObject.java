/*
 * Adapts a calendar record from the events data to the shared list-row interface: the title is the
 * calendar's name, and rows get black text, an arrow image and the list-cell selector background.
 * Every other row slot returns null or 0. getFactory lets the calendar response handler in
 * getCalendarsCall build this subclass in place of a plain calendar.
 */
package com.melnofen.android.events.uiwrapper;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.events.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.events.EVCalendar;
import com.melnofen.shared.xml.central.utils.DateObject;

public class EVCalendarViewObject extends EVCalendar implements ViewObjectInterface {

    public EVCalendarViewObject(){}

    /**
     * Each newBean call creates a new, empty instance, so every record the handler fills is a
     * distinct object.
     */
    public static BeanFactory getFactory(){
        return new BeanFactory() {
            @Override
            public Object newBean() {
                return new EVCalendarViewObject();
            }
        };
    }

    @Override
    public String getTitle() {
        return super.getName();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * This is a color resource ID, not an ARGB value, so it must be resolved through the app
     * resources before use.
     */
    @Override
    public int getTextColor() {
        return R.color.black;
    }

    @Override
    public int getImageResource() {
        return R.drawable.std_arrow;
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

    /**
     * 0 stands for no second image here, as it does in the other view objects.
     */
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
