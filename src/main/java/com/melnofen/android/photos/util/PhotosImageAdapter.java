/*
 * Feeds a grid of photo thumbnails from a list of PhotoViewObject. The first time a cell is built,
 * getView creates a LoadingImageView as a square of DIP_FOR_GRIDPHOTO dip and sets its scale and
 * crop once. A recycled cell only has its image URL reloaded.
 */
package com.melnofen.android.photos.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.melnofen.android.core.util.PixelUtil;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.android.photos.uiwrapper.PhotoViewObject;

import java.util.List;

public class PhotosImageAdapter extends BaseAdapter{
	public static final int DIP_FOR_GRIDPHOTO = 69; 
	private Context _context;
	/**
	 * Holds the caller's list by reference, so getCount and getItem reflect whatever the list
	 * holds at call time.
	 */
	private List<PhotoViewObject> _list = null;

	public PhotosImageAdapter(@SuppressWarnings("hiding") Context context, List<PhotoViewObject> photoviewObjects){
		_context = context;
		_list = photoviewObjects;
	}

	
	public int getCount(){
		return _list.size();
	}

	
	public Object getItem(int position){
		return _list.get(position);
	}

	
	public long getItemId(int position){
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	// create a new ImageView, or reuse the recycled one, for each item referenced by the Adapter
	public View getView(int position, View convertView, @SuppressWarnings("unused") ViewGroup parent){
		// A fixed 250 by 250 scale is used in place of the photo's own scaling values, while the
		// crop start and percentage come from the photo.
		int scalingWidth = 250;
		int scalingHeight = 250;
		PhotoViewObject photo = _list.get(position);
		int horizontalStart = photo.getHorizontalStartPosition();
		int verticalStart = photo.getVerticalStartPosition();
		int cropImagePercentage = photo.getCropImagePercentage();
		boolean scale = true;
		boolean crop = true;
		LoadingImageView imageView = null;
		if(convertView == null){
			imageView = new LoadingImageView(_context);
			imageView.setImageScale(scale);
			imageView.setImageCrop(crop);
			imageView.setImageScaleFactors(scalingWidth, scalingHeight);
			imageView.setImageCropFactors(horizontalStart, verticalStart, cropImagePercentage);
			
			// The cell size is given in dip and converted to pixels for this device before the
			// layout params are set.
			int value = PixelUtil.getPixelsFromDIP(_context, DIP_FOR_GRIDPHOTO);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(value, value);
			imageView.setLayoutParams(params);
			imageView.loadImage(photo.getImageUrl());
		}
		else{
			// The cast assumes every recycled view came from this adapter. A reused view keeps the
			// crop settings of the photo it was first built for.
			imageView = (LoadingImageView)convertView;
			imageView.loadImage(photo.getImageUrl());
		}	
		return imageView;
	}
}
