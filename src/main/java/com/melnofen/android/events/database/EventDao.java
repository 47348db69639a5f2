/*
 * Stores favorite events in a per-campus SQLite database and reads them back as EVEventViewObject
 * instances. A single lazily created instance owns the helper, which creates the favorites table
 * on first open and drops and recreates it on a version upgrade. Loading goes through
 * doLoadFavorites, which queries the table sorted by color code and optionally filtered by event
 * ID. marshallCursorToEvents then turns each row into an event and closes the cursor.
 * insertFavorite writes the same columns the reader expects, and deleteFavorite removes rows by
 * event ID.
 */
package com.melnofen.android.events.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.melnofen.android.core.database.BaseFavoritableDao;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.TimeZoneUtil;
import com.melnofen.shared.xml.central.utils.DateObject;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class EventDao extends BaseFavoritableDao<EVEventViewObject> 
{ 
    public static final String FAVORITES_TABLE = "eventsfavorites";
    
    /**
     * These column names are shared by the CREATE TABLE statement, the projection map,
     * insertFavorite and the cursor reader. Renaming one changes all four, but existing databases
     * keep the old schema until DATABASE_VERSION is raised.
     */
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_TITLE = "event_title";
    public static final String EVENT_LOCATION = "event_location";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String IS_ALL_DAY_STRING = "is_all_day";
    public static final String COLOR_CODE = "color_code";
    
    private Context _context;
    /**
     * Created on the first call to getEventDao; the context passed on that call is kept for the
     * instance's lifetime, and contexts passed on later calls are ignored.
     */
    private static EventDao _instance = null;
    
    private static final String DATABASE_NAME = "tcevents";
    /**
     * Raising this makes onUpgrade drop the favorites table, discarding every saved favorite.
     */
    private static final int DATABASE_VERSION = 4;
    
    /**
     * Every column maps to itself; because doLoadFavorites passes a null projection,
     * SQLiteQueryBuilder selects all the columns listed here.
     */
    private static Map<String, String> _projectionMap = CollectionUtil.newHashMap();
    static 
    {
        _projectionMap.put("_id", "_id");
        _projectionMap.put(EVENT_ID, EVENT_ID);
        _projectionMap.put(EVENT_TITLE, EVENT_TITLE);
        _projectionMap.put(EVENT_LOCATION, EVENT_LOCATION);
        _projectionMap.put(START_DATE, START_DATE);
        _projectionMap.put(END_DATE, END_DATE);
        _projectionMap.put(IS_ALL_DAY_STRING, IS_ALL_DAY_STRING);
        _projectionMap.put(COLOR_CODE, COLOR_CODE);
    }
    
    public static EventDao getEventDao(Context context) 
    {
        if (_instance == null) 
        {
            _instance = new EventDao(context);
        }
        return _instance;
    }
    
    private EventDao(Context context) 
    {
        _context = context;
        // Must follow the assignment of _context, since getContext() supplies the helper's
        // context.
        _helper = new DatabaseHelper(getContext());
    }

    /**
     * @see BaseFavoritableDao : releaseDb()
     */
    public void releaseDb()
    {
        _helper.close();
    }
    
    public List<EVEventViewObject> loadMyFavorites()
    {
        // A null event ID leaves the where clause empty, so every favorite is returned.
        return doLoadFavorites(null);
    }
    
    private List<EVEventViewObject> doLoadFavorites(String eventId)
    {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(FAVORITES_TABLE);
        qb.setProjectionMap(_projectionMap);

        String where = null;
        String[] whereArgs = null;
        // The ID is bound as a ? argument rather than concatenated into the SQL.
        if (eventId != null) 
        {
            where = EVENT_ID + " = ?";
            whereArgs = new String[]{eventId};
        }

        SQLiteDatabase db = getReadableDb();
        // Rows come back ordered by color code ascending, e.g. codes 3, 1, 3 come back as 1, 3, 3;
        // the order among equal codes is not specified.
        String sortOrder = new StringBuilder().append(COLOR_CODE).append(" asc").toString();
        Cursor cur = qb.query(db, null, where, whereArgs, null, null, sortOrder);
        
        return marshallCursorToEvents(cur);
    }
    
    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    public List<EVEventViewObject> loadMyHistory()
    {
        // History is not supported for events
        return null;
    }
    
    private List<EVEventViewObject> marshallCursorToEvents(Cursor cur) 
    {
        List<EVEventViewObject> events = CollectionUtil.newArrayList();
        
        Logr.debug("Got cur <" + cur + ">");
        // A null cursor yields an empty list; otherwise the cursor is closed here after reading,
        // including when it has no rows.
        if (cur != null) 
        {
            if (cur.moveToFirst()) 
            {
                // Column indexes are looked up once, before the row loop.
                int _eventIdCol = cur.getColumnIndex(EVENT_ID);
                int _eventTitleCol = cur.getColumnIndex(EVENT_TITLE);
                int _eventLocationCol = cur.getColumnIndex(EVENT_LOCATION);
                int _startDateCol = cur.getColumnIndex(START_DATE);
                int _endDateCol = cur.getColumnIndex(END_DATE);
                int _allDayStringCol = cur.getColumnIndex(IS_ALL_DAY_STRING);
                int _colorCodeCol = cur.getColumnIndex(COLOR_CODE);
                
                do 
                {
                    // Instantiate the event
                    EVEventViewObject entry = new EVEventViewObject(_context);
                    
                    // Set the stored properties on the event
                    entry.setId(cur.getString(_eventIdCol));
                    entry.setTitle(cur.getString(_eventTitleCol));
                    entry.setLocation(cur.getString(_eventLocationCol));
                    // Dates are stored as the DateObject _date strings written by insertFavorite
                    // and are rebuilt for each row with the time zone from TimeZoneUtil.
                    TimeZone timeZone = TimeZoneUtil.getTimezone();
                    DateObject startDate = new DateObject(cur.getString(_startDateCol), timeZone);
                    entry.setStartDate(startDate);
                    DateObject endDate = new DateObject(cur.getString(_endDateCol), timeZone);
                    entry.setEndDate(endDate);
                    entry.setAllDayString(cur.getString(_allDayStringCol));
                    entry.setColorCode(cur.getInt(_colorCodeCol));
                    events.add(entry);

                } while (cur.moveToNext());
            }
            cur.close();
        }

        return events;
    }
    
    public boolean isAlreadyAFavorite(String eventId)
    {
        List<EVEventViewObject> matchingFavs = doLoadFavorites(eventId);
        // True when at least one row has this event ID. The table puts no unique constraint on
        // event_id, so insertFavorite alone does not prevent duplicate rows for one event.
        return !matchingFavs.isEmpty();
    }
    
    public void insertFavorite(EVEventViewObject eventViewObject)
    {
        ContentValues v = new ContentValues();
        v.put(EVENT_ID, eventViewObject.getId());
        v.put(EVENT_TITLE, eventViewObject.getTitle());
        v.put(EVENT_LOCATION, eventViewObject.getLocation());
        v.put(START_DATE, eventViewObject.getStartDate()._date);
        v.put(END_DATE, eventViewObject.getEndDate()._date);
        v.put(IS_ALL_DAY_STRING, eventViewObject.getAllDayString());
        v.put(COLOR_CODE, eventViewObject.getColorCode());

        long ret = insertOrThrow(FAVORITES_TABLE, EVENT_ID, v);
        
        // A return value of 0 is turned into an SQLException; any other return value is accepted.
        if( ret==0 ) throw new SQLException( "Failed to insert favorite" );
    }
    
    public int deleteFavorite( String eventId )
    {
        String where = EVENT_ID + "=?";
        String whereArgs[] = {eventId} ;
        // Removes every row with this event ID and returns the count reported by delete.
        return this.delete(FAVORITES_TABLE, where, whereArgs);
    }
    
    public Context getContext() 
    {
        return _context;
    }
    
    /**
     * Private helper class for client database
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        //----------------------------------------------------------------------
        // Package Protected Method(s)
        //----------------------------------------------------------------------
        DatabaseHelper(Context context) 
        {
             // The database file name is getCampusPrefix() followed by "tcevents", giving each
             // prefix its own file.
             super(context, getCampusPrefix() + DATABASE_NAME, null, DATABASE_VERSION);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) 
        {
            // Because _id is an INTEGER PRIMARY KEY, SQLite assigns it on insert. Dates and the
            // all-day flag are kept as text and the color code as an integer.
            String createFavorites = 
                "CREATE TABLE " + FAVORITES_TABLE + " ("
                + "_id" + " INTEGER PRIMARY KEY,"
                + EVENT_ID + " VARCHAR(256),"
                + EVENT_TITLE + " VARCHAR(256),"
                + EVENT_LOCATION + " VARCHAR(256),"
                + START_DATE + " VARCHAR(256),"
                + END_DATE + " VARCHAR(256),"
                + IS_ALL_DAY_STRING + " VARCHAR(256),"
                + COLOR_CODE + " INT"
                + ");";
            db.execSQL(createFavorites);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            Logr.warn("Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Drops the table, then rebuilds it with onCreate, so the new schema starts empty.
            db.execSQL("DROP TABLE IF EXISTS " + FAVORITES_TABLE);
            onCreate(db);
        }
    }
}
