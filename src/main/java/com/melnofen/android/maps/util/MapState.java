package com.melnofen.android.maps.util;

/**
 * What the map screen shows, kept across its instances: the view (0 the plain map, 1 a tour on the
 * map, 2 a tour's stops as a list) and whether a tour's stops still have to be put in that list.
 */
public class MapState
{
    /**
     * Values other than 0, 1 and 2 are accepted without check.
     */
    private static int _currentView = 0;
    /**
     * Stays set until a caller resets it; reading it does not clear it.
     */
    private static boolean _tourRequested = false;

    public static int getCurrentView()
    {
        return _currentView;
    }

    public static void setCurrentView(int view)
    {
        _currentView = view;
    }

    public static boolean getTourRequested()
    {
        return _tourRequested;
    }

    public static void setTourRequested(boolean requested)
    {
        _tourRequested = requested;
    }
}
