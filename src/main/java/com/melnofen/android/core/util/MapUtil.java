package com.melnofen.android.core.util;

import com.melnofen.shared.xml.central.maps.MapConfiguration;

/**
 * Questions about positions on a campus map.
 */
public class MapUtil
{
    /**
     * @return whether the position lies inside the map's bounds, edges included
     */
    public static boolean isInBounds(MapConfiguration config, double latitude, double longitude)
    {
        // Example: with latitudes 40.0 to 40.1, 40.1 is inside and 40.1001 is outside.
        return latitude >= config.getMinLatitude() && latitude <= config.getMaxLatitude()
                && longitude >= config.getMinLongitude() && longitude <= config.getMaxLongitude();
    }
}
