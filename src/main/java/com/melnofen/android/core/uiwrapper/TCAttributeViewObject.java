/*
 * Adapts a TCAttribute for list display by choosing which of its strings fill title, subtitle and
 * body. An attribute with a non-empty value shows its label as title and its value as subtitle.
 * With an empty value the label moves to the body and the title is null. An arrow icon marks the
 * link types named in getIsLinked. Attributes carry no date, background, second image or web-view
 * content.
 */
package com.melnofen.android.core.uiwrapper;

import com.melnofen.android.core.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.shared.xml.central.utils.DateObject;

/**
 * TCAttribute wrapper to hold TCAttribute data
 */
public class TCAttributeViewObject extends TCAttribute implements ViewObjectInterface {

    public TCAttributeViewObject() { }

    public static BeanFactory getFactory() {
        return new BeanFactory() {

            @Override
            public Object newBean() {
                return new TCAttributeViewObject();
            }
        };
    }

    @Override
    public String getTitle() {
        // For example, label "Room" with value "" gives a null title and "Room" as body; with
        // value "B12" it gives title "Room" and a null body.
        return StringUtil.isNotEmpty(getValue()) ? getLabel() : null;
    }

    @Override
    public String getSubtitle() {
        return getValue();
    }
    
    @Override 
    public String getBody() {
    	return StringUtil.isEmpty(getValue()) ? getLabel() : null;
    }

    @Override
    public DateObject getDate() {
        return null;    //currently, attributes do not hold a date
    }

    /**
     * Static and protected so subclasses can test any attribute, not only this one.
     */
    protected static boolean getIsLinked(TCAttribute tcattr) {
        int linkType = tcattr.getLinkType();
        // Only these six link types are linked; every other type, including an unset one, gets no
        // arrow.
        return (linkType == EMAIL || linkType == PHONE || linkType == DIRECTORY || linkType == MAPS || linkType == SMS || linkType == WEB_URL);
    }

    @Override
    public int getImageResource() {
        boolean isLinked = getIsLinked(this);
        return (isLinked) ? R.drawable.arrow : 0;
    }

    @Override
    public int getImageResourceTwo() {
        return 0;
    }

    @Override
    public int getBackgroundResourceID() {
        return 0;
    }

    @Override
    public int getTextColor() {
        return R.color.white;
    }
    
	@Override
	public String getWebViewBaseURL(){
		return null;
	}
	
	@Override
	public String getWebViewContent(){
		return null;
	}
}
