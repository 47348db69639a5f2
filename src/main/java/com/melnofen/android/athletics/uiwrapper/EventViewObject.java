/*
 * Wraps a parsed athletics Event with display values for list cells: a title, a date label, a team
 * image URL and selector resources in the clickable athletics style. getFactory supplies the bean
 * factory a parser uses to create instances. It also stores the Context in a static field that
 * getDate reads for its strings and formatting. Getters that return 0 or null report that the cell
 * has no such resource or text.
 */
package com.melnofen.android.athletics.uiwrapper;

import android.content.Context;

import com.melnofen.android.athletics.R;
import com.melnofen.android.core.uiwrapper.LoadingImageViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewSelectorInterface;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.util.TimeZoneUtil;
import com.melnofen.shared.xml.central.athletics.Event;
import com.melnofen.shared.xml.central.utils.DateObject;

/*
 * This object is responsible for outputting view-friendly strings for its
 * base object.
 */

public class EventViewObject extends Event implements ViewObjectInterface, LoadingImageViewObjectInterface, ViewSelectorInterface
{
    /**
     * Static and shared by every instance; it holds the Context from the most recent getFactory
     * call, so getFactory must run before getDate.
     */
    private static Context _context;

    public static BeanFactory getFactory(Context context)
    {
       _context = context;
        return new BeanFactory() {
            @Override
            public Object newBean() {
                return new EventViewObject();
            }
        }; 
    }


	@Override
	public int getBackgroundResourceID() {
		return 0;
	}


	@Override
	public String getBody() {
		return null;
	}


	@Override
	public DateObject getDate() {
        // All-day and TBA events show their own labels instead of a full date and time
        if(super.isAllDay())
        {
            return new DateObject(_context.getString(R.string.date_format_all_day), null);
        }
        else if(super.isDateTBA())
        {
            return new DateObject(_context.getString(R.string.date_format_date_tba), null);
        }
        else if(super.isTimeTBA())
        {
			// When only the time is unknown, the date alone is formatted, in the device's current
			// time zone, using the time-TBA format string.
			return new DateObject(com.melnofen.android.core.util.TimestampManager.formatDate(_context, super.date._date, TimeZoneUtil.getCurrentTimeZone(), R.string.date_format_time_tba), null);
        }
        else // Otherwise, print the full date as well as time
        {
        	// Unlike the time-TBA branch, this branch passes the whole date object rather than its
        	// raw _date field.
        	return new DateObject(TimestampManager.safeFormatFutureDateAtTime(_context, super.date), null);
        }		
	}


	@Override
	public int getImageResource() {
		return R.drawable.team_box;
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
	public int getTextColor() {
		return R.color.white;
	}


	@Override
	public String getTitle() {
           return super.title;
	}


	@Override
	public String getWebViewBaseURL() {
		return null;
	}


	@Override
	public String getWebViewContent() {
		return null;
	}


	@Override
	public boolean hideImageOnNull() {
		return false;
	}


	@Override
	public String getImageUrl() {
		// Picks by the home flag: when isHomeGame is true the away image URL is used, otherwise
		// the home image URL.
		return (this.isHomeGame) ? this.awayImageURL : this.homeImageURL;
	}


	@Override
	public int getLoadingSignResource() {
		return 0;
	}


	@Override
	public int getNoImageResource() {
		return 0;
	}


	@Override
	public int getTransparency() {
		return 0;
	}


	@Override
	public boolean cropImage() {
		return false;
	}


	@Override
	public int getCropImagePercentage() {
		return 0;
	}


	@Override
	public int getHorizontalStartPosition() {
		return 0;
	}


	@Override
	public int getVerticalStartPosition() {
		return 0;
	}

	/**
	 * Every event reports itself clickable, so the clickable selectors below are the ones in
	 * effect; the non-clickable ones return 0.
	 */
	@Override
	public boolean isClickable() 
	{
		return true;
	}

	@Override
	public int getSelectorCellClickable() 
	{
		return R.drawable.selector_list_cell_clickable_athletics;
	}

	@Override
	public int getSelectorCellNonClickable() 
	{
		return 0;
	}

	@Override
	public int getSelectorTextViewOneClickable() 
	{
		return R.color.selector_label_clickable_athletics;
	}

	@Override
	public int getSelectorTextViewOneNonClickable() 
	{
		return 0;
	}

	@Override
	public int getSelectorTextViewTwoClickable() 
	{
		return R.color.selector_value_clickable_athletics;
	}

	@Override
	public int getSelectorTextViewTwoNonClickable() 
	{
		return 0;
	}

	@Override
	public int getSelectorTextViewThreeClickable() 
	{
		return R.color.selector_date_clickable_athletics;
	}

	@Override
	public int getSelectorTextViewThreeNonClickable() 
	{
		return 0;
	}

	@Override
	public int getSelectorImageClickable() 
	{
		return 0;
	}


	@Override
	public int getSelectorImageNonClickable() 
	{
		return 0;
	}

    @Override
    public int getScalingWidth() {
        return 0;
    }

    @Override
    public int getScalingHeight() {
        return 0;
    }

    /**
     * No scaling by default.
     */
    @Override
    public boolean scaleImage() {
        return false;
    }

}
