package com.melnofen.android.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melnofen.android.core.R;
import com.melnofen.shared.Logr;

import java.util.List;
import java.util.Map;

public class UpgradeUtil {

    private static final String CURRENT_VERSION = "CURRENT_APP_VERSION";                //the version stored in the users prefs
    private static final String NEVER_SHOW_RELEASE_NOTES = "NEVER_SHOW_RELEASE_NOTES";
    private static String _version;                                        //the version stored in the APK
    private static String _currentVersion;  //the version of the last release notes

    /*
     * all release notes go here
     */
    private static final List<String> _releaseList = CollectionUtil.newArrayList();
    /**
     * Maps each version name to its release-notes string resource.
     */
    private static final Map<String, Integer> _releaseNotes = CollectionUtil.newHashMap();
    private static final Map<String, Boolean> _showReleaseNotes = CollectionUtil.newHashMap();

    /*
     * add a release. always put the most recent at the bottom
     */
    static {
        addRelease("1.5.1", R.string.release_notes_1_5_1, true);
        addRelease("1.5.2", R.string.release_notes_1_5_2, true);
        addRelease("1.5.3", R.string.release_notes_1_5_3, true);
        addRelease("2.0.1", R.string.release_notes_2_0, true);        //2.0.1 uses the 2.0 release notes
        addRelease("2.1", R.string.release_notes_2_1, true);
        addRelease("2.2", R.string.release_notes_2_2, true);
        addRelease("2.3", R.string.release_notes_2_3, true);

    }

    /**
     * adds a new release. this will become the new current release needed to show upgrade notes
     *
     * @param release       The version of the release as a string. It must match the app's version name exactly, or the notes will not show
     * @param releaseNotes  the STRINGS.xml resource that is the actual release notes
     * @param showUpgradeNotes If the upgrade is shown or not.
     */
    private static void addRelease(String release, int releaseNotes, boolean showUpgradeNotes) {
        _releaseList.add(release);
        _releaseNotes.put(release, releaseNotes);
        _showReleaseNotes.put(release, showUpgradeNotes);
        // Each call overwrites the previous one, so the most recently added release wins.
        _currentVersion = release;
    }

    public static int getCurrentReleaseNotes(Context c) {
        // Unboxes the map value, so a version name with no registered notes throws a
        // NullPointerException here.
        return _releaseNotes.get(UpgradeUtil.getCurrentVersion(c));
    }

    /**
     * Determines if the current release notes should be shown or not. It is shown if there have been no 'setUpgradeVersion()' calls since the current version of this app.
     *
     * @return true if the release notes of the current version should be shown
     */
    public static boolean showReleaseNotes(Activity activity) {

        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        String version = prefs.getString(CURRENT_VERSION, null);
        boolean neverShowReleaseNotes = prefs.getBoolean(NEVER_SHOW_RELEASE_NOTES, false);
        // Stores the running version before the comparison below. The values read above hold the
        // old state, so the notes show at most once per upgrade.
        UpgradeUtil.setUpgradedVersion(activity, false);
        String currentVersion = getCurrentVersion(activity);

        if (neverShowReleaseNotes) {
            return false;
        } else if (version == null) {
            // Nothing was stored, so this is treated as a fresh install; no notes are shown.
            return false;
        } else if (currentVersion.equals(version)) {
            return false;   //no upgrade since the version was last stored
        } else {
            boolean showReleaseNotes = getShowReleaseNotes(currentVersion);
            Logr.debug("Got release notes status for <" + currentVersion + "> <" + showReleaseNotes + ">");
            return showReleaseNotes;
        }

    }


    /**
     * Stores the current version of the app as the upgraded version. The version is taken from the given context
     */
    public static void setUpgradedVersion(Activity context, boolean neverShowReleaseNotes) {
        String version = getCurrentVersion(context);
        SharedPreferences prefs = context.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CURRENT_VERSION, version); // value to store
        if (neverShowReleaseNotes) {
            // Only ever sets the flag; passing false leaves an earlier true in place.
            editor.putBoolean(NEVER_SHOW_RELEASE_NOTES, neverShowReleaseNotes);
        }
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit(); // Commit to storage
    }


    /**
     * @return The version as a string. It's only slightly expensive on the first call. Always has a value, though it might not be accurate.
     */
    public static String getCurrentVersion(Context c) {
        if (_version == null) {
            try {
                ApplicationInfo ai = c.getApplicationInfo();
                PackageManager packageManager = c.getPackageManager();
                PackageInfo pi = packageManager.getPackageInfo(ai.packageName, 0);
                UpgradeUtil._version = pi.versionName;
                Logr.error("Got version <" + UpgradeUtil._version + "> <" + ai.packageName + ">");
            } catch (Exception e) {
                Logr.error("Unable to load package info", e);
                // Falls back to the last added release so callers get a non-null value. Because
                // the value is cached, the fallback sticks for the whole process.
                UpgradeUtil._version = _currentVersion;     //default to something
            }
        }

        return _version;
    }


    private static boolean getShowReleaseNotes(String currentVersion) {
        Boolean value = _showReleaseNotes.get(currentVersion);
        // Versions never registered through addRelease show no notes.
        return value != null ? value : false;
    }

    /**
     * get a timestamp for the version of this apk
     *
     * @return the timestamp
     */
    public static String getVersionTimestamp() {
        String timestamp = null;
        try {
            // Looked up by reflection, so builds without this class still run; a failure is logged
            // and null is returned.
            Class c = Class.forName("com.melnofen.android.Version");
            timestamp = (String) c.getField("TIMESTAMP").get(null);

        } catch (ClassNotFoundException e) {
            Logr.error("can't new class", e);
        } catch (NoSuchFieldException e) {
            Logr.error("No Such field", e);
        } catch (IllegalAccessException e) {
            Logr.error("Illegal Access", e);
        }

        return timestamp;
    }

    /**
     * Check the version to see if release build
     *
     * @return true if release build, false otherwise or if exception thrown
     */
    public static boolean getIsReleaseBuild() {
        Boolean isRelease = null;
        try {
            Class c = Class.forName("com.melnofen.android.Version");
            isRelease = (Boolean) c.getField("IS_RELEASE").get(null);

        } catch (ClassNotFoundException e) {
            Logr.error("can't new class", e);
        } catch (NoSuchFieldException e) {
            Logr.error("No Such field", e);
        } catch (IllegalAccessException e) {
            Logr.error("Illegal Access", e);
        }

        // Any lookup failure counts as a non-release build.
        return isRelease != null ? isRelease : false;
    }
}
