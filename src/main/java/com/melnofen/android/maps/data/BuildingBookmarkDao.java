/*
 * Stores bookmarked buildings in a local SQLite database and rebuilds them as map points. A
 * building is written across three tables that share the same id column: one row for the building,
 * one per attribute group, and one per attribute, linked to its group by group number.
 * loadMyFavorites reads the buildings of the currently selected campus, then each building's
 * groups, then each group's attributes, nesting three cursors. The database file name starts with
 * getCampusPrefix(), and one shared instance is built from the first Context passed in.
 */
package com.melnofen.android.maps.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melnofen.android.core.database.BaseFavoritableDao;
import com.melnofen.android.core.uiwrapper.MapPointAttributeViewObject;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.maps.activity.CampusMapSelectorActivity;
import com.melnofen.shared.Logr;
import com.melnofen.shared.xml.central.TCAttributeGroup;
import com.melnofen.shared.xml.central.maps.MapPoint;

import java.util.List;

public class BuildingBookmarkDao extends BaseFavoritableDao<MapPoint>
{
	private static final String DATABASE_NAME = "building_bookmarks.db";
	public static final String BUILDING_TABLE = "Building";
	public static final String GROUP_TABLE = "Building_Group";
	public static final String ATTRIBUTE_TABLE = "Building_Attribute";

	public static final String BUILDING_ID = "id";
	public static final String BUILDING_NAME = "name";
	public static final String BUILDING_LAT = "latitude";
	public static final String BUILDING_LON = "longitude";
	public static final String BUILDING_CAMPUS_NAME = "campus_name";
	private static final String[] BUILDING_COLS =
	{
		BUILDING_ID, BUILDING_NAME, BUILDING_LAT,
		BUILDING_LON, BUILDING_CAMPUS_NAME

	};

	public static final String GROUP_NAME = "name";
	public static final String GROUP_BUILDING_ID = "id";
	public static final String GROUP_NUMBER = "number";
	private static final String[] GROUP_COLS =
	{
		GROUP_NAME, GROUP_BUILDING_ID, GROUP_NUMBER
	};

	public static final String ATTRIBUTE_BUILDING_ID = "id";
	public static final String ATTRIBUTE_GROUP_NUM = "group_number";
	public static final String ATTRIBUTE_LABEL = "label";
	public static final String ATTRIBUTE_VALUE = "value";
	public static final String ATTRIBUTE_URL = "url";
	public static final String ATTRIBUTE_TYPE = "type";
	private static final String[] ATTR_COLS =
	{
		ATTRIBUTE_BUILDING_ID, ATTRIBUTE_GROUP_NUM,
		ATTRIBUTE_LABEL, ATTRIBUTE_VALUE,
		ATTRIBUTE_URL, ATTRIBUTE_TYPE
	};

	private static final int DATABASE_VERSION = 1;

	private static BuildingBookmarkDao _instance = null;
	/**
	 * Passed to each attribute object built in loadMyFavorites.
	 */
	private Context _context = null;

	private BuildingBookmarkDao(Context context)
	{
		_helper = new DBHelper(context);
		_context = context;
	}

	public static BuildingBookmarkDao getBuildingDBAdapter(Context context)
	{
		if(_instance == null)
			_instance = new BuildingBookmarkDao(context);

		return _instance;
	}

	public void releaseDb()
	{
		_helper.close();
	}
	
	/**
	 * Coordinates are stored in NUMERIC columns and read back with getDouble.
	 */
	public long insertBuilding(String id, String name, double latitude, double longitude, String campusName)
	{
		ContentValues Values = new ContentValues();
		Values.put(BUILDING_ID, id);
		Values.put(BUILDING_NAME, name);
		Values.put(BUILDING_LAT, latitude);
		Values.put(BUILDING_LON, longitude);
		Values.put(BUILDING_CAMPUS_NAME, campusName);
		return insertOrThrow(BUILDING_TABLE, null, Values);

	}

	/**
	 * groupID goes into the group table's id column, which holds the building id, so
	 * deleteBuilding and getAllGroupsForBuilding find the row by building; groupNumber links it to
	 * the attributes inserted with the same number.
	 */
	public long insertGroup(String groupName, String groupID, int groupNumber)
	{
		ContentValues Values = new ContentValues();
		Values.put(GROUP_NAME ,groupName);
		Values.put(GROUP_BUILDING_ID, groupID);
		Values.put(GROUP_NUMBER, groupNumber);
		return insertOrThrow(GROUP_TABLE, null, Values);

	}

