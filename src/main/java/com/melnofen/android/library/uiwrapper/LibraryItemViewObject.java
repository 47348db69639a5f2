/*
 * Wraps a library search item so list and image views can display it. Title, subtitle and body
 * come from the item's fields, availability is parsed from its availability string, and fixed
 * values cover the image and styling options. The stored Context is needed to format the body
 * text, which is why instances come from getFactory: a response handler can then create each
 * parsed item bound to that context.
 */
package com.melnofen.android.library.uiwrapper;

import android.content.Context;

import com.melnofen.android.core.uiwrapper.LoadingImageViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.library.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.library.LibraryItem;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.util.Vector;

/********************************************************************************************************
 * LibraryItemViewObject: Helper class for displaying list items in the library module.
 *******************************************************************************************************/
public class LibraryItemViewObject extends LibraryItem implements ViewObjectInterface, LoadingImageViewObjectInterface {
	
	/**
	 * Used only by getBody to look up the formatting string, so an object built with a null
	 * context fails there when editions are present.
	 */
	private Context _context;

	public LibraryItemViewObject(Context ctx){
	  _context = ctx;
	}

	/**
	 * Each newBean call returns a new object tied to the same context, so every item parsed
	 * through this factory shares it.
	 */
	public static BeanFactory getFactory(final Context context) {
	  return new BeanFactory() {
	    public Object newBean() {
	      return new LibraryItemViewObject(context);
	    }
	  };
	}

	
  
    public DateObject getDate(){
        return null;
    }

    public String getSubtitle(){
        return getStatementOfResponsibility();
    }

    /**
     * With non-empty editions, the type and editions are combined through the body_library_item
     * string. Otherwise the body is the type alone, which may itself be null.
     */
    public String getBody(){
        if (StringUtil.isNotEmpty(super.getAllEditions()))
        {
            return _context.getString(R.string.body_library_item, super.getType(), super.getAllEditions());
        } else {
            return super.getType();
        }
    }

    public String getTitle(){
        return super.getTitle();
    }

    public AvailabilityInfo getAvailabilityInfo(){
        // SearchItemListAdapter treats a null result as "no availability shown".
        return super.parseAvailability(super.getAvailableString());
    }

    public int getLoadingSignResource(){
        return R.drawable.spinner_black;
    }

    public int getNoImageResource(){
        return R.drawable.item_not_found;
    }

    public int getTransparency(){
        return 200;
    }

    public int getScalingHeight(){
        return 0;
    }

    public int getScalingWidth(){
        return 0;
    }

    public boolean scaleImage(){
        return false;
    }

    public int getCropImagePercentage(){
        return 0;
    }

    public boolean cropImage(){
        return false;
    }

    public int getHorizontalStartPosition(){
        return 0;
    }

    public int getVerticalStartPosition(){
        return 0;
    }

	public int getImageResource() {
		return 0;
	}

	public String getWebViewBaseURL() {
		return null;
	}

	public int getBackgroundResourceID() {
		return R.drawable.selector_list_cell;
	}

	public int getTextColor() {
		return R.color.black;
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
	public boolean hideImageOnNull() {
		return false;
	}

	
	/**
	 * Returns only the first author's text. A null or empty author list gives "" instead of null,
	 * so callers can set the text without a check.
	 */
	public String getAuthorsString(){
		Vector authors = getAuthors();
		if (CollectionUtil.isNotEmpty(authors)){
			return authors.get(0).toString();
		} else {
			return "";
		}
	}

	
	
}
