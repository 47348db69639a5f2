package com.melnofen.android.mosaic_shared.request;

import com.melnofen.android.core.util.TargetHost;

import java.util.EnumMap;
import java.util.Map;

/**
 * The base address of each host the program talks to. Each one is a setting: the system property
 * "mosaic.host.medu" (and so on for mlcs, learn and analytics) when given, else the stand-in
 * content server on this machine. Tests and the start command point them at the stand-in they run.
 */
public class MosaicHttpHosts
{
    private static final String LOCAL_STAND_IN = "http://localhost:8980/";

    /**
     * Read once, when the class loads; a property set later changes nothing here.
     */
    public static final String _prodAnalytics = setting("mosaic.host.analytics", LOCAL_STAND_IN + "analytics/");
    public static final String _testAnalytics = setting("mosaic.host.analytics.test", LOCAL_STAND_IN + "analytics-test/");

    private static final Map<TargetHost, String> _hosts = new EnumMap<TargetHost, String>(TargetHost.class);

    /**
     * Runs after the fields above, as static initializers go in textual order; moved above them,
     * _testAnalytics would still be null here.
     */
    static
    {
        _hosts.put(TargetHost.MEDU, setting("mosaic.host.medu", LOCAL_STAND_IN));
        _hosts.put(TargetHost.MLCS, setting("mosaic.host.mlcs", LOCAL_STAND_IN));
        _hosts.put(TargetHost.LEARN, setting("mosaic.host.learn", LOCAL_STAND_IN));
        // Analytics starts at the test address, not _prodAnalytics, until setAnalyticsHost or
        // setHost replaces it.
        _hosts.put(TargetHost.ANALYTICS, _testAnalytics);
    }

    private static String setting(String name, String fallback)
    {
        return System.getProperty(name, fallback);
    }

    public static void setAnalyticsHost(String host)
    {
        _hosts.put(TargetHost.ANALYTICS, host);
    }

    /**
     * Overrides the system property for the rest of the process.
     */
    public static void setHost(TargetHost targetHost, String baseUrl)
    {
        _hosts.put(targetHost, baseUrl);
    }

    /**
     * @return the base address, ending in "/", or null for TargetHost.NONE
     */
    public static String getHost(TargetHost targetHost)
    {
        return _hosts.get(targetHost);
    }
}