	public long insertAttribute(String buildingID, int attributeGroupNumber, String attributeLabel, String attributeValue, String attURL, int attType)
	{
		ContentValues Values = new ContentValues();
		Values.put(ATTRIBUTE_BUILDING_ID, buildingID);
		Values.put(ATTRIBUTE_GROUP_NUM, attributeGroupNumber);
		Values.put(ATTRIBUTE_LABEL, attributeLabel);
		Values.put(ATTRIBUTE_VALUE, attributeValue);
		Values.put(ATTRIBUTE_URL, attURL);
		Values.put(ATTRIBUTE_TYPE, attType);
		return insertOrThrow(ATTRIBUTE_TABLE, null, Values);

	}
	
	/**
	 * All three tables share the column name id, so one where clause clears the building, its
	 * groups and its attributes. The result sums the counts: 1 building row, 2 groups and 5
	 * attributes give 8.
	 */
	public int deleteBuilding(String buildingID)
	{
		String[] args = new String[] { String.valueOf(buildingID) };
		int rows = 0;
		rows += delete(BUILDING_TABLE, "id=?", args);
		rows += delete(GROUP_TABLE, "id=?", args);
		rows += delete(ATTRIBUTE_TABLE, "id=?", args);
		return rows;
	}

	/**
	 * Returns null when no campus is selected; otherwise returns only the buildings whose
	 * campus_name matches the selected campus's name.
	 */
	public Cursor getAllBuildings()
	{
		Cursor bldgCur = null;
		if(CampusMapSelectorActivity.getSelectedCampus() != null)
		{
			String currentCampusName = CampusMapSelectorActivity.getSelectedCampus().getName();
			String where = BUILDING_CAMPUS_NAME + "=?";
			bldgCur =  query(true, BUILDING_TABLE,
								BUILDING_COLS, where,
								new String[] { String.valueOf(currentCampusName) }, null, null, null, null);
		}
		return bldgCur;
	}

	public Cursor getBuilding(String buildingId)
	{
		String where = BUILDING_ID + "=?";
		return query(true, BUILDING_TABLE, BUILDING_COLS,
						where, new String[] { String.valueOf(buildingId) }, null, null,
						null, null);
	}


	public Cursor getAllGroupsForBuilding(String id)
	{
		// BUILDING_ID and GROUP_BUILDING_ID are both "id", so this matches the group rows stored
		// for the building.
		String where = BUILDING_ID+"=?";
		return query(true, GROUP_TABLE, GROUP_COLS,
						where, new String[] { String.valueOf(id) }, null, null,
						null, null);
	}

	public Cursor getAllAttributesForGroup(String buildingID, int attGroupNum)
	{
		// The group number is an int and is written into the clause directly, while the building
		// id is bound as an argument.
		String where = ATTRIBUTE_BUILDING_ID+"=? AND "+ATTRIBUTE_GROUP_NUM+"="+attGroupNum;
		return query(true, ATTRIBUTE_TABLE, ATTR_COLS, where,
					new String[] { String.valueOf(buildingID) }, null, null, null, null);
	}

