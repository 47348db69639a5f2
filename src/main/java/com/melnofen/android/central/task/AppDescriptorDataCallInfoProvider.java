/*
 * Supplies the school ID for data calls from the shared AppDescriptor's meduid, creating the
 * descriptor first if none exists.
 */
package com.melnofen.android.central.task;

import android.content.Context;

import com.melnofen.android.core.util.DataCallInfoProvider;

public class AppDescriptorDataCallInfoProvider implements DataCallInfoProvider
{
    @Override
    public String getMLCSSchoolId(Context context)
    {
        return AppDescriptorSingleton.getOrCreateInstance(context).getMeduid();
    }
}
