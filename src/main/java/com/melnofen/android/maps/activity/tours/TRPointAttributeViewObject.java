/*
 * Wraps a tour point bean so list and image views can show it and so its details can be fetched on
 * demand. The name and description serve as title and body, and the point's image URL feeds the
 * image loader. getRequestCallSpec builds a detail request from the point's id, using the Context
 * given at construction. The factory hands a parser fresh instances bound to that Context, and
 * every other display option returns a fixed value.
 */
package com.melnofen.android.maps.activity.tours;

import android.content.Context;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.uiwrapper.LoadingImageViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.maps.data.MapPointAttributeCall;
import com.melnofen.android.maps.util.CallBuilderUtil;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.maps.tours.TRPoint;
import com.melnofen.shared.xml.central.utils.DateObject;

public class TRPointAttributeViewObject extends TRPoint implements MapPointAttributeCall, LoadingImageViewObjectInterface, ViewObjectInterface
{
	private Context _context = null;

	public TRPointAttributeViewObject(Context context)
	{
		_context = context;
	}

	/**
	 * Each bean the factory creates shares the captured Context, which getRequestCallSpec needs
	 * later.
	 */
	public static BeanFactory getFactory(final Context context)
	{
        return new BeanFactory()
        {
			public Object newBean()
			{
				return new TRPointAttributeViewObject(context);
			}
        };
	}

	@Override
	public RequestCallSpec getRequestCallSpec()
	{
		// Reads getID() at call time, so the id must already be filled in from the parsed data.
		return CallBuilderUtil.getToursPointDetailCall(_context, getID());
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

	@Override
	public String getImageUrl()
	{
		return getImageURL();
	}

	@Override
	public int getNoImageResource()
	{
		return 0;
	}

	@Override
	public int getLoadingSignResource()
	{
		return 0;
	}

	@Override
	public int getTransparency()
	{
		return 0;
	}

	@Override
	public boolean hideImageOnNull()
	{
		return false;
	}

	@Override
	public boolean cropImage()
	{
		return false;
	}

	@Override
	public int getCropImagePercentage()
	{
		return 0;
	}

	@Override
	public int getHorizontalStartPosition()
	{
		return 0;
	}

	@Override
	public int getVerticalStartPosition()
	{
		return 0;
	}

	/**
	 * Images are scaled to a 400 by 400 target rather than cropped, since cropImage returns false
	 * and scaleImage returns true.
	 */
	@Override
	public int getScalingWidth()
	{
		return 400;
	}

	@Override
	public int getScalingHeight()
	{
		return 400;
	}

	@Override
	public boolean scaleImage()
	{
		return true;
	}
}
