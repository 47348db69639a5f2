package com.melnofen.android.core.util;

import com.melnofen.shared.util.StringUtil;

import java.util.Map;

/*
 Per-module configuration values, keyed by module name and value name
 */
public class ModuleConfigInformation {

    public static final String PRIMARY_TAB = "primary_tab"; //the tab with this name is the primary tab when opened
    public static final String GOOGLE_ONLY = "google_only";   //module is only displayed if google support is available
    public static final String AROUND_ME_ENABLED = "around_me_enabled";     //module can turn on and off the Around me modules. No parameters for this
    public static final String MAX_SEARCH_RESULTS = "max_search_results";    //the max number of search results to show
    public static final String DETAIL_AS_SEPARATE_CALL = "detail_as_separate_call"; //details are loaded with a separate call
    public static final String ADVANCED_SEARCH_DISABLED = "advanced_search_disabled"; //advanced search 'bar' can be disabled
    public static final String SEARCH_DISABLED = "search_disabled";          //don't show search bar
    public static final String LAUNCH_YOUTUBE = "launch_youtube";           //video module can launch the youtube app
    public static final String LOAD_AND_FILTER = "load_and_filter";         //module can be load all, and then filtered for search
    public static final String DISABLE_GPS = "disable_gps";             //module can disable GPS
    public static final String SKIP_TABS = "skip_tabs";               //for primary tab only. skip forward or back x tabs
    public static final String HIDE_DATE = "hide_date";               //does the Date show up in the news, facebook, etc lists
    public static final String START_DATE = "start_date";              //first date to start loading the facebook news feed
    public static final String CLIENT_ID = "client_id";               //easy ID for building objects.
    public static final String MAPS_SEARCH_DISABLED = "maps_search_disabled";    //maps search "bar" not shown

    /**
     * Process-wide static store shared by every caller; a plain hash map with no locking, so
     * writes from several threads at once are not guarded.
     */
    private static Map<String, Map<String, String>> _configVals = CollectionUtil.newHashMap();

    /**
     * A later call with the same module and name replaces the earlier value. The inner map for a
     * module is created on its first value.
     */
    public static void addVal(String module, String valName, String valValue) {

        if (!_configVals.containsKey(module)) {
            Map subObject = CollectionUtil.newHashMap();
            _configVals.put(module, subObject);
        }

        Map<String, String> m = _configVals.get(module);
        m.put(valName, valValue);

    }

    /**
     * Returns null both when the module is unknown and when the module exists but has no such
     * name; callers cannot tell the two apart.
     */
    public static String getVal(String module, String valName) {
        //if the module doesn't exist, no value is returned
        if (!_configVals.containsKey(module)) return null;

        Map<String, String> subMap = _configVals.get(module);
        return subMap.get(valName);
    }


    //add a 'default val'
    public static String getVal(String module, String valName, String defaultVal) {

        // An empty stored string also yields the default, not only a missing one.
        String val = getVal(module, valName);
        if (StringUtil.isEmpty(val)) {
            return defaultVal;
        } else {
            return val;
        }
    }

    public static boolean getBooleanVal(String module, String valName) {
        String strVal = getVal(module, valName);
        //only "true" (ignoring case) counts as true
        return Boolean.parseBoolean(strVal);
    }


    /**
     * A module counts as present only if a "name" value was added for it; a module holding other
     * values but no "name" reports false.
     */
    public static boolean hasModule(String module) {
        String val = getVal(module, "name");
        return (val != null); //if the module exists, then we have a module.
    }


}
