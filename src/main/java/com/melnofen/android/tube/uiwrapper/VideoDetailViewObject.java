/*
 * Wraps a video detail so a list can show it and load its image. The body is the description, and
 * the subtitle is a ratings-count string. The image resource is a star drawable chosen from the
 * average rating. The context given at construction, usually through the factory, is what setDate
 * and getSubtitle use to reach resources. The image comes from the detail's image URL and is
 * scaled with a width and height of 170, without cropping.
 */
package com.melnofen.android.tube.uiwrapper;

import android.content.Context;

import com.melnofen.android.core.uiwrapper.LoadingImageViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.tube.R;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.utils.DateObject;
import com.melnofen.shared.xml.central.video.VideoDetail;

public class VideoDetailViewObject extends VideoDetail implements ViewObjectInterface, LoadingImageViewObjectInterface {
	
	/**
	 * Needed for resource lookups; a null context makes getSubtitle throw and setDate keep the
	 * date unformatted.
	 */
	private Context _context = null;

	public VideoDetailViewObject(Context context) {
		_context = context;
	}
	
	/**
	 * Every bean from this factory shares the given context, so search and preview responses can
	 * both build objects that resolve strings.
	 */
	public static BeanFactory getFactory(final Context ctx) {
		return new BeanFactory() {
			public Object newBean() {
				return new VideoDetailViewObject(ctx);
			}
		};		
	}

	@Override
	public void setDate(DateObject date) {
		try {
			// The given object is stored and then changed in place, so the caller's DateObject
			// also ends up holding the formatted text. A null date throws on the next line; the
			// catch logs it and the field stays null.
			this.date = date;
			this.date._date = TimestampManager.formatDate(_context, this.date._date, date._zone, R.string.date_format_2);
		}
		catch(Exception e) {
			Logr.error("date formate error", e);
		}
	}	
	
	@Override
	public String getBody() {
		return getDescription();
	}

	/**
	 * Ratings map to half-star steps, for example "3.7" gives ratingstars3half and "5" or more
	 * gives ratingstars5. A negative value matches no branch and returns 0.
	 */
	@Override
	public int getImageResource() {
	
		int starImage = 0;
		
		try {
			// A null or non-numeric rating makes parsing throw, and the catch then returns the
			// empty-star drawable.
			float f = Float.parseFloat(getAverageRating());
			if (f < 1 && f >= 0) 
				starImage = R.drawable.ratingstars0;
			if (f >= 1 && f < 1.5)
				starImage = R.drawable.ratingstars1;
			else if (f >= 1.5 && f < 2)
				starImage = R.drawable.ratingstars1half;
			else if (f >= 2 && f < 2.5)
				starImage = R.drawable.ratingstars2;
			else if (f >= 2.5 && f < 3)
				starImage = R.drawable.ratingstars2half;
			else if (f >= 3 && f < 3.5)
				starImage = R.drawable.ratingstars3;
			else if (f >= 3.5 && f < 4)
			 	starImage = R.drawable.ratingstars3half;
			else if (f >= 4 && f < 4.5) 
				starImage = R.drawable.ratingstars4;
			else if(f>=4.5 && f < 5) 
				starImage = R.drawable.ratingstars4half;
			else if(f>=5)
				starImage = R.drawable.ratingstars5;
		}
		catch (Exception ex) {
			Logr.debug("Unable to parse average rating" + getAverageRating(), ex);
			starImage = R.drawable.ratingstars0;
		}
		return starImage;
	}
	
	@Override
	public int getImageResourceTwo() {
		return 0;
	}
	
	@Override
	public String getSubtitle() {
		// The ratings count is passed as the format argument of the num_ratings string.
		return _context.getResources().getString(R.string.num_ratings, getNumberOfRatings());
	}

	@Override
	public int getBackgroundResourceID() {
		return 0;
	}
	
	@Override
	public int getTextColor()
	{
		return 0;
	}
	
	@Override
	public String getWebViewContent(){
		return null;
	}
	
	@Override
	public String getWebViewBaseURL(){
		return null;
	}

	@Override
	public String getImageUrl() {
		return getImageURL();
	}

	@Override
	public int getNoImageResource() {
		return 0;
	}

	@Override
	public int getLoadingSignResource() {
		return 0;
	}

	@Override
	public int getTransparency() {
		return 0;
	}

	@Override
	public boolean hideImageOnNull() {
		return false;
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
	 * Width and height both return 170, and scaleImage returns true.
	 */
	@Override
	public int getScalingWidth() {
		return 170;
	}
	
	@Override
	public int getScalingHeight() {
		return 170;
	}	
	
	@Override
	public boolean scaleImage() {
		return true;
	}	
}
