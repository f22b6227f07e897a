/*
 * Wraps one SQLiteDatabase handle taken from DbOpenHelper's shared instance, with mIsOpen
 * recording whether open() has run so that close, insert, query and rawQuery can return early
 * before it has. The static getData* helpers read a named column from a cursor's current row.
 * query and rawQuery move their cursors to the first row before returning, so callers can read
 * that row at once.
 */
package com.veldavia.yianshi.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.db.DbOpenHelper;
import com.veldavia.yianshi.utils.DateUtilities;

import java.text.ParseException;
import java.util.Date;

public class DBMng {

	private Context mContext = null;
	private SQLiteDatabase mDB = null;
	private boolean mIsOpen = false;

	public DBMng(Context context) {
		mContext = context;
	}

	/**
	 * Reads from whatever row the cursor is positioned on, so the caller must have moved it onto a
	 * valid row first.
	 */
	public static double getDataDouble(Cursor cursor, String field) {
		return cursor.getDouble(cursor.getColumnIndex(field));
	}
	
	public static String getDataString(Cursor cursor, String field) {
		return cursor.getString(cursor.getColumnIndex(field));
	}

	public static int getDataInt(Cursor cursor, String field) {
		return cursor.getInt(cursor.getColumnIndex(field));
	}

	/**
	 * The value is stored as an integer and only 1 counts as true, so 0, 2 or -1 all give false.
	 */
	public static boolean getDataBoolean(Cursor cursor, String field) {
		int data = cursor.getInt(cursor.getColumnIndex(field));
		return data == 1;
	}

	/**
	 * Expects text such as "2020-01-31 08:05:00". If parsing throws ParseException, the stack
	 * trace is printed and null is returned.
	 */
	public static Date getDataDate(Cursor cursor, String field) {
		String data = getDataString(cursor, field);
		
		Date d = null;
		try {
			d = DateUtilities.getDateFromString(data, "yyyy-MM-dd HH:mm:ss");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		return d;
	}

	public void open() {
		mDB = DbOpenHelper.getInstance(mContext).getReadableDatabase();
		mIsOpen = true;
	}

	/**
	 * The guard makes a second close, or a close before open, do nothing.
	 */
	public void close() {
		if (!mIsOpen)
			return;
		
		mDB.close();
		mIsOpen = false;
	}

	/**
	 * Returns 0 when not open. Otherwise it returns SQLiteDatabase.insert's row id, which is -1
	 * when the insert fails.
	 */
	public long insert(String dbName, ContentValues values) {
		if (!mIsOpen)
			return 0;
		
		return mDB.insert(dbName, null, values);
	}

	/**
	 * There is no open check here, so open() must already have run. The selection is used as raw
	 * SQL with no bind arguments, and the method returns true only when at least one row was
	 * removed.
	 */
	public boolean delete(String dbName, String selection) {
		boolean ret = false;
		
		int ret_delete = mDB.delete(dbName, selection, null);
		ret = ret_delete > 0;
		
		return ret;
	}

	public boolean update(String dbName, ContentValues values, String selection) {
		boolean ret = false;
		
		int n =  mDB.update(dbName, values, selection, null);
		ret = n > 0 ;
		
		return ret;
	}

	public void execSQL(String sql, Object[] bindArgs) {
		mDB.execSQL(sql, bindArgs);
	}
	
	public void execSQL(String sql) {
		mDB.execSQL(sql);
	}
	
	/**
	 * The first argument true asks for DISTINCT rows, so identical result rows collapse into one.
	 * A null condition selects every row with no ordering or limit. On an empty result,
	 * moveToFirst leaves the cursor before the first row.
	 */
	public Cursor query(String dbName, String[] columns, DBCondition dbCondition) {
		if (!mIsOpen)
			return null;

		Cursor cursor = null;
		if (dbCondition != null) {
		cursor = mDB.query(true, dbName, columns, dbCondition.Selection,
					dbCondition.SelectionArgs, dbCondition.GroupBy,
					dbCondition.Having, dbCondition.OrderBy, dbCondition.Limit);
		} else {
			cursor = mDB.query(true, dbName, columns, null, null, null, null, null, null);
		}

		if (cursor != null && !cursor.isClosed())
			cursor.moveToFirst();
		return cursor;
	}

	public Cursor rawQuery(String sql) {
		if (!mIsOpen)
			return null;
		
		Cursor cursor = mDB.rawQuery(sql, null);
		if (cursor == null)
			return null;
		
		cursor.moveToFirst();
		
		return cursor;
	}
}
