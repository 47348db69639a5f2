package com.melnofen.android.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melnofen.android.core.util.DataCallUtil;

import java.util.List;

/**
 * Base of the modules' local stores of favourites (bookmarks) and history, each in an SQLite
 * database of its own per campus.
 */
public abstract class BaseFavoritableDao<T>
{
    /**
     * Set by the subclass. Every read and write opens its database through it.
     */
    protected SQLiteOpenHelper _helper;

    /**
     * @return what starts a database file name, so that each campus keeps its own
     */
    public static String getCampusPrefix()
    {
        // For example, campus 12 gives "campus12_".
        return "campus" + DataCallUtil.getCurrentCampus() + "_";
    }

    public abstract void releaseDb();

    public abstract List<T> loadMyFavorites();

    public abstract List<T> loadMyHistory();

    protected SQLiteDatabase getReadableDb()
    {
        // Opening the database may create or upgrade the file on first use, so call this off the
        // main thread.
        return _helper.getReadableDatabase();
    }

    protected SQLiteDatabase getWritableDb()
    {
        // Opening the database may create or upgrade the file on first use, so call this off the
        // main thread.
        return _helper.getWritableDatabase();
    }

    protected long insertOrThrow(String table, String nullColumnHack, ContentValues values)
    {
        // On failure this throws an SQLException instead of returning -1.
        return getWritableDb().insertOrThrow(table, nullColumnHack, values);
    }

    protected int delete(String table, String whereClause, String[] whereArgs)
    {
        // Returns the number of rows deleted.
        return getWritableDb().delete(table, whereClause, whereArgs);
    }

    protected Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit)
    {
        return getReadableDb().query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }
}
