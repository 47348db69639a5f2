/*
 * Adapts a video category to the list-item view contract used by the list adapter. The title is
 * the category name and the text color is the white color resource. Every other text, date, image
 * and background value is null or 0.
 */
package com.melnofen.android.tube.uiwrapper;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.tube.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.utils.DateObject;
import com.melnofen.shared.xml.central.video.VideoCategory;

public class VideoCategoryViewObject extends VideoCategory implements ViewObjectInterface 
{
	 /**
	  * Response handlers take this factory so that each parsed category is built as a view object;
	  * CallBuilderUtil passes it to the category response handler.
	  */
	 public static BeanFactory getFactory()
	 {
	        return new BeanFactory()
	        {
	            public Object newBean()
	            {
	                return new VideoCategoryViewObject();
	            }
	        };
	 }

	@Override
	public String getTitle() {
		return getName();
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public DateObject getDate() {
		return null;
	}

	@Override
	public int getImageResource() {
		return 0;
	}
	
	@Override
	public int getImageResourceTwo() {
		return 0;
	}
	
	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public int getBackgroundResourceID() {
		return 0;
	}
	
	@Override
	public int getTextColor()
	{
		return R.color.white;
	}

	@Override
	public String getWebViewContent() {
		return null;
	}
	
	@Override
	public String getWebViewBaseURL(){
		return null;
	}
	
}
