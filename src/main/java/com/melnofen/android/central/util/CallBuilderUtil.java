/*
 * Builds the request spec for fetching springboard applications: a GET of the
 * "springboard/applications" path on the MEDU target host, with the response read into a
 * SpringboardResponse by a SpringboardResponseHandler.
 */
package com.melnofen.android.central.util;

import android.content.Context;

import com.melnofen.android.central.response.SpringboardResponse;
import com.melnofen.android.central.response.SpringboardResponseHandler;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.TargetHost;

public class CallBuilderUtil
{
    public static RequestCallSpec getSpringboardCall(Context context)
    {
        // Each call creates a new handler; the null argument, the integer 1 and the trailing true
        // are handed to RequestCallSpec unchanged.
        return new RequestCallSpec
                (
                        SpringboardResponse.class,
                        new SpringboardResponseHandler(),
                        "springboard/applications",
                        null,
                        context,
                        TargetHost.MEDU,
                        "GET",
                        Integer.valueOf(1),
                        true
                );
    }
}
