package com.melnofen.android.core.location;

import android.location.Location;

/**
 * Chooses between location fixes.
 */
public class LocationUtils
{
    /**
     * A fix this much newer than the best one replaces it whatever its accuracy, since the device
     * has probably moved; one this much older never does.
     */
    private static final long SIGNIFICANT_TIME_MILLIS = 2 * 60 * 1000;

    /**
     * A fix whose accuracy radius is this many metres larger than the best one's counts as much
     * less accurate.
     */
    private static final float SIGNIFICANT_ACCURACY_METRES = 200;

    /**
     * @return whether the fix should replace the best one so far (null when there is none): a much
     *         newer fix does, a much older one does not; otherwise a more accurate one does, a newer
     *         one that is no less accurate does, and a newer one that is not much less accurate does
     *         when it comes from the same provider
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation)
    {
        if (currentBestLocation == null)
        {
            return true;
        }

        // Positive when the new fix is later. For example, 3 minutes later gives 180000, which is
        // above 120000, so the new fix wins at once.
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        if (timeDelta > SIGNIFICANT_TIME_MILLIS)
        {
            return true;
        }
        if (timeDelta < -SIGNIFICANT_TIME_MILLIS)
        {
            return false;
        }
        boolean isNewer = timeDelta > 0;

        // A smaller radius is more accurate. For example, 50 m against 30 m gives 20: less
        // accurate, but within 200.
        float accuracyDelta = location.getAccuracy() - currentBestLocation.getAccuracy();
        if (accuracyDelta < 0)
        {
            return true;
        }
        // An equally accurate fix wins only when it is newer. One of the same age does not.
        if (isNewer && accuracyDelta == 0)
        {
            return true;
        }
        // Two null providers count as the same provider.
        boolean sameProvider = location.getProvider() == null ? currentBestLocation.getProvider() == null
                : location.getProvider().equals(currentBestLocation.getProvider());
        return isNewer && accuracyDelta <= SIGNIFICANT_ACCURACY_METRES && sameProvider;
    }
}
