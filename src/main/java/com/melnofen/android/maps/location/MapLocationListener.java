/*
 * Receives location fixes and passes on only those that LocationUtils.isBetterLocation rates
 * better than the last accepted fix: each accepted fix moves the map and sets the accuracy circle,
 * then becomes the fix the next update is compared against. The provider callbacks only log.
 */
package com.melnofen.android.maps.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.melnofen.android.core.location.LocationUtils;
import com.melnofen.android.maps.renderer.AccuracyCircleTexture;
import com.melnofen.android.maps.renderer.Map;
import com.melnofen.shared.Logr;

public class MapLocationListener implements LocationListener
{
    /**
     * Last accepted fix. It starts as null, so the first comparison is made against no fix, and it
     * is replaced only after the map and circle have been updated.
     */
    private Location         _bestLocation      = null;

    @Override
    public void onLocationChanged(Location location)
    {
        boolean goodLocation;

        goodLocation = LocationUtils.isBetterLocation(location, _bestLocation);
        if (goodLocation)
        {
            Map.setLocation(location);
            if (location.hasAccuracy())
            {
                AccuracyCircleTexture.setAccuracy(location.getAccuracy());
            }
            else
            {
                AccuracyCircleTexture.setAccuracy(1000);
            }

            // Stored only after the map has been updated, so a later, weaker fix is measured
            // against this one and is dropped.
            _bestLocation = location;
        }
    }

    @Override
    public void onProviderDisabled(String provider)
    {
        Logr.info("onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        Logr.info("onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        Logr.info("onStatusChanged. provider <" + provider + ">");
        Logr.info("onStatusChanged. status <" + status + ">");
    }
}
