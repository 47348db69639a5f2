/*
 * Downloads the building list in the background and copies it into the building search provider.
 * The call's own handler parses the response into campuses. When at least one campus comes back,
 * the provider's rows are wiped if the last refresh time stored in preferences is missing or over
 * a week old. Each qualifying building of each campus is then inserted with its name and campus.
 * Any exception ends the task after logging, and it always returns null.
 */
package com.melnofen.android.maps.data;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidPrefsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.maps.providers.BuildingListProvider;
import com.melnofen.android.maps.response.BuildingListResponse;
import com.melnofen.android.maps.util.CallBuilderUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class RetrieveBuildingListTask extends AsyncTask<Void, Void, Void>
{

	private Context _context = null;

	public RetrieveBuildingListTask(Context context)
	{
		_context = context;
	}
	
	@Override
	protected Void doInBackground(Void... params)
	{
		try
		{
			Vector<MPCampus> campuses = null;
			RequestCallSpec call = CallBuilderUtil.getBuildingListCall(_context);
			AbstractXMLHandler2 responseParser = call.getHandler();		
			String buildListCtrl = call.getTargetUri();
			TargetHost targetHost = call.getTargetHost();
			Integer version = call.getVersion();
	
			BuildingListResponse blr = (BuildingListResponse)
				DataCallUtil.sendDataGETRequest(_context, responseParser, buildListCtrl, targetHost, version);
			
			Logr.debug("Made call to building list controller");
			
			if(blr != null)
				campuses = blr.getResponse();
			
			// An empty or failed response leaves the provider and the stored refresh time
			// untouched.
			if(campuses != null && campuses.size() > 0)
			{
				Uri contentUri = BuildingListProvider.getContentUri(_context);
				AndroidPrefsUtil prefs = new AndroidPrefsUtil(_context);
				Date lastUpdate = prefs.getLastUpdatedBuildingList();
	
				Calendar oneWeekAgo = Calendar.getInstance();
				oneWeekAgo.add(Calendar.WEEK_OF_YEAR, -1);
	
				Logr.debug("Got lastUpdate time <" + lastUpdate + ">");
	
				// A last update ten days ago is before the one-week cutoff, so the time is reset
				// to now and all rows are deleted; a last update three days ago keeps the rows,
				// and the inserts below add to them.
				if(lastUpdate == null || lastUpdate.before(oneWeekAgo.getTime()))
				{
					Logr.debug("Time for a complete building refresh.  Wiping out the existing rows.");
					Date now = new Date();
					prefs.setLastUpdatedBuildingList(now);
					_context.getContentResolver().delete(contentUri, "", null);
				}
	
	
				Vector<MPB> buildings;
	
				Logr.debug("Got buildings! #Campuses: <" + campuses.size() + ">");
	
				for(MPCampus campus : campuses)
				{
					if(campus != null)
					{
						buildings = campus.getBuildings();
	
						Logr.debug("Got campus <" + campus.getCampusName() + "> #Buildings: <" + buildings.size() + ">");
	
	
						for(MPB building : buildings)
						{
							if(building != null)
							{
								//only add buildings that have no types
								//or that have the type "m"
								boolean calculateBldgType = false;
								// Type "m" in any entry, or no types at all, selects the building:
								// types [null, "x", "m"] select it, while ["x"] does not.
								if(CollectionUtil.isEmpty(building.getTypes()))
									calculateBldgType = true;
								else
								{
									for(MPA type : building.getTypes())
									{
										if(type == null)
											continue;
										if(type.getType().equals("m"))
											calculateBldgType = true;
									}
								}
								if(calculateBldgType)
								{
									ContentValues buildingValues = new ContentValues();
									// The name serves as both the suggestion text and its intent
									// data.
									buildingValues.put(SearchManager.SUGGEST_COLUMN_TEXT_1, building.getName());
									buildingValues.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA, building.getName());
									buildingValues.put("CAMPUS_NAME", campus.getCampusName());
	
									 _context.getContentResolver().insert(contentUri, buildingValues);
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			Logr.error("Failed to load building list: ", e);
		}
		return null;
	}

}
