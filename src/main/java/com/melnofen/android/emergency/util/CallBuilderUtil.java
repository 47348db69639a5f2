package com.melnofen.android.emergency.util;

import android.content.Context;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.emergency.uiwrapper.NumberViewObject;
import com.melnofen.shared.xml.central.TCAttributeGroup;
import com.melnofen.shared.xml.central.TCAttributeResponse;
import com.melnofen.shared.xml.central.TCAttributeResponseHandler;

/**
 * Builds request specs for the emergency module.
 */
public class CallBuilderUtil {

    public static RequestCallSpec getEmergencyNumbersCall(Context contextPassedToCallSpec) {

        // This is what eventually resolves the request
        Class responseClazz = TCAttributeResponse.class;

        // The request handler is what is used to turn the returned buffer into a RequestResponse object
        TCAttributeResponseHandler handler = new TCAttributeResponseHandler(NumberViewObject.getFactory(), TCAttributeGroup.getFactory());

        String url = "emergency/numbers";
        // The relative path is resolved against the MEDU host and fetched with GET.
        return new RequestCallSpec(responseClazz, handler, url, null, contextPassedToCallSpec, TargetHost.MEDU,
                "GET", 1, true);

    }


}
