package com.melnofen.android.central.task;

import android.content.Context;

import com.melnofen.android.central.R;
import com.melnofen.android.central.response.AppDescriptorHandler;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.mosaic_shared.util.TCR;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.TimeZoneUtil;

import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads the school's configuration (res/raw/configuration.xml) at start-up.
 */
public class AppStartupTask
{
    /**
     * Parses the configuration into the AppDescriptorSingleton, hands it to TCR (the resource
     * overrides by campus and module), takes the school's time zone and, unless the current
     * campus is one of the school's, makes the first campus current.
     */
    public static void doParseSchoolXml(Context context)
    {
        try
        {
            InputStream configuration = context.getResources().openRawResource(R.raw.configuration);
            AppDescriptor descriptor;
            try
            {
                descriptor = (AppDescriptor) DataCallUtil.parse(new AppDescriptorHandler(context.getApplicationContext()), configuration);
            }
            finally
            {
                // Closed even when parsing throws.
                configuration.close();
            }
            // The singleton is stored before TCR gets the descriptor. If a later step throws, the
            // singleton stays set.
            AppDescriptorSingleton.set(descriptor);
            TCR.initializeTCR(context.getApplicationContext());
            TCR.setAppDescriptor(descriptor);
            TimeZoneUtil.setTimezone(descriptor.getTimezone());
            String[] campuses = descriptor.getCampusIdsArray();
            // With no campuses, the current campus is left as it is. A current campus that is
            // null, or that belongs to no listed campus, becomes the first one.
            if (campuses.length > 0 && !Arrays.asList(campuses).contains(DataCallUtil.getCurrentCampus()))
            {
                DataCallUtil.setCurrentCampus(campuses[0]);
            }
        }
        catch (Exception e)
        {
            // Any failure is only logged, so start-up goes on with whatever steps had already run.
            Logr.error("Unable to read the school configuration", e);
        }
    }
}
