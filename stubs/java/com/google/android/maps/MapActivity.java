package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for the Google Maps add-on library (com.google.android.maps), which no registry here
 * serves: the screen base the library's maps live in. Only what the program calls is here.
 */
public abstract class MapActivity extends Activity
{
    protected abstract boolean isRouteDisplayed();
}
