/*
 * Adapts a parsed tour bean to the list view interface: the name becomes the title and the
 * description the body, while date, subtitle, resources, text color and web view content are fixed
 * at null or 0. The factory lets a response parser create these instances in place of plain tour
 * beans.
 */
package com.melnofen.android.maps.activity.tours;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.maps.tours.TRTour;
import com.melnofen.shared.xml.central.utils.DateObject;

public class TRTourViewObject extends TRTour implements ViewObjectInterface
{
	public static BeanFactory getFactory()
	{
        return new BeanFactory()
        {
        	public Object newBean()
        	{
        		return new TRTourViewObject();
        	}
        };
	}

	public String getTitle()
	{
		return getName();
	}

	public String getBody()
	{
		return getDescription();
	}

	public DateObject getDate()
	{
		return null;
	}

	public int getImageResource(){return 0;}

	public int getImageResourceTwo(){return 0;}

	public String getSubtitle(){return null;}

	public int getBackgroundResourceID(){return 0;}

	public int getTextColor() {return 0;}

	public String getWebViewContent() {return null;}

	public String getWebViewBaseURL() {return null;}
}
