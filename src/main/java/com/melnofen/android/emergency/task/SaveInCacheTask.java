/*
 * Writes a list of emergency numbers to the app's preference cache on a background thread. Each
 * number is stored as a table of label, value, url, type and linktype, which EmergencyActivity
 * reads back when a request fails. Only the first list passed to execute is used.
 */
package com.melnofen.android.emergency.task;

import android.os.AsyncTask;

import com.melnofen.android.core.data.BbApplication;
import com.melnofen.android.core.util.AndroidPrefsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.emergency.uiwrapper.NumberViewObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SaveInCacheTask extends AsyncTask<List<NumberViewObject>, Void, Void>{

	@Override
	protected Void doInBackground(List<NumberViewObject>... numberViewObjects) {
		if(CollectionUtil.isNotEmpty(numberViewObjects)){
			if(numberViewObjects.length>0){
				List<NumberViewObject> numberViewObjectList = numberViewObjects[0]; 
				ArrayList<Hashtable<String, Object>> emergencyCacheData = new ArrayList<Hashtable<String, Object>>();
				for(NumberViewObject emData : numberViewObjectList){
					Hashtable<String, Object> emergencyDataItem = new Hashtable<String, Object>();
					emergencyDataItem.put("label", emData.getLabel());
					emergencyDataItem.put("value", emData.getValue());
					emergencyDataItem.put("url", emData.getUrl());
					emergencyDataItem.put("type", emData.getType());
					emergencyDataItem.put("linktype", emData.getLinkType());
					emergencyCacheData.add(emergencyDataItem);
				}
				// An empty input list leaves the existing cache as it was rather than clearing it.
				if(!emergencyCacheData.isEmpty()){
					// The application context is used, so the background task holds no reference
					// to the activity that started it.
					AndroidPrefsUtil androidPrefsUtil = new AndroidPrefsUtil(BbApplication.getBbApplicationContext());
					androidPrefsUtil.setEmergencyDataInCache(emergencyCacheData);
				}
			}

		}
		return null;
	}
}
