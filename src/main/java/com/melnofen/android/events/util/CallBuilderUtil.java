/*
 * Builds RequestCallSpec descriptions for the events endpoints: calendars, events in a range,
 * event detail, search, nearby events and day presence. Each spec pairs a response class with a
 * handler configured with bean factories from the view-object classes, so parsed results arrive as
 * those subclasses. Every call targets TargetHost.MEDU with GET and the same trailing 1 and true
 * arguments. The three event-list calls also read the device time zone when the spec is built and
 * hand it to their handler. This class only builds specs; running them is left to the caller.
 */
package com.melnofen.android.events.util;

import android.content.Context;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.events.response.EVEventResponseAndroid;
import com.melnofen.android.events.response.EVEventResponseHandlerAndroid;
import com.melnofen.android.events.uiwrapper.EVCalendarViewObject;
import com.melnofen.android.events.uiwrapper.EVCategoryViewObject;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.android.events.uiwrapper.EventDetailViewObject;
import com.melnofen.shared.util.TimeZoneUtil;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.shared.xml.central.TCAttributeGroup;
import com.melnofen.shared.xml.central.events.EVCalendarResponse;
import com.melnofen.shared.xml.central.events.EVCalendarResponseHandler;
import com.melnofen.shared.xml.central.events.EVCategoryResponse;
import com.melnofen.shared.xml.central.events.EVCategoryResponseHandler;
import com.melnofen.shared.xml.central.events.EVEventDetail;
import com.melnofen.shared.xml.central.events.EventDetailResponse;
import com.melnofen.shared.xml.central.events.EventDetailResponseHandler;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

public class CallBuilderUtil {

    /**
     * getEventsCall does not apply this pattern: its start and end strings are sent exactly as
     * given, so formatting them is up to the caller.
     */
    public static final String GET_EVENTS_CALL_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * A process-wide TreeSet that keeps its elements sorted and unique by EventsCallDateInfoUtil's
     * natural ordering, so adding an element that compares equal to an existing one leaves the set
     * unchanged. No method in this class reads or writes it.
     */
    public static Set<EventsCallDateInfoUtil> _eventsCallInfoSet = new TreeSet<EventsCallDateInfoUtil>();


    public static RequestCallSpec getCalendarsCall(Context context) {
        // The calendars endpoint takes no query parameters, so null is passed in place of a list.
        List<CollectionUtil.Pair<String, String>> params = null;

        // The handler gets both the calendar and the category factories, so calendars and their
        // categories in the response are built as the view-object subclasses.
        return new RequestCallSpec(EVCalendarResponse.class,
                new EVCalendarResponseHandler(EVCalendarViewObject.getFactory(),
                        EVCategoryViewObject.getFactory()),
                "events/calendars",
                params, context, TargetHost.MEDU, "GET",
                Integer.valueOf(1), true);
    }

    /**
     * The dates and calendar ID go into the query unchanged, with no validation or null check
     * here. The time zone is read once, when the spec is built, and goes to the handler rather
     * than into the query.
     */
    public static RequestCallSpec getEventsCall(Context context, String startDate, String endDate, String calendarID) {
        TimeZone deviceTZ = TimeZoneUtil.getTimezone();

        List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(
                CollectionUtil.pair("start", startDate),
                CollectionUtil.pair("end", endDate),
                CollectionUtil.pair("calendar", calendarID));

        return new RequestCallSpec(EVEventResponseAndroid.class,
                new EVEventResponseHandlerAndroid(context,
                        EVEventViewObject.getFactory(context), EVCategoryViewObject.getFactory(), EVEventDetail.getFactory(),
                        TCAttribute.getFactory(), deviceTZ),
                "events/events",
                params, context, TargetHost.MEDU, "GET",
                Integer.valueOf(1), true);
    }

    /**
     * The detail handler takes no time zone.
     */
    public static RequestCallSpec getEventDetailCall(Context context, String id){

        // Only the id is sent. The response is built with the EventDetailViewObject and
        // TCAttributeGroup factories.
        List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(
                CollectionUtil.pair("id", id));

        return new RequestCallSpec(EventDetailResponse.class,
                new EventDetailResponseHandler(EventDetailViewObject.getFactory(), TCAttributeGroup.getFactory())
                ,"events/attributedetail",
                params, context, TargetHost.MEDU, "GET",
                Integer.valueOf(1), true);
    }

    /**
     * Uses the same response class and handler setup as getEventsCall and differs only in endpoint
     * and parameters, so search results come back as the same bean types.
     */
    public static RequestCallSpec getSearchEventsCall(Context context, String query, String calendarID){
        TimeZone deviceTZ = TimeZoneUtil.getTimezone();

        List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(
                CollectionUtil.pair("q", query),
                CollectionUtil.pair("calendar", calendarID));

        return new RequestCallSpec(EVEventResponseAndroid.class,
                new EVEventResponseHandlerAndroid(context,
                        EVEventViewObject.getFactory(context), EVCategoryViewObject.getFactory(), EVEventDetail.getFactory(),
                        TCAttribute.getFactory(), deviceTZ),
                "events/search",
                params, context, TargetHost.MEDU, "GET",
                Integer.valueOf(1), true);
    }

    public static RequestCallSpec getAroundMeEventsCall(Context context, String calendarID, double latitude, double longitude){
        TimeZone deviceTZ = TimeZoneUtil.getTimezone();
        // The coordinates are sent as Double.toString output: 40.5 becomes "40.5", while a
        // magnitude below 0.001, such as 0.0001, becomes "1.0E-4".
        List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(
                CollectionUtil.pair("lat", Double.toString(latitude)),
                CollectionUtil.pair("long", Double.toString(longitude)),
                CollectionUtil.pair("calendar" , calendarID)
        );

        return new RequestCallSpec(EVEventResponseAndroid.class,
                new EVEventResponseHandlerAndroid(context,
                        EVEventViewObject.getFactory(context), EVCategoryViewObject.getFactory(), EVEventDetail.getFactory(),
                        TCAttribute.getFactory(), deviceTZ),
                "events/nearme",
                params, context, TargetHost.MEDU, "GET",
                Integer.valueOf(1), true);
    }

    /**
     * The year and month are sent as given, and nothing here adjusts Calendar's zero-based MONTH,
     * so the caller chooses the numbering. Unlike the other calls, the response is parsed as an
     * EVCategoryResponse by a handler built without factories.
     */
    public static RequestCallSpec getDayPresenceCall(Context context, String calendarId, int year, int month){
        List<CollectionUtil.Pair<String, String>> params = CollectionUtil.newArrayList(
            CollectionUtil.pair("calendar", calendarId),
            CollectionUtil.pair("year", Integer.toString(year)),
            CollectionUtil.pair("month", Integer.toString(month)));
        return new RequestCallSpec(EVCategoryResponse.class,
            new EVCategoryResponseHandler(),
            "events/daypresence",
            params,
            context,
            TargetHost.MEDU,
            "GET",
            Integer.valueOf(1),
            true);
    }

}
