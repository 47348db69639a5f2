/*
 * Wraps a photo record as a view object whose image loads in the background. It asks for cropping
 * instead of scaling. The image URL prefers the thumbnail and falls back to the full content URL.
 * PhotosImageAdapter reads the crop values for each grid cell, and the static factory lets the
 * photos response handler create instances.
 */
package com.melnofen.android.photos.uiwrapper;

import com.melnofen.android.core.uiwrapper.LoadingImageViewObjectInterface;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.photos.Photo;

public class PhotoViewObject extends Photo implements LoadingImageViewObjectInterface{
	
	
	/**
	 * The bean factory for this view object.
	 */
	public static BeanFactory getFactory(){
		return new BeanFactory(){
			@Override
			public Object newBean(){
				return new PhotoViewObject();
			}
		};
	}
	
	@Override
	public String getImageUrl(){
		// A null or empty thumbnail falls back to the content URL, which is returned unchecked and
		// so may itself be null.
		if(getThumbnailURL() != null && !getThumbnailURL().equals("")){
			return getThumbnailURL();
		}
		else{
			return getContentURL();
		}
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
	
	
	/**
	 * Cropping is on, and the percentage and start positions below are what PhotosImageAdapter
	 * passes to setImageCropFactors.
	 */
	@Override
	public boolean cropImage(){
		return true;
		
	}
	
	
	@Override
	public int getCropImagePercentage(){
		return 75;
		
	}
	
	
	@Override
	public int getHorizontalStartPosition(){
		return 500;
		
	}
	
	
	@Override
	public int getVerticalStartPosition(){
		return 500;
		
	}
	
	
	@Override
	public int getScalingWidth(){
		return 0;
		
	}
	
	
	@Override
	public int getScalingHeight(){
		return 0;
		
	}
	
	
	@Override
	public boolean scaleImage(){
		return false;
		
	}
	
	
	@Override
	public int getNoImageResource(){
		return 0;
		
	}
}
