/*
 * Presents one attribute of an event's detail as a list row with blue text and the list-cell
 * selector. The label and value come from the parent attribute class. A value labeled Description
 * has its HTML stripped before display. Link types that can be followed get an arrow image.
 * getFactory is passed to the event detail response handler so that attributes are built as this
 * class.
 */
package com.melnofen.android.events.uiwrapper;

import com.melnofen.android.core.uiwrapper.TCAttributeViewObject;
import com.melnofen.android.core.util.HtmlUtil;
import com.melnofen.android.events.R;
import com.melnofen.shared.util.BeanFactory;

public class EventDetailViewObject extends TCAttributeViewObject {

    public EventDetailViewObject(){}

    public static BeanFactory getFactory(){
        return new BeanFactory() {
            @Override
            public Object newBean() {
                return new EventDetailViewObject();
            }
        };
    }

    @Override
    public String getSubtitle() {
        // The label match is exact and case-sensitive, so only the label "Description" is
        // stripped. A null label would throw here, because equals is called on it.
        return (super.getLabel().equals("Description")) ? HtmlUtil.stripHtml(super.getValue()) : super.getValue();
    }

    @Override
    public int getImageResource() {

        // Link types that lead somewhere get an arrow
        int linkTypeResource = 0;
        // Any link type not listed, including plain text (0), SMS and SCHEDULE, gets no image.
        switch (super.getLinkType()){
            case WEB_URL:
            case EMAIL:
            case PHONE:
            case DIRECTORY:
            case MAPS:
            case PERSON:
                linkTypeResource = R.drawable.std_arrow;
                break;
        }
        return linkTypeResource;
    }

    @Override
    public int getTextColor() {
        return R.color.blue;
    }

    @Override
    public int getBackgroundResourceID() {
        return R.drawable.selector_list_cell;
    }
}
