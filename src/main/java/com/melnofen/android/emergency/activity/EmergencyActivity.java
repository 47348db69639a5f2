/*
 * Shows a list of emergency numbers fetched from the server and mirrored into a local cache, so
 * the list can still appear when a request fails. startDataLoad enqueues the request. On success,
 * populateView flattens every group's attributes, saves them in the background with
 * SaveInCacheTask and builds the adapter. On an exception, handleTaskException rebuilds the list
 * from the cached entries. It falls back to the parent's error handling only if reading the cache
 * throws.
 */
package com.melnofen.android.emergency.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataResponseListener;
import com.melnofen.android.core.activity_helpers.TCAttributeActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidPrefsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.emergency.R;
import com.melnofen.android.emergency.task.SaveInCacheTask;
import com.melnofen.android.emergency.uiwrapper.NumberViewObject;
import com.melnofen.android.emergency.util.CallBuilderUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.TCAttributeGroup;
import com.melnofen.shared.xml.central.TCAttributeResponse;

import java.util.Hashtable;
import java.util.List;

public class EmergencyActivity extends TCAttributeActivity<NumberViewObject> implements DataResponseListener {
	
	@Override
	@SuppressWarnings("unchecked")
	public void safeOnCreate(Bundle savedInstanceState) {
		// These layout and color fields are assigned before super.safeOnCreate runs, so the
		// parent's setup already has them.
		_loadingSignColor = com.melnofen.android.emergency.R.color.white;
		_listItemLayout = com.melnofen.android.emergency.R.layout.number_list_item;
		_headerLayout = com.melnofen.android.emergency.R.layout.header_layout_transparent;
		_dataLoadHelper.setHeader(this, getString(com.melnofen.android.emergency.R.string.emergency_dial), null);
		super.safeOnCreate(savedInstanceState);
	}
	
	@Override
	public void startDataLoad() {
		RequestCallSpec contactsCall = CallBuilderUtil.getEmergencyNumbersCall(this); 		
		_dataLoadHelper._manager.enqueueRequest(contactsCall);		
	}
	
	@Override
    public void handleTaskException(Throwable e, Class expectedResultClass, RequestCallSpec xmlCallSpec){
        // A null exception is ignored: no cache load happens and the parent handler is not called.
        if(e!=null){
            Logr.debug("Got Exception: ", e);
            try {
            	loadFromCache();
            }
            catch (Exception e1) {
            	Logr.error("Exception while loading from cache: ", e1);
            	// The cache could not be used either, so the parent's standard error handling runs
            	// with the original request exception.
            	super.handleTaskException(e, expectedResultClass, xmlCallSpec);
            }
        }
    }

	@Override
	@SuppressWarnings("unchecked")
	protected void populateView(Object response) {
		getListView().setDivider(null);
		Logr.debug("Response : "+response);
		// The response must be a TCAttributeResponse, or the cast throws.
		List<TCAttributeGroup> attributeGroups = ((TCAttributeResponse)response).getAttributeGroups();
		List<NumberViewObject> numberViewObjects = CollectionUtil.newArrayList();
		
		if(!attributeGroups.isEmpty()){
			for(TCAttributeGroup attributeGroup : attributeGroups){
				// The attributes are placed straight into a NumberViewObject list, so this relies
				// on the parser having created NumberViewObject instances.
				numberViewObjects.addAll(attributeGroup.getAttributes());
			}
		}
		// Caching runs off the UI thread and is not awaited; the adapter is built at once from the
		// in-memory lists.
		SaveInCacheTask saveInCacheTask = new SaveInCacheTask();
      	saveInCacheTask.execute(numberViewObjects);
      	createAdapter(attributeGroups, numberViewObjects);
	}
	
	private void loadFromCache(){
		getListView().setDivider(null);
		getListView().setEnabled(true);
		// Marks the list as populated and clears the loading view before any cached data is read.
		_hasBeenPopulated = true;
		_dataLoadHelper.setLoadingView(null, getListView());
		AndroidPrefsUtil androidPrefsUtil = new AndroidPrefsUtil(this);
        List<Object> emergencyCacheData = androidPrefsUtil.getEmergencyDataFromCache();
        // An empty cache shows the no-results sign instead of a list.
        if(emergencyCacheData.isEmpty()){
        	_dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.no_results);
        }
        else{
        	List<NumberViewObject> numberViewObjects = CollectionUtil.newArrayList();
        	List<TCAttributeGroup> attributeList = CollectionUtil.newArrayList();
			for(Object emergencyDataItem : emergencyCacheData){
				// Each entry is a table written by SaveInCacheTask with the keys label, value,
				// url, type and linktype. A missing type or linktype throws on unboxing, which
				// sends control to the parent error handler.
				Hashtable<String, Object> emergencyDataItemHashTable = (Hashtable<String, Object>)emergencyDataItem;
				String label = (String)emergencyDataItemHashTable.get("label");
				String value = (String)emergencyDataItemHashTable.get("value");
				String url = (String)emergencyDataItemHashTable.get("url");
				int type = (Integer)emergencyDataItemHashTable.get("type");
				int linkType = (Integer)emergencyDataItemHashTable.get("linktype");
				NumberViewObject numberViewObject = (NumberViewObject)NumberViewObject.getFactory().newBean();
				numberViewObject.setAll(value, label, url, type);
				numberViewObject.setLinkType(linkType);
				numberViewObjects.add(numberViewObject);
				HappyVector attributes = new HappyVector();
				attributes.addElement(numberViewObject);
				TCAttributeGroup tcAttributeGroup = new TCAttributeGroup();
				// Each cached number gets its own group with an empty title, because the cache
				// stores no group membership.
				tcAttributeGroup.setAll("", attributes);
				attributeList.add(tcAttributeGroup);
        	}
			Toast.makeText(this, com.melnofen.android.emergency.R.string.showing_from_cache, Toast.LENGTH_LONG).show();
			createAdapter(attributeList, numberViewObjects);
        }
	}
}
