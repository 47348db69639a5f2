package com.melnofen.android.maps.providers;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.melnofen.android.core.uiwrapper.MapConfigurationViewObject;
import com.melnofen.android.maps.activity.CampusMapSelectorActivity;

/**
 * The map search's suggestions: the buildings the building list named, each stored with its
 * campus. The search box asks for the names holding what was typed, on the campus shown. A building
 * inserted again for its campus replaces its row, so it stands once.
 */
public class BuildingListProvider extends ContentProvider
{
    private static final String AUTHORITY_SUFFIX = ".BuildingListProvider";
    private static final String TABLE = "buildings";
    private static final String CAMPUS_NAME = "CAMPUS_NAME";

    private SQLiteOpenHelper _helper;

    /**
     * @return where the buildings are inserted and deleted; the authority the manifest and the
     *         searchable configuration name
     */
    public static Uri getContentUri(Context context)
    {
        return Uri.parse("content://" + context.getPackageName() + AUTHORITY_SUFFIX + "/" + TABLE);
    }

    @Override
    public boolean onCreate()
    {
        _helper = new SQLiteOpenHelper(getContext(), "building_list.db", null, 1)
        {
            @Override
            public void onCreate(SQLiteDatabase db)
            {
                // UNIQUE on name and campus with ON CONFLICT REPLACE. Inserting a building again
                // for its campus deletes the old row and adds one with a new _id. The same name on
                // two campuses keeps two rows.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + SearchManager.SUGGEST_COLUMN_TEXT_1 + " TEXT, "
                        + SearchManager.SUGGEST_COLUMN_INTENT_DATA + " TEXT, " + CAMPUS_NAME + " TEXT, UNIQUE (" + SearchManager.SUGGEST_COLUMN_TEXT_1 + ", " + CAMPUS_NAME
                        + ") ON CONFLICT REPLACE);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
            {
            }
        };
        return true;
    }

    /**
     * Answers the search box, which asks .../search_suggest_query/typed text.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // The search box appends the typed text as the last segment. With nothing typed, that
        // segment is search_suggest_query itself, which counts as empty text, so every building
        // matches.
        String typed = uri.getLastPathSegment();
        if (typed == null || SearchManager.SUGGEST_URI_PATH_QUERY.equals(typed))
        {
            typed = "";
        }
        String where = SearchManager.SUGGEST_COLUMN_TEXT_1 + " LIKE ?";
        // Passed as an argument, not pasted into the SQL. A typed % or _ still acts as a LIKE
        // wildcard.
        String[] args = new String[] { "%" + typed + "%" };
        // With no campus selected, suggestions span all campuses.
        MapConfigurationViewObject campus = CampusMapSelectorActivity.getSelectedCampus();
        if (campus != null)
        {
            where += " AND " + CAMPUS_NAME + " = ?";
            args = new String[] { args[0], campus.getName() };
        }
        // Cursor adapters need _id. SUGGEST_COLUMN_INTENT_DATA becomes the data of the intent a
        // picked suggestion sends.
        String[] columns = { "_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA };
        // Sorted by name. SQLite's LIKE ignores case for ASCII letters only.
        return _helper.getReadableDatabase().query(TABLE, columns, where, args, null, null, SearchManager.SUGGEST_COLUMN_TEXT_1);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        // A failed insert returns -1, so the uri then ends in /-1.
        long id = _helper.getWritableDatabase().insert(TABLE, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * An empty selection deletes every building.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return _helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri)
    {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    /**
     * The buildings are only ever replaced as a whole, by delete and insert.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException("The building suggestions are not updated in place");
    }
}
