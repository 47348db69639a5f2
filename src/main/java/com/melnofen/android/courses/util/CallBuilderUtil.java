/*
 * Builds the request specs the courses screens use to fetch data. Each static method pairs a
 * web-service path and its query parameters with the response class and the XML handler that turns
 * the reply into view objects. All four methods send GET requests to the same target host with the
 * same trailing arguments. They differ only in path, parameters and the attribute factory given to
 * the handler. No state is shared, and each call returns a new spec.
 */
package com.melnofen.android.courses.util;

import android.content.Context;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.courses.uiwrapper.COCourseViewObject;
import com.melnofen.android.courses.uiwrapper.CoursesTCAttributeViewObject;
import com.melnofen.android.courses.uiwrapper.TCCategoryViewObject;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.shared.xml.central.TCCategoryResponse;
import com.melnofen.shared.xml.central.TCCategoryResponseHandler;
import com.melnofen.shared.xml.central.courses.COCourseDetail;
import com.melnofen.shared.xml.central.courses.COCourseResponse;
import com.melnofen.shared.xml.central.courses.COCourseResponseHandler;

import java.util.List;

public class CallBuilderUtil {

    /**
     * Creates a RequestCallSpec to run the TC categories request for the given category ID.
     */
    public static RequestCallSpec getCategoriesCall(
            final Context context, final String categoryId) {
        final String webServiceMethod = "courses/categories";
        // The category ID is the only query parameter, sent as "category". Nothing here checks it
        // for null or empty.
        List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(CollectionUtil.pair("category", categoryId));
        //放入TCCategoryResponseHandler解析器，解析xml数据
        return new RequestCallSpec(TCCategoryResponse.class,
            new TCCategoryResponseHandler(TCCategoryViewObject.getFactory()),
            webServiceMethod,
            params,
            context,
            TargetHost.MEDU,
            "GET",
            1,
            true);
    }

    /**
     * Creates a RequestCallSpec which returns the course items list of the given category.
     */
    public static RequestCallSpec getItemsCall(
            final Context context, final String categoryId) {
        final String webServiceMethod = "courses/items";
        // This call sends the same parameter as the categories call but parses the reply as a
        // course response. Unlike the detail and search calls, it builds attributes with the plain
        // TCAttribute factory rather than CoursesTCAttributeViewObject, so items in this list
        // carry plain attributes.
        List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(CollectionUtil.pair("category", categoryId));
        return new RequestCallSpec(COCourseResponse.class,
            new COCourseResponseHandler(
                    COCourseViewObject.getFactory(context),
                    COCourseDetail.getFactory(),
                    TCAttribute.getFactory()),
            webServiceMethod,
            params,
            context,
            TargetHost.MEDU,
            "GET",
            1,
            true);
    }

    /**
     * @return A RequestCallSpec which gets course detail.
     */
    public static RequestCallSpec getCourseDetailCall(
            final Context context, final String id) {
        final String webServiceMethod = "courses/detail";
        // Every detail request sends two parameters: the fixed pair for=iphone first, then the
        // course id.
        List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(
                CollectionUtil.pair("for", "iphone"),
                CollectionUtil.pair("id", id)
        );
        //放入COCourseResponseHandler解析器解析xml数据
        return new RequestCallSpec(COCourseResponse.class,
                new COCourseResponseHandler(
                        COCourseViewObject.getFactory(context),
                        COCourseDetail.getFactory(),
                        CoursesTCAttributeViewObject.getFactory()),
                webServiceMethod,
                params,
                context,
                TargetHost.MEDU,
                "GET",
                1,
                true);
    }

    /**
     * @param query search condition.
     * @return A RequestCallSpec which searches available courses.
     */
    public static RequestCallSpec searchCoursesCall(
            final Context context, final String query) {
        final String webServiceMethod = "courses/newsearch";
        // The search text is passed under "query" exactly as given; this method does no trimming
        // or checking. Results are parsed like the detail call, so their attributes are
        // CoursesTCAttributeViewObject instances.
        List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(
                CollectionUtil.pair("query", query)
        );
        //搜素接口也是COCourseResponseHandler解析xml数据
        return new RequestCallSpec(COCourseResponse.class,
                new COCourseResponseHandler(
                        COCourseViewObject.getFactory(context),
                        COCourseDetail.getFactory(),
                        CoursesTCAttributeViewObject.getFactory()),
                webServiceMethod,
                params,
                context,
                TargetHost.MEDU,
                "GET",
                1,
                true);
    }
}
