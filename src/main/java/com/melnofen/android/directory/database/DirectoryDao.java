/*
 * Keeps favourite people and a log of visited people in one SQLite database through a single
 * shared instance. Every read goes through marshallCursorToPeople, which rebuilds
 * PersonViewObjects from rows laid out as COLUMNS. Every write goes through values(), which fills
 * the same five columns. History rows also carry a visit time, and loading history sorts by that
 * time before dropping repeats. query, insertOrThrow, delete and _helper come from
 * BaseFavoritableDao.
 */
package com.melnofen.android.directory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melnofen.android.core.database.BaseFavoritableDao;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.HistoryAggregationUtil;
import com.melnofen.android.directory.uiwrapper.PersonViewObject;
import com.melnofen.shared.Logr;

import java.util.List;

/**
 * Stores favourite and recently viewed people in two tables of one SQLite database, whose file
 * name is prefixed by getCampusPrefix(). A row keeps what the detail screen is opened with: uid,
 * names and picture address.
 */
public class DirectoryDao extends BaseFavoritableDao<PersonViewObject>
{
    /**
     * Both tables share these column names except DATE_CREATED, which only the history table has.
     */
    public static final String UID = "uid";
    public static final String FULL_NAME = "full_name";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String PICTURE_URL = "picture_url";
    public static final String DATE_CREATED = "dt_created";

    private static final String DATABASE_NAME = "tcdirectory";
    /**
     * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade, which leaves existing tables
     * unchanged.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String FAVORITES_TABLE = "directorybookmarks";
    public static final String HISTORY_TABLE = "directorymostrecent";

    /**
     * marshallCursorToPeople reads these columns by index 0 to 4. Reordering or inserting an entry
     * here shifts which setter receives which value.
     */
    private static final String[] COLUMNS = { UID, FULL_NAME, FIRST_NAME, LAST_NAME, PICTURE_URL };

    private static DirectoryDao _instance = null;

    /**
     * One shared instance, made on the first call (from the main thread); later calls ignore
     * their context.
     */
    public static DirectoryDao getDirectoryDao(Context context)
    {
        if (_instance == null)
        {
            // The application context is used so that the long-lived instance keeps no activity
            // alive.
            _instance = new DirectoryDao(context.getApplicationContext());
        }
        return _instance;
    }

    private DirectoryDao(Context context)
    {
        // Building the helper does not open the file; SQLiteOpenHelper opens it, and runs onCreate
        // if needed, on the first read or write.
        _helper = new DatabaseHelper(context);
    }

    @Override
    public void releaseDb()
    {
        _helper.close();
    }

    @Override
    public List<PersonViewObject> loadMyFavorites()
    {
        // SQLite orders text with binary collation by default, so this sort is case-sensitive:
        // "Smith" comes before "adams".
        return marshallCursorToPeople(query(false, FAVORITES_TABLE, COLUMNS, null, null, null, null, FULL_NAME + " asc", null));
    }

    @Override
    public List<PersonViewObject> loadMyHistory()
    {
        // Newest first, so removeDuplicates keeps each person at their latest visit.
        Cursor cur = query(false, HISTORY_TABLE, COLUMNS, null, null, null, null, DATE_CREATED + " desc, _id desc", null);
        // When two visits have the same dt_created, _id desc puts the later-inserted row first.
        return new HistoryAggregationUtil<PersonViewObject>().removeDuplicates(marshallCursorToPeople(cur));
    }

    private List<PersonViewObject> marshallCursorToPeople(Cursor cur)
    {
        List<PersonViewObject> people = CollectionUtil.newArrayList();
        // An empty result leaves moveToFirst false and returns an empty list.
        if (cur.moveToFirst())
        {
            do
            {
                PersonViewObject person = new PersonViewObject();
                person.setUid(cur.getString(0));
                person.setFullName(cur.getString(1));
                person.setFirstName(cur.getString(2));
                person.setLastName(cur.getString(3));
                person.setPictureURL(cur.getString(4));
                people.add(person);
            }
            while (cur.moveToNext());
        }
        // The cursor is closed here, so callers must pass a fresh cursor and not reuse it
        // afterwards.
        cur.close();
        return people;
    }

    public boolean isAlreadyAFavorite(String uid)
    {
        // String.valueOf turns a null uid into the text "null", which only matches a stored uid of
        // that literal text.
        Cursor cur = query(false, FAVORITES_TABLE, COLUMNS, UID + " = ?", new String[] { String.valueOf(uid) }, null, null, null, null);
        // Returns true when one or more favourite rows carry this uid; the schema does not make
        // uid unique.
        return !marshallCursorToPeople(cur).isEmpty();
    }

    /**
     * _id is left out so that SQLite assigns it.
     */
    private static ContentValues values(PersonViewObject person)
    {
        ContentValues values = new ContentValues();
        values.put(UID, person.getUid());
        values.put(FULL_NAME, person.getFullName());
        values.put(FIRST_NAME, person.getFirstName());
        values.put(LAST_NAME, person.getLastName());
        values.put(PICTURE_URL, person.getPictureURL());
        return values;
    }

    public void insertFavorite(PersonViewObject person)
    {
        if (insertOrThrow(FAVORITES_TABLE, UID, values(person)) == 0L)
        {
            throw new SQLException("Failed to insert favorite");
        }
    }

    public int deleteFavorite(String uid)
    {
        // Removes every favourite row with this uid and returns the count; the count is 0 when the
        // person was not a favourite.
        return delete(FAVORITES_TABLE, UID + " = ?", new String[] { String.valueOf(uid) });
    }

    /**
     * Records a visit of the person's detail; a detail that brought no person records nothing.
     */
    public void insertHistory(PersonViewObject person)
    {
        if (person == null)
        {
            return;
        }
        ContentValues values = values(person);
        // This is wall-clock time, so changing the device clock can reorder the history as
        // loadMyHistory sorts it.
        values.put(DATE_CREATED, Long.valueOf(System.currentTimeMillis()));
        if (insertOrThrow(HISTORY_TABLE, UID, values) == 0L)
        {
            throw new SQLException("Failed to insert history row");
        }
    }

    public int clearHistory()
    {
        // A null where clause targets every history row; favourites are untouched.
        return delete(HISTORY_TABLE, null, null);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, getCampusPrefix() + DATABASE_NAME, null, DATABASE_VERSION);
        }

        private static String columns()
        {
            // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so each new row usually gets the
            // highest id so far plus one. That is why _id can break ties in insertion order.
            return "_id INTEGER PRIMARY KEY," + UID + " VARCHAR(256)," + FULL_NAME + " VARCHAR(256)," + FIRST_NAME + " VARCHAR(256)," + LAST_NAME
                    + " VARCHAR(256)," + PICTURE_URL + " VARCHAR(256)";
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            Logr.debug("Creating the directory's favorites and history tables");
            // onCreate runs only when the database file does not yet exist, and it creates both
            // tables in one go.
            db.execSQL("CREATE TABLE " + FAVORITES_TABLE + " (" + columns() + ");");
            // dt_created holds the visit time in milliseconds, an integer so that it sorts as one.
            db.execSQL("CREATE TABLE " + HISTORY_TABLE + " (" + columns() + "," + DATE_CREATED + " INTEGER);");
        }

        /**
         * With DATABASE_VERSION at 1, no upgrade path is reached.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }
}
