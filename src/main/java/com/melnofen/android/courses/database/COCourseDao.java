/*
 * Stores a user's course favorites and course view history in a local SQLite database with two
 * tables that share the course columns; only the history table adds a creation time. getCourseDao
 * hands out one shared instance, which owns a DatabaseHelper that creates the tables and adds
 * display_name when upgrading from versions below 5. The load methods query through a
 * SQLiteQueryBuilder limited to the projection map, and marshallCursorToCourses turns the rows
 * into COCourseViewObject entries. History results are then passed to HistoryAggregationUtil.
 * Inserts and deletes go through the inherited insertOrThrow and delete.
 */
package com.melnofen.android.courses.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.melnofen.android.core.database.BaseFavoritableDao;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.HistoryAggregationUtil;
import com.melnofen.android.courses.uiwrapper.COCourseViewObject;
import com.melnofen.shared.Logr;
import com.melnofen.shared.xml.central.courses.COCourse;

import java.util.List;
import java.util.Map;

public class COCourseDao extends BaseFavoritableDao<COCourseViewObject> {

	public static final String COURSE_NAME = "course_name";
	public static final String COURSE_NUMBER = "course_number";
	public static final String COURSE_ID = "course_id";
	public static final String DATE_CREATED = "dt_created";
	public static final String PARENT_ID = "parent_id";
	public static final String DISPLAY_NAME = "display_name";

	private static final String DATABASE_NAME = "tccourses";
	/**
	 * Raising this value makes the helper run onUpgrade on existing databases, and onUpgrade only
	 * handles upgrades from versions below 5.
	 */
	private static final int DATABASE_VERSION = 5;
	public static final String FAVORITES_TABLE = "coursesbookmarks";
	public static final String HISTORY_TABLE = "coursesmostrecent";

	/**
	 * Holds the context of the first caller of getCourseDao, because the singleton keeps it; each
	 * COCourseViewObject built from a row receives it.
	 */
	private Context _context;

	/**
	 * Lists the columns the query builder may return. With a null projection every entry here is
	 * selected, so dt_created is never read back even though history rows are sorted by it.
	 */
	private static Map<String, String> _projectionMap;

	private static COCourseDao _instance = null;

	static {
		_projectionMap = CollectionUtil.newHashMap();
		_projectionMap.put("_id", "_id");
		_projectionMap.put(COURSE_NAME, COURSE_NAME);
		_projectionMap.put(COURSE_NUMBER, COURSE_NUMBER);
		_projectionMap.put(COURSE_ID, COURSE_ID);
		_projectionMap.put(DISPLAY_NAME, DISPLAY_NAME);
		_projectionMap.put(PARENT_ID, PARENT_ID);
	}

	/**
	 * Creates the single instance lazily; later calls return it unchanged and ignore their context
	 * argument.
	 */
	public static COCourseDao getCourseDao(Context context) {
		if (_instance == null) {
			_instance = new COCourseDao(context);
		}
		return _instance;
	}

	private COCourseDao(Context context) {
		_context = context;
		_helper = new DatabaseHelper(getContext());
	}

	@Override
	public void releaseDb() {
		_helper.close();
	}

	@Override
	public List<COCourseViewObject> loadMyFavorites() {
		return doLoadFavorites(null);
	}

	private List<COCourseViewObject> doLoadFavorites(final String courseId) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(FAVORITES_TABLE);
		qb.setProjectionMap(_projectionMap);
		if (courseId != null) {
			// sqlEscapeString quotes the id and doubles any embedded quotes, so the id O'Neil
			// becomes the literal 'O''Neil'.
			qb.appendWhere(COURSE_ID + " = " + DatabaseUtils.sqlEscapeString(courseId));
		}
		SQLiteDatabase db = getReadableDb();

		String sortOrder = COURSE_NAME + " asc";

