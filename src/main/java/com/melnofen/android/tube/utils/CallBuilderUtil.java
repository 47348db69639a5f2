package com.melnofen.android.tube.utils;

import android.content.Context;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.tube.uiwrapper.VideoCategoryViewObject;
import com.melnofen.android.tube.uiwrapper.VideoDetailViewObject;
import com.melnofen.shared.util.TimeZoneUtil;
import com.melnofen.shared.xml.central.video.VideoCategoryResponse;
import com.melnofen.shared.xml.central.video.VideoCategoryResponseHandler;
import com.melnofen.shared.xml.central.video.VideoDetailResponse;
import com.melnofen.shared.xml.central.video.VideoDetailResponseHandler;

import java.util.List;

/**
 * Builds request specs for the video endpoints on the MEDU host. The caller enqueues them; nothing
 * here runs them.
 */
public class CallBuilderUtil {

    /**
     * Builds an *un-executed* call to retrieve all video categories and sub categories
     * @param context
     * @return a call to get all of the video categories
     */
	public static RequestCallSpec getVideoCategories(Context context)
	{
        Class<VideoCategoryResponse> responseClass = VideoCategoryResponse.class;
        // The handler is given the category factory so parsed items come out as
        // VideoCategoryViewObject.
        VideoCategoryResponseHandler handler = new VideoCategoryResponseHandler(VideoCategoryViewObject.getFactory());
        String target = "tube/categories";
        // The categories call takes no query parameters; one call returns the whole tree with its
        // subcategories.
        List<CollectionUtil.Pair<String, String>> list = null;
        // Every call here shares GET, Integer 3 and true as the last three arguments; keep them in
        // step across all three methods.
        return new RequestCallSpec(responseClass, handler, target, list, context, TargetHost.MEDU, "GET", Integer.valueOf(3), true);
	}

    /**
     * Builds an *un-executed* call to retrieve all of the previews of a given category
     * @param context
     * @param categoryName name of the category whose previews/videos are retrieved
     * @return a call that retrieves the previews/videos of the category
     */
    public static RequestCallSpec getVideoCategoryPreviews(Context context, String categoryName)
    {
        Class<VideoDetailResponse> responseClass = VideoDetailResponse.class;
        String target = "tube/content";
        // Sent as the parameter category=<name>. The name has to match the server's category name
        // exactly, since it comes from the category's own name field.
        List<CollectionUtil.Pair<String, String>> list = CollectionUtil.newArrayList(CollectionUtil.pair("category", categoryName));
        // The device time zone is passed so upload dates can be parsed; VideoDetailViewObject
        // formats them again afterward.
        VideoDetailResponseHandler handler = new VideoDetailResponseHandler(VideoDetailViewObject.getFactory(context),TimeZoneUtil.getTimezone());
        return new RequestCallSpec(responseClass, handler, target, list, context, TargetHost.MEDU, "GET", Integer.valueOf(3), true);
    }

    /**
     * Builds an *un-executed* call to search for videos that contain the search terms
     * @param context
     * @param query represents all of the search words to be queried
     * @return a call to query the API with
     */
    public static RequestCallSpec getVideosSearchCall(Context context, String query)
    {
        Class<VideoDetailResponse> responseClass = VideoDetailResponse.class;
        String target = "tube/search";
        // The whole query string is sent as a single q parameter, so multiple words are not split
        // here.
        List<CollectionUtil.Pair<String, String>> list = CollectionUtil.newArrayList(CollectionUtil.pair("q", query));
        VideoDetailResponseHandler handler = new VideoDetailResponseHandler(VideoDetailViewObject.getFactory(context),TimeZoneUtil.getTimezone());
        return new RequestCallSpec(responseClass, handler, target, list, context, TargetHost.MEDU, "GET", Integer.valueOf(3), true);
    }
	
}
