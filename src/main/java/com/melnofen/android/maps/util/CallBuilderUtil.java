/*
 * Static methods that each assemble one RequestCallSpec without sending anything or keeping state.
 * Each spec pairs an action path with a typed response class and the handler that parses the reply
 * into it, plus query parameters, the caller's Context, host, method, version and a trailing
 * boolean. Handlers receive factories so that parsed entries become view objects or data beans,
 * and several of those factories need the Context. A caller picks a method and passes the returned
 * spec to the code that runs requests.
 */
package com.melnofen.android.maps.util;

import static com.melnofen.android.core.util.CollectionUtil.newArrayList;
import static com.melnofen.android.core.util.CollectionUtil.pair;

import android.content.Context;

import com.melnofen.android.core.response.MapResponse;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.uiwrapper.MapPointAttributeViewObject;
import com.melnofen.android.core.util.CollectionUtil.Pair;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.maps.activity.tours.TRPointAttributeViewObject;
import com.melnofen.android.maps.activity.tours.TRTourViewObject;
import com.melnofen.android.maps.data.BuildingListHandler;
import com.melnofen.android.maps.data.MapSearchResponseHandler;
import com.melnofen.android.maps.response.BuildingListResponse;
import com.melnofen.shared.xml.central.TCAttributeGroup;
import com.melnofen.shared.xml.central.TCAttributeResponse;
import com.melnofen.shared.xml.central.TCAttributeResponseHandler;
import com.melnofen.shared.xml.central.maps.tours.TRTour;
import com.melnofen.shared.xml.central.maps.tours.ToursListHandler;
import com.melnofen.shared.xml.central.maps.tours.ToursListResponse;
import com.melnofen.shared.xml.central.maps.tours.ToursPointsHandler;
import com.melnofen.shared.xml.central.maps.tours.ToursPointsResponse;
import com.melnofen.shared.xml.central.maps.transit.MPTransitRoute;
import com.melnofen.shared.xml.central.maps.transit.MPTransitStop;
import com.melnofen.shared.xml.central.maps.transit.TransitRouteHandler;
import com.melnofen.shared.xml.central.maps.transit.TransitRouteResponse;
import com.melnofen.shared.xml.central.maps.transit.TransitSearchHandler;
import com.melnofen.shared.xml.central.maps.transit.TransitSearchResponse;
import com.melnofen.shared.xml.central.maps.transit.TransitStopsHandler;
import com.melnofen.shared.xml.central.maps.transit.TransitStopsResponse;
import com.melnofen.shared.xml.central.maps.transit.search.MPTransitFailure;
import com.melnofen.shared.xml.central.maps.transit.search.MPTransitPosition;
import com.melnofen.shared.xml.central.maps.transit.search.MPTransitService;

import java.util.List;

/**
 * Builds the request specs for map, transit and tour calls. Every call is a GET to TargetHost.MEDU
 * with version set to 3; they differ in action path, response handler, parameters and the final
 * boolean flag.
 */
public class CallBuilderUtil
{
    /**
     * Searches buildings by keyword within one campus. Both strings go out unchanged as q and
     * campus, and MapSearchResponseHandler parses the reply into a MapResponse using the
     * Context-bound MapPointAttributeViewObject factory and the TCAttributeGroup factory. This is
     * one of four methods here whose final flag is true.
     */
    public static RequestCallSpec getMapSearchCall(Context context, String keyword, String campusId)
    {
        String       action;
        String       method;
        TargetHost   targetHost;
        Integer      version;
        List<Pair<String,String>> alParams;

        action     = "maps/buildings";
        method     = "GET";
        targetHost = TargetHost.MEDU;
        // The same version, 3, is used by every call in this class, so a change here alone
        // makes this call behave differently from the others.
        version    = 3;

        // Pairs keep argument order, q then campus; newArrayList gathers them into the List the
        // spec takes.
        alParams = newArrayList(
                                 pair("q",      keyword),
                                 pair("campus", campusId)
                               );

        return  new RequestCallSpec<MapResponse>(MapResponse.class,
                                                 new MapSearchResponseHandler(MapPointAttributeViewObject.getFactory(context), TCAttributeGroup.getFactory()),
                                                 action,
                                                 alParams,
                                                 context,
                                                 targetHost,
                                                 method,
                                                 version,
                                                 true
                                 );
    }

    /**
     * Fetches the whole building list. It has no parameters, so null fills the parameter slot, and
     * BuildingListHandler fills a BuildingListResponse; the final flag is false.
     */
    public static RequestCallSpec getBuildingListCall(Context context)
    {
        String       action;
        String       method;
        TargetHost   targetHost;
        Integer      version;

        action     = "maps/buildingslist";
        method     = "GET";
        targetHost = TargetHost.MEDU;
        version    = 3;

        return  new RequestCallSpec<BuildingListResponse>(BuildingListResponse.class,
                                                          new BuildingListHandler(),
                                                          action,
                                                          null,
                                                          context,
                                                          targetHost,
                                                          method,
                                                          version,
                                                           false
                                                         );
    }

