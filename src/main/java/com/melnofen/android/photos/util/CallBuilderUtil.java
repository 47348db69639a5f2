/*
 * Builds request specs for three photo endpoints: the category list, the photos in one category,
 * and a photo search. Each spec pairs a response class with a handler whose bean factories decide
 * which view-object classes the parsed items become. Every spec targets TargetHost.MEDU with a
 * GET. The caller receives the spec and must enqueue it itself. The two photo calls are paged
 * through a start-index parameter.
 */
package com.melnofen.android.photos.util;

import android.content.Context;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.photos.uiwrapper.PhotoCategoryViewObject;
import com.melnofen.android.photos.uiwrapper.PhotoViewObject;
import com.melnofen.shared.xml.central.photos.PhotoCategoryResponse;
import com.melnofen.shared.xml.central.photos.PhotoCategoryResponseHandler;
import com.melnofen.shared.xml.central.photos.PhotoSet;
import com.melnofen.shared.xml.central.photos.PhotosResponse;
import com.melnofen.shared.xml.central.photos.PhotosResponseHandler;

import java.util.List;

public class CallBuilderUtil{

	public static RequestCallSpec getPhotosCategories(Context ctx){
		Class<PhotoCategoryResponse> type = PhotoCategoryResponse.class;
		String target = "photos/categories";
		
		// The category factory makes each parsed category a PhotoCategoryViewObject, which the UI
		// can show directly.
		PhotoCategoryResponseHandler handler = new PhotoCategoryResponseHandler(PhotoCategoryViewObject.getFactory());
		List<CollectionUtil.Pair<String, String>> params = null; // no params needed

		return new RequestCallSpec(type, handler, target, params, ctx, TargetHost.MEDU, "GET", Integer.valueOf(1), true);
	}
	
	public static RequestCallSpec getPhotosForCategory(Context ctx, String categoryId, int previousProgress){
		Class<PhotosResponse> type = PhotosResponse.class;
		String target = "photos/photos";

		// The PhotoSet factory builds the container and the PhotoViewObject factory builds each
		// photo inside it.
		PhotosResponseHandler handler = new PhotosResponseHandler(PhotoSet.getFactory(), PhotoViewObject.getFactory());
		
		// The category id is sent as given; a null id is not checked here.
		List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(CollectionUtil.pair("category", categoryId));
		// The caller's progress count is sent as a decimal string, so previousProgress 20 sends
		// start-index "20". The caller must advance it between pages.
		params.add(CollectionUtil.pair("start-index", String.valueOf(previousProgress)));
		
		return new RequestCallSpec(type, handler, target, params, ctx, TargetHost.MEDU, "GET", Integer.valueOf(1), true );
	}
	
	

	public static RequestCallSpec getPhotosSearchCall(Context ctx, String query, int previousProgress){
		Class<PhotosResponse> type = PhotosResponse.class;
		String target = "photos/search";
		
		PhotosResponseHandler handler = new PhotosResponseHandler(PhotoSet.getFactory(), PhotoViewObject.getFactory());
		
		// The query goes out under "q" exactly as given, and a null query is not checked here.
		List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(CollectionUtil.pair("q", query));
		params.add(CollectionUtil.pair("start-index", String.valueOf(previousProgress)));
		
		return new RequestCallSpec(type, handler, target, params, ctx, TargetHost.MEDU, "GET", Integer.valueOf(1), true );
	}

	
}
