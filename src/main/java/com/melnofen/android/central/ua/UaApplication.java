package com.melnofen.android.central.ua;

import com.melnofen.android.core.data.BbApplication;
import com.melnofen.android.V;
import com.melnofen.android.core.j.ClassFinder;
import com.melnofen.android.mosaic_shared.request.MosaicHttpHosts;
import com.melnofen.android.mosaic_shared.util.MosaicAndroidPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * This is a singleton Application object that persists throughout the lifespan
 * of the application.  It must be registered in the AndroidManifest.xml file
 * in order to be loaded.
 *
 */
public class UaApplication extends BbApplication
{
    public static final String LOGCAT_TAG = "BbUa";
    public static final String SCHOOL_ID = "ua";
    
    protected static MosaicAndroidPrefs _mosaicAndroidPrefs = null;

    public UaApplication()
    {
        // Runs in the constructor, so setup happens before onCreate or anything using the
        // application context.
        initializeApp(LOGCAT_TAG, "com.melnofen.android.central.ua");
        setSchoolID(SCHOOL_ID);
        // V.IS_RELEASE chooses between the production and test analytics hosts; it is set once in the
        // constructor before any activity runs.
        if (V.IS_RELEASE)
    	{
    		MosaicHttpHosts.setAnalyticsHost(MosaicHttpHosts._prodAnalytics);
    	}
        else
        {
        	MosaicHttpHosts.setAnalyticsHost(MosaicHttpHosts._testAnalytics);
        }
    }

    @Override
    public void initUniversalImageLoader()
    {
    	ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getApplicationContext()).build());

    }

	@Override
	public MosaicAndroidPrefs getAndroidPrefs() 
	{
		// Lazily created and held in a static field, so one instance serves the whole process; the
		// check is not synchronized.
		if (_mosaicAndroidPrefs == null)
		{
			_mosaicAndroidPrefs = new MosaicAndroidPrefs(getApplicationContext());					
		}
		return _mosaicAndroidPrefs;
	}

	@Override
	public Class<?> getMainActivityClass() {
		// Looked up by name, so the springboard class is not directly referenced from this
		// package.
		return ClassFinder.find("com.melnofen.android.central.activity.SpringboardActivity");
	}

}
