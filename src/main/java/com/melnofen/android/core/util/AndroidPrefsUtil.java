/*
 * Wraps one private shared-preferences file opened through the application context, so any Context
 * passed in reaches the same store. Each setter writes one key and commits it synchronously on the
 * calling thread. The emergency cache is kept as one JSON array string. setEmergencyDataInCache
 * turns each Hashtable row into a JSON object, and getEmergencyDataFromCache reads them back into
 * new Hashtables.
 */
package com.melnofen.android.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnofen.shared.Logr;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The values the program keeps between runs, in the application's shared preferences.
 */
public class AndroidPrefsUtil
{
    private static final String PREFS_NAME = "BbPrefs";
    private static final String USER_QUERY = "user_query";
    private static final String SEARCH_WIDGET_MODULE = "search_widget_module";
    private static final String LAST_UPDATED_BUILDING_LIST = "last_updated_building_list";
    private static final String EMERGENCY_CACHE = "emergency_cache";

    private final SharedPreferences _prefs;

    public AndroidPrefsUtil(Context context)
    {
        // Only the application context's preferences are kept; the Context passed in is not
        // stored.
        _prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setUserQuery(String query)
    {
        // commit writes before returning, so a read made right after sees the new value.
        _prefs.edit().putString(USER_QUERY, query).commit();
    }

    /**
     * @return the module the search widget searches, -1 when none was chosen
     */
    public int getCurrentModuleInSearchWidget()
    {
        return _prefs.getInt(SEARCH_WIDGET_MODULE, -1);
    }

    public void setCurrentModuleInSearchWidget(int module)
    {
        _prefs.edit().putInt(SEARCH_WIDGET_MODULE, module).commit();
    }

    /**
     * @return when the building list was last loaded, or null when it never was
     */
    public Date getLastUpdatedBuildingList()
    {
        // A missing key reads as -1. A stored value is a Date's epoch milliseconds, so any
        // negative value counts as never set.
        long time = _prefs.getLong(LAST_UPDATED_BUILDING_LIST, -1);
        return time < 0 ? null : new Date(time);
    }

    public void setLastUpdatedBuildingList(Date date)
    {
        // The date must not be null, since getTime is called on it.
        _prefs.edit().putLong(LAST_UPDATED_BUILDING_LIST, date.getTime()).commit();
    }

    /**
     * @return the emergency rows last saved, each a Hashtable of its values; empty when none
     */
    public List<Object> getEmergencyDataFromCache()
    {
        List<Object> rows = new ArrayList<Object>();
        try
        {
            // A missing key reads as "[]", which yields an empty list without an error.
            JSONArray array = new JSONArray(_prefs.getString(EMERGENCY_CACHE, "[]"));
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject object = array.getJSONObject(i);
                Hashtable<String, Object> row = new Hashtable<String, Object>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); )
                {
                    String key = keys.next();
                    // Values come back as the JSON parser produced them, such as String, Integer
                    // or Boolean, so a row value may not return as the class it was saved with.
                    row.put(key, object.get(key));
                }
                rows.add(row);
            }
        }
        catch (Exception e)
        {
            // Malformed JSON stops the loop, but rows read before the bad one remain in the
            // returned list.
            Logr.error("Unable to read the emergency cache", e);
        }
        return rows;
    }

    public void setEmergencyDataInCache(ArrayList<Hashtable<String, Object>> rows)
    {
        JSONArray array = new JSONArray();
        for (Hashtable<String, Object> row : rows)
        {
            // The JSONObject is built from the row's entries, so later changes to the Hashtable do
            // not reach the saved text.
            array.put(new JSONObject(row));
        }
        _prefs.edit().putString(EMERGENCY_CACHE, array.toString()).commit();
    }
}
