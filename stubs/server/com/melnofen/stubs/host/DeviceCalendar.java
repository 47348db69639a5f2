/*
 * Serves only the events and calendars paths of the calendar authority, from an in-memory SQLite
 * database holding one calendar; other paths that the device's calendar provider serves, such as
 * reminders or instances, throw IllegalArgumentException here.
 */
package com.melnofen.stubs.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

/**
 * Stand-in for the device's calendar provider, which Robolectric does not have: CalendarContract's
 * events and calendars tables (the columns the program writes) in an in-memory SQLite database,
 * with one calendar. install() registers it for the test under way.
 */
public class DeviceCalendar extends ContentProvider
{
    private SQLiteDatabase _db;

    public static DeviceCalendar install()
    {
        return Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate()
    {
        _db = SQLiteDatabase.create(null);
        _db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT, dtstart INTEGER, dtend INTEGER,"
                + " allDay INTEGER, eventTimezone TEXT, description TEXT, eventLocation TEXT)");
        _db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        _db.execSQL("INSERT INTO calendars (name) VALUES (?)", new Object[] {"Device"});
        return true;
    }

    /**
     * @return the table the address names: content://com.android.calendar/events or /calendars
     */
    private static String table(Uri uri)
    {
        String table = uri.getPathSegments().get(0);
        if (!table.equals("events") && !table.equals("calendars"))
        {
            throw new IllegalArgumentException("No such calendar table: " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return _db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return ContentUris.withAppendedId(uri, _db.insertOrThrow(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return _db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return _db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }
}
