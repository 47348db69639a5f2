package com.melnofen.android.mosaic_shared.util;

import android.content.Context;

import com.melnofen.stubs.AnalyticsRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Localytics analytics service, which can't be had here: each event is recorded,
 * with its values as "key=value", by the AnalyticsRecorder and goes nowhere else.
 */
public class MosaicLocalyticsUtil
{
    public static void tagEvent(Context context, String event, Map<String, String> values)
    {
        List<String> pairs = new ArrayList<String>();
        // Pairs follow the map's iteration order; {building=Hall} gives "building=Hall", a null
        // value "building=null".
        for (Map.Entry<String, String> value : values.entrySet())
        {
            pairs.add(value.getKey() + "=" + value.getValue());
        }
        // Sent under "localytics", so these events sit apart from the modules' own.
        AnalyticsRecorder.getInstance().tagEvent("localytics", event, pairs.toArray(new String[pairs.size()]));
    }
}