    /**
     * Requests transit directions between two points. All ten strings are forwarded as given
     * without parsing or checks, so coordinates, times, building ids, letFail and the date must
     * already be in the server's expected form; dateString goes out under the name date.
     */
    public static RequestCallSpec getTransitSearchCall(Context context, String beginLat, String beginLon, String endLat, String endLon, String arrTime, String depTime, String beginBuilding, String endBuilding, String letFail, String dateString)
    {
        String       action;
        String       method;
        TargetHost   targetHost;
        Integer      version;
        List<Pair<String,String>> alParams;

        action     = "transit/directions";
        method     = "GET";
        targetHost = TargetHost.MEDU;
        version    = 3;



        alParams = newArrayList(pair("beginLat",      beginLat),
                                pair("beginLon",      beginLon),
                                pair("endLat",        endLat),
                                pair("endLon",        endLon),
                                pair("arrTime",       arrTime),
                                pair("depTime",       depTime),
                                pair("beginBuilding", beginBuilding),
                                pair("endBuilding",   endBuilding),
                                pair("letFail",       letFail),
                                pair("date",          dateString)
                                );

        // The handler gets factories for failures, positions, stops, routes and services, so each
        // element kind in the reply becomes its own bean.
        return  new RequestCallSpec<TransitSearchResponse>(
                                                           TransitSearchResponse.class,
                                                           new TransitSearchHandler(MPTransitFailure.getFactory(), MPTransitPosition.getFactory(), MPTransitStop.getFactory(), MPTransitRoute.getFactory(), MPTransitService.getFactory(), MPTransitService.getFactory()),
                                                           action,
                                                           alParams,
                                                           context,
                                                           targetHost,
                                                           method,
                                                           version,
                                                           false
                                       );
    }

    /**
     * Lists every transit stop. The call has no parameters, so null is passed, and each stop in
     * the reply is built by the MPTransitStop factory into a TransitStopsResponse; the final flag
     * is false.
     */
    public static RequestCallSpec getTransitListOfStopsCall(Context context)
    {
        String     action;
        String     method;
        TargetHost targetHost;
        Integer    version;

        action      = "transit/stops";
        method      = "GET";
        targetHost  = TargetHost.MEDU;
        version     = 3;

        return  new RequestCallSpec<TransitStopsResponse>(
                                                          TransitStopsResponse.class,
                                                          new TransitStopsHandler(MPTransitStop.getFactory()),
                                                          action,
                                                          null,
                                                          context,
                                                          targetHost,
                                                          method,
                                                          version,
                                                          false
                                         );
    }

    /**
     * Lists transit routes the same way stops are listed, with null parameters and the final flag
     * false. Entries are built by the MPTransitRoute factory into a TransitRouteResponse.
     */
    public static RequestCallSpec getTransitListOfRoutesCall(Context context)
    {
        String     action;
        String     method;
        TargetHost targetHost;
        Integer    version;

        action      = "transit/routes";
        method      = "GET";
        targetHost  = TargetHost.MEDU;
        version     = 3;

        return  new RequestCallSpec<TransitRouteResponse>(
                                                          TransitRouteResponse.class,
                                                          new TransitRouteHandler(MPTransitRoute.getFactory()),
                                                          action,
                                                          null,
                                                          context,
                                                          targetHost,
                                                          method,
                                                          version,
                                                          false
                                         );
    }

    /**
     * Lists tours with no parameters. Each tour is built by the TRTourViewObject factory into a
     * ToursListResponse, and the final flag is true.
     */
    public static RequestCallSpec getToursListCall(Context context)
    {
        String     action;
        String     method;
        TargetHost targetHost;
        Integer    version;

        action      = "tours/tours";
        method      = "GET";
        targetHost  = TargetHost.MEDU;
        version     = 3;

        return  new RequestCallSpec<ToursListResponse>(
                                                       ToursListResponse.class,
                                                       new ToursListHandler(TRTourViewObject.getFactory()),
                                                       action,
                                                       null,
                                                       context,
                                                       targetHost,
                                                       method,
                                                       version,
                                                       true
                                      );
    }

    /**
     * Fetches the points of one tour, sending tourId as tour_id. ToursPointsHandler gets the
     * TRTour factory and the Context-bound TRPointAttributeViewObject factory to build a
     * ToursPointsResponse.
     */
    public static RequestCallSpec getToursPointsCall(Context context, String tourId)
    {
        String     action;
        String     method;
        TargetHost targetHost;
        Integer    version;
        List<Pair<String,String>> alParams;

        action     = "tours/points";
        method     = "GET";
        targetHost = TargetHost.MEDU;
        version    = 3;

        alParams = newArrayList(pair("tour_id", tourId));

        return new RequestCallSpec<ToursPointsResponse>(
                                                        ToursPointsResponse.class,
                                                        new ToursPointsHandler(TRTour.getFactory(), TRPointAttributeViewObject.getFactory(context)),
                                                        action,
                                                        alParams,
                                                        context,
                                                        targetHost,
                                                        method,
                                                        version,
                                                        true
                                       );
    }

    /**
     * Fetches detail for one tour point, sending pointId as point_id. The reply is parsed into a
     * TCAttributeResponse with the same two factories the map search uses, so detail attributes
     * come back in the same view-object form as search results.
     */
    public static RequestCallSpec getToursPointDetailCall(Context context, String pointId)
    {
        String     action;
        String     method;
        TargetHost targetHost;
        Integer    version;
        List<Pair<String,String>> alParams;

        action     = "tours/detail";
        method     = "GET";
        targetHost = TargetHost.MEDU;
        version    = 3;

        alParams = newArrayList(pair("point_id", pointId));

        return  new RequestCallSpec<TCAttributeResponse>(
                                                         TCAttributeResponse.class,
                                                         new TCAttributeResponseHandler(MapPointAttributeViewObject.getFactory(context),TCAttributeGroup.getFactory()),
                                                         action,
                                                         alParams,
                                                         context,
                                                         targetHost,
                                                         method,
                                                         version,
                                                         true
                                            );
    }
}