		// All selection arguments are null because the only filter is the where clause appended
		// above; rows come back ordered by course name.
		Cursor cur = qb.query(db, null, null, null, null, null, sortOrder);
		return marshallCursorToCourses(cur);
	}

	@Override
	public List<COCourseViewObject> loadMyHistory() {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(HISTORY_TABLE);
		qb.setProjectionMap(_projectionMap);

		SQLiteDatabase db = getReadableDb();

		// Puts the newest visits first, using the millisecond timestamp that insertHistory writes
		// to dt_created.
		String sortOrder = DATE_CREATED + " desc";

		Cursor cur = qb.query(db, null, null, null, null, null, sortOrder);
		List<COCourseViewObject> rawCourseList = marshallCursorToCourses(cur);
		HistoryAggregationUtil<COCourseViewObject> hau = new HistoryAggregationUtil<COCourseViewObject>();
		// insertHistory adds a new row on every call, so one course can appear in several rows;
		// this newest-first raw list is what removeDuplicates receives.
		return hau.removeDuplicates(rawCourseList);
	}

	private List<COCourseViewObject> marshallCursorToCourses(Cursor cur) {
		List<COCourseViewObject> courses = CollectionUtil.newArrayList();
		Logr.debug("Got cur <" + cur + ">");
		// A null cursor, or one with no rows, yields an empty list; a non-null cursor is always
		// closed after it is read.
		if (cur != null) {
			if (cur.moveToFirst()) {
				// The column indexes are looked up once, before the loop. All five columns are in
				// the projection map, so each lookup finds its column.
				int courseNameCol = cur.getColumnIndex(COURSE_NAME);
				int courseNumberCol = cur.getColumnIndex(COURSE_NUMBER);
				int courseIdCol = cur.getColumnIndex(COURSE_ID);
				int parentIdCol = cur.getColumnIndex(PARENT_ID);
				int displayNameCol = cur.getColumnIndex(DISPLAY_NAME);

				do {
					COCourseViewObject entry = new COCourseViewObject(_context);
					entry.setAll(cur.getString(courseNameCol), cur.getString(courseNumberCol),
							cur.getString(courseIdCol), cur.getString(parentIdCol),
							cur.getString(displayNameCol), null);

					courses.add(entry);
				}
				while (cur.moveToNext());

			}
			cur.close();
		}

		return courses;
	}

	public boolean isAlreadyAFavorite(final String courseId) {
		List<COCourseViewObject> matchingFavs = doLoadFavorites(courseId);
		// Reuses the favorites query filtered to this id, so any matching row makes the result
		// true.
		return !matchingFavs.isEmpty();
	}

	public void insertHistory(final COCourse entry) {

		Long now = Long.valueOf(System.currentTimeMillis());

		ContentValues values = new ContentValues();
		values.put(COURSE_NAME, entry.getName());
		values.put(COURSE_NUMBER, entry.getNumber());
		values.put(COURSE_ID, entry.getCourseId());
		values.put(PARENT_ID, entry.getParentId());
		values.put(DISPLAY_NAME, entry.getDisplayName());
		values.put(DATE_CREATED, now);

		long id = insertOrThrow(HISTORY_TABLE, COURSE_ID, values);
		if (id == 0L) {
			throw new SQLException("Failed to insert history row");
		}
	}

	/**
	 * Adds a row without checking for an existing favorite with the same id; calling
	 * isAlreadyAFavorite first avoids duplicate rows.
	 */
	public void insertFavorite(final COCourse entry) {
		ContentValues values = new ContentValues();
		values.put(COURSE_NAME, entry.getName());
		values.put(COURSE_NUMBER, entry.getNumber());
		values.put(COURSE_ID, entry.getCourseId());
		values.put(PARENT_ID, entry.getParentId());
		values.put(DISPLAY_NAME, entry.getDisplayName());

		long id = insertOrThrow(FAVORITES_TABLE, COURSE_ID, values);
		if (id == 0L) {
			throw new SQLException("Failed to insert favorite");
		}
	}

	public Context getContext() {
		return _context;
	}

	public int deleteFavorite(final String courseId) {
		// String.valueOf turns a null id into the text null, so the clause becomes
		// course_id='null'.
		return delete(FAVORITES_TABLE, COURSE_ID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(courseId)), null);
	}

	public int clearHistory() {
		return delete(HISTORY_TABLE, "", null);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// The file name is the campus prefix followed by tccourses, so each different prefix
			// value gives a separate database file.
			super(context, getCampusPrefix() + DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String createFavoritesTable = "CREATE TABLE " + FAVORITES_TABLE + " (" + "_id"
					+ " INTEGER PRIMARY KEY," + COURSE_NAME + " VARCHAR(256),"
					+ COURSE_NUMBER + " VARCHAR(256)," + COURSE_ID + " VARCHAR(256)," + DISPLAY_NAME + " VARCHAR(256)," + PARENT_ID + " VARCHAR(256)" + ");";
			Logr.debug("Creating favorites table: " + createFavoritesTable);
			db.execSQL(createFavoritesTable);

			String createHistoryTable = "CREATE TABLE " + HISTORY_TABLE
					+ " (" + "_id" + " INTEGER PRIMARY KEY," + COURSE_NAME + " VARCHAR(256),"
					+ COURSE_NUMBER + " VARCHAR(256)," + COURSE_ID + " VARCHAR(256)," + PARENT_ID +" VARCHAR(256),"+ DISPLAY_NAME + " VARCHAR(256),"
					+ DATE_CREATED + " VARCHAR(256)" + ");";
			Logr.debug("Creating history table: " + createHistoryTable);
			db.execSQL(createHistoryTable);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Any database below version 5, for example version 4, gets display_name added to both
			// tables. Existing rows hold null in the new column until new inserts set it.
			if (oldVersion < 5) {
				String alterFavoritesTable = "ALTER TABLE "
						+ FAVORITES_TABLE
						+ " ADD COLUMN " +
						DISPLAY_NAME + " VARCHAR(256);";
				Logr.debug("Adding display_name to favorites table: " + alterFavoritesTable);
				db.execSQL(alterFavoritesTable);

				String alterHistoryTable = "ALTER TABLE "
						+ HISTORY_TABLE
						+ " ADD COLUMN " +
						DISPLAY_NAME + " VARCHAR(256);";
				Logr.debug("Adding display_name to history table: " + alterHistoryTable);
				db.execSQL(alterHistoryTable);
			}
		}
	}
}