	@Override
	/**
	 * Creates a list of MapPoints stored in the building bookmark db.
	 * All the data for the MapPoint is loaded in this method, including the groups of
	 * attributes for the MapPoint and the attributes within each group.
	 * Returns null if the bookmarks could not be read.
	 */
	public synchronized List<MapPoint> loadMyFavorites()
	{
		// With no selected campus, or no bookmarked buildings for it, this list comes back empty.
		List<MapPoint> list = CollectionUtil.newArrayList();
		Cursor groupCur = null;
		Cursor bldgCur = null;
		Cursor attrCur = null;
		try
		{
			bldgCur = getAllBuildings();
			if(bldgCur != null && bldgCur.moveToFirst())
			{
				do
				{
					MapPoint mp = new MapPoint();
					// Columns are looked up by name, so the order in BUILDING_COLS does not
					// matter.
					String id = bldgCur.getString(bldgCur.getColumnIndex(BUILDING_ID));
					mp.setID(id); 
					mp.setLat(bldgCur.getDouble(bldgCur.getColumnIndex(BUILDING_LAT)));
					mp.setLon(bldgCur.getDouble(bldgCur.getColumnIndex(BUILDING_LON)));
					mp.setName(bldgCur.getString(bldgCur.getColumnIndex(BUILDING_NAME)));
					mp.setCampusName(bldgCur.getString(bldgCur.getColumnIndex(BUILDING_CAMPUS_NAME)));
					
					//needs to close the group cursor so that it can be reused
					if(groupCur != null)
						groupCur.close();
					groupCur = getAllGroupsForBuilding(mp.getID());
					if(groupCur != null && groupCur.moveToFirst())
					{
						do
						{
							TCAttributeGroup group = new TCAttributeGroup();
							group.setName(groupCur.getString(groupCur.getColumnIndex(GROUP_NAME)));
							// The group number, not the group name, selects the attributes, so two
							// groups stored with the same number get the same attributes.
							int number = groupCur.getInt(groupCur.getColumnIndex(GROUP_NUMBER));
							
							//close the attribute cursor so that it can be reused
							if(attrCur != null)
								attrCur.close();
							attrCur = getAllAttributesForGroup(mp.getID(), number);
							if(attrCur != null && attrCur.moveToFirst())
							{
								do
								{
									MapPointAttributeViewObject attribute = new MapPointAttributeViewObject(_context);
									attribute.setLabel(attrCur.getString(attrCur.getColumnIndex(ATTRIBUTE_LABEL)));
									attribute.setType(attrCur.getInt(attrCur.getColumnIndex(ATTRIBUTE_TYPE)));
									attribute.setUrl(attrCur.getString(attrCur.getColumnIndex(ATTRIBUTE_URL)));
									attribute.setValue(attrCur.getString(attrCur.getColumnIndex(ATTRIBUTE_VALUE)));
									group.getAttributes().add(attribute);
									
								}while(attrCur.moveToNext());
								
							}
							// A group with no attributes is still added, with an empty attribute
							// list.
							mp.getTCAttributeData().add(group);
							
						}while(groupCur.moveToNext());
								
					}
					// Buildings without groups are still added, with empty attribute data.
					list.add(mp);
						
				}
				while(bldgCur.moveToNext());
				
			}
		}
		
		
		catch (Exception e)
		{
			// A failure in any building drops the whole result, since list becomes null.
			Logr.error("Error in loadMyFavorites: " + e.getMessage());
			list = null;
		}
		
		finally
		{
			// Only the last group and attribute cursors are still open here; earlier ones were
			// closed before their variables were reassigned.
			if(bldgCur != null)
				bldgCur.close();
			if(attrCur != null)
				attrCur.close();
			if(groupCur != null)
				groupCur.close();
		}

		return (list);
	}

	@Override
	public List<MapPoint> loadMyHistory()
	{
		return null;
	}

	private class DBHelper extends SQLiteOpenHelper
	{
		public DBHelper(Context context)
		{
			// Different prefixes open different database files, each created with the tables
			// below.
			super(context, BuildingBookmarkDao.getCampusPrefix() + DATABASE_NAME, null, DATABASE_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// id is the building table's primary key, so inserting a building whose id is already
			// stored fails; the group and attribute tables have no key and accept duplicate rows.
			String createString = "CREATE TABLE "+BUILDING_TABLE+" ("+
				BUILDING_ID+" TEXT PRIMARY KEY,"+
				BUILDING_CAMPUS_NAME+" TEXT,"+
				BUILDING_NAME+" TEXT,"+
				BUILDING_LAT+" NUMERIC,"+
				BUILDING_LON+" NUMERIC);";
			db.execSQL(createString);

			createString = "CREATE TABLE " + GROUP_TABLE+" ("+
				GROUP_NAME+" TEXT,"+
				GROUP_BUILDING_ID+" TEXT,"+
				GROUP_NUMBER+" NUMERIC);";
			db.execSQL(createString);

			createString = "CREATE TABLE "+ATTRIBUTE_TABLE+" ("+
				ATTRIBUTE_LABEL+" TEXT,"+
				ATTRIBUTE_TYPE+" NUMERIC,"+
				ATTRIBUTE_URL+" TEXT,"+
				ATTRIBUTE_VALUE+" TEXT,"+
				ATTRIBUTE_BUILDING_ID+" TEXT,"+
				ATTRIBUTE_GROUP_NUM+" NUMERIC);";
			db.execSQL(createString);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{

		}
	}

}
