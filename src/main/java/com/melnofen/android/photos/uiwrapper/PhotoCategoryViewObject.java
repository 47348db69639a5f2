/*
 * Adapts a photo category record to the core view-object interfaces, so a category can be shown as
 * a titled row with a thumbnail that loads in the background. The title comes from the category
 * name, the body from its description and the image URL from its thumbnail link. Most other
 * getters return 0, null or false. The static factory gives a response handler fresh instances to
 * fill while it parses.
 */
package com.melnofen.android.photos.uiwrapper;

import com.melnofen.android.core.uiwrapper.LoadingImageViewObjectInterface;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.photos.R;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.photos.PhotoCategory;
import com.melnofen.shared.xml.central.utils.DateObject;

public class PhotoCategoryViewObject extends PhotoCategory implements ViewObjectInterface, LoadingImageViewObjectInterface{
	
	/**
	 * The bean factory for this view object.
	 */
	public static BeanFactory getFactory(){
		// Each newBean call returns a new, empty instance. CallBuilderUtil passes this factory to
		// the category response handler, so parsed categories come out as this class.
		return new BeanFactory(){
			@Override
			public Object newBean(){
				return new PhotoCategoryViewObject();
			}
		};
	}
	
	
	@Override
	public String getTitle(){
		return getName();
		
	}
	
	@Override
	public DateObject getDate(){
		return null;
		
		
	}
	
	
	@Override
	public String getSubtitle(){
		return null;
		
	}
	
	
	@Override
	public String getBody(){
		return description;
		
	}
	
	
	@Override
	public int getBackgroundResourceID(){
		return 0;
		
	}
	
	
	@Override
	public int getTextColor(){
		return R.color.white;
	}
	
	
	@Override
	public String getWebViewContent(){
		return null;
		
	}
	
	
	@Override
	public int getImageResource(){
		return 0;
		
	}
	
	
	@Override
	public int getImageResourceTwo(){
		return 0;
		
	}
	
	
	@Override
	public String getWebViewBaseURL(){
		return null;
		
	}
	
	
	@Override
	public String getImageUrl(){
		return thumbnailLink;	
		
	}
	
	
	@Override
	public int getNoImageResource(){
		return 0;
		
	}
	
	
	@Override
	public int getLoadingSignResource(){
		return 0;
		
	}
	
	
	@Override
	public int getTransparency(){
		return 0;
		
	}
	
	
	@Override
	public boolean hideImageOnNull(){
		return false;
		
	}
	
	
	@Override
	public boolean cropImage(){
		return false;
		
	}
	
	
	@Override
	public int getCropImagePercentage(){
		return 0;
		
	}
	
	
	@Override
	public int getHorizontalStartPosition(){
		return 0;
		
	}
	
	
	@Override
	public int getVerticalStartPosition(){
		return 0;
		
	}
	
	
	/**
	 * Scaling is on with a 60 by 60 target, while cropImage returns false, so category thumbnails
	 * are scaled but never cropped.
	 */
	@Override
	public int getScalingWidth(){
		return 60;
		
	}
	
	
	@Override
	public int getScalingHeight(){
		return 60;
		
	}
	
	
	@Override
	public boolean scaleImage(){
		return true;
		
	}
	
}
