package com.melnofen.android.central.task;

import android.content.Context;
import android.content.Intent;

/**
 * The holder for an {@link AppDescriptor} instance
 *
 */
public class AppDescriptorSingleton
{
    private static AppDescriptor _instance;
    private static String _schoolId;
    
    /**
     * Not synchronized, unlike the getters, so a write here is not ordered against the
     * synchronized reads.
     */
    public static void set(AppDescriptor descriptor)
    {
        _instance = descriptor;
    }

    public synchronized static AppDescriptor getInstance()
    {
        return _instance;
    }

    /**
     * Gets the one and only instance of AppDescriptor, parsing the school XML first if no instance
     * has been set yet.
     * @param context Android application context but use the activity context if it is available
     * @return The AppDescriptor singleton
     */
    public synchronized static AppDescriptor getOrCreateInstance(Context context)
    {
        // Parsing is expected to call set(); if it does not, this still returns null.
        if (_instance == null)
        {
            // Parse the school XML to create the instance

            AppStartupTask.doParseSchoolXml(context);
        }

        return _instance;
    }

    /**
     * Throws if no descriptor is set or the current campus has no "learn" module.
     */
    public synchronized static Intent getLearnIntentForActivityWidget()
    {
        return _instance.getModule("learn").getIntent();
    }

    public static void setSchoolId(String schoolId)
    {
        _schoolId = schoolId;
    }

    public static String getSchoolId()
    {
        return _schoolId;
    }
}
