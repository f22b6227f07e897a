/*
 * Reads and writes the contact table through the shared DbOpenHelper. Saving replaces the whole
 * table inside one transaction, and loading returns a map keyed by username. Both methods are
 * synchronized on the DAO instance, so a save and a load on the same instance never run at the
 * same time.
 */
package com.easemob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人表 uers (nick, avatar, username).
 */
public class UserDao {
	public static final String TABLE_NAME = "uers";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_AVATAR = "avatar";

	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 用新的联系人列表替换表中原有的全部联系人.
	 */
	public synchronized void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A closed database is skipped without error, and the save does nothing.
		if (!db.isOpen()) {
			return;
		}
		// The delete and all the inserts share one transaction. If any insert throws,
		// endTransaction runs without setTransactionSuccessful and the old contacts stay.
		db.beginTransaction();
		try {
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_ID, user.getUsername());
				values.put(COLUMN_NAME_NICK, user.getNick());
				values.put(COLUMN_NAME_AVATAR, user.getAvatar());
				// replace (INSERT OR REPLACE) overwrites a row that conflicts under the table's
				// constraints instead of aborting the batch.
				db.replace(TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 用户名 -> 联系人; 表为空时返回空表.
	 */
	public synchronized Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (!db.isOpen()) {
			return users;
		}
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
		while (cursor.moveToNext()) {
			User user = new User(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
			user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
			user.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR)));
			// If two rows have the same username, the later row overwrites the earlier entry in
			// the map.
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}
}
