package com.melnofen.android.core.data;

import android.app.Application;
import android.content.Context;

import com.melnofen.android.central.task.AppDescriptorDataCallInfoProvider;
import com.melnofen.android.central.task.AppDescriptorSingleton;
import com.melnofen.android.core.util.AndroidPrefsUtil;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.shared.Logr;

/**
 * Base of the school's application: names the app, tells the data calls which school they serve
 * and starts the image loader.
 */
public abstract class BbApplication extends Application
{
    /**
     * Set in onCreate and null until then.
     */
    private static Context _applicationContext;

    public static Context getBbApplicationContext()
    {
        return _applicationContext;
    }

    protected void initializeApp(String logTag, String packageName)
    {
        // Sets the tag the log lines carry.
        Logr.setTag(logTag);
    }

    /**
     * The school the data calls are made for, unless the configuration names its own.
     */
    protected void setSchoolID(String schoolId)
    {
        AppDescriptorSingleton.setSchoolId(schoolId);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Stored first, so the steps that follow can already reach it through
        // getBbApplicationContext.
        _applicationContext = getApplicationContext();
        DataCallUtil.setDataCallInfoProvider(new AppDescriptorDataCallInfoProvider());
        // The subclass starts the image loader last, once the data call provider is in place.
        initUniversalImageLoader();
    }

    public abstract void initUniversalImageLoader();

    public abstract AndroidPrefsUtil getAndroidPrefs();

    public abstract Class<?> getMainActivityClass();
}
