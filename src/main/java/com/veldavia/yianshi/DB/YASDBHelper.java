package com.veldavia.yianshi.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.easemob.db.DbOpenHelper;
import com.veldavia.yianshi.DB.Model.YASHomeContent;
import com.veldavia.yianshi.DB.Model.YASUserInfo;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides static helpers that read and write three tables through DbOpenHelper's shared database:
 * per-user rows described by YASUserInfoWithHXUser's column constants, a YASUserInfo table kept at
 * one row, and a YASHomeContent list. Each method gets its own database handle from the helper.
 * Each maps model fields to columns through ContentValues when writing and through Cursor column
 * lookups when reading, so a table's save and load methods must agree on column names. Every
 * method is static synchronized, so calls into this class run one at a time on the class lock.
 */
public class YASDBHelper {
	
	/**
	 * Each entry is written as its own delete-then-insert with no surrounding transaction, so a
	 * failure partway through leaves the earlier entries saved. An empty list changes nothing.
	 */
	public synchronized static void saveYASUsers(Context context, List<YASUserInfoWithHXUser> userList) {
		SQLiteDatabase db = DbOpenHelper.getInstance(context).getWritableDatabase();
		if (!db.isOpen())
			return;
		
		for (YASUserInfoWithHXUser user: userList) {
			// 只替换本批用户的旧记录, 其他批次和其他页面保存的用户保留
			db.delete(YASUserInfoWithHXUser.TABLE_NAME, "LOWER(" + YASUserInfoWithHXUser.HX_USER_NAME + ") = ?", new String[] { user.getHxUserName().toLowerCase() });
			ContentValues cv = new ContentValues();
			cv.put(YASUserInfoWithHXUser.HX_USER_NAME, user.getHxUserName());
			cv.put(YASUserInfoWithHXUser.YAS_USER_ID, user.getYasUserId());
			cv.put(YASUserInfoWithHXUser.YAS_USER_NAME, user.getYasUserName());
			cv.put(YASUserInfoWithHXUser.YAS_NAME, user.getYasName());
			cv.put(YASUserInfoWithHXUser.NICKNAME, user.getNickName());
			cv.put(YASUserInfoWithHXUser.GENDER, user.getGender());
			cv.put(YASUserInfoWithHXUser.COMPANY, user.getCompany());
			cv.put(YASUserInfoWithHXUser.TITLE, user.getTitle());
			cv.put(YASUserInfoWithHXUser.PHONE_NUMBER, user.getPhoneNumer());
			cv.put(YASUserInfoWithHXUser.SIGNATURE, user.getSignature());
			cv.put(YASUserInfoWithHXUser.IS_VENDOR, user.isVendor() ? 1 : 0);
			cv.put(YASUserInfoWithHXUser.AVATAR_FILE_PATH, user.getAvatarFilePath());
			
			//保存变化实体到数据库
			db.insert(YASUserInfoWithHXUser.TABLE_NAME, null, cv);
		}
	}
	
	/**
	 * Returns every stored row in cursor order. An empty table gives an empty list rather than
	 * null.
	 */
	public synchronized static ArrayList<YASUserInfoWithHXUser> getYasUsers(Context context) {
		ArrayList<YASUserInfoWithHXUser> users = new ArrayList<YASUserInfoWithHXUser>();
		
		SQLiteDatabase db = DbOpenHelper.getInstance(context).getReadableDatabase();
		
		Cursor c = db.rawQuery("SELECT * FROM " + YASUserInfoWithHXUser.TABLE_NAME, null);
		c.moveToFirst();
		if(c != null && c.getCount() > 0) {
			do {
				YASUserInfoWithHXUser user = new YASUserInfoWithHXUser();
				
				user.setHxUserName(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.HX_USER_NAME)));
				user.setYasUserId(c.getInt(c.getColumnIndex(YASUserInfoWithHXUser.YAS_USER_ID)));
				user.setYasUserName(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.YAS_USER_NAME)));
				user.setYasName(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.YAS_NAME)));
				user.setNickName(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.NICKNAME)));
				user.setGender(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.GENDER)));
				user.setCompany(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.COMPANY)));
				user.setTitle(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.TITLE)));
				user.setPhoneNumer(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.PHONE_NUMBER)));
				user.setSignature(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.SIGNATURE)));
				user.setAvatarFilePath(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.AVATAR_FILE_PATH)));
				// Any nonzero stored value maps to true, the reverse of the 1/0 written by
				// saveYASUsers and updateYASUSer.
				user.setIsVendor(c.getInt(c.getColumnIndex(YASUserInfoWithHXUser.IS_VENDOR)) == 0 ? false : true);
				
				users.add(user);
			} while (c.moveToNext());
		}
		c.close();
		return users;
	}
	
	/**
	 * Works as an upsert keyed on the numeric user id rather than on the name used by
	 * saveYASUsers. It inserts when no row has this id. Otherwise it rewrites every column of all
	 * rows with that id, including the name.
	 */
	public synchronized static void updateYASUSer(Context context, YASUserInfoWithHXUser user) {
		SQLiteDatabase db = DbOpenHelper.getInstance(context).getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + YASUserInfoWithHXUser.TABLE_NAME + " where " + YASUserInfoWithHXUser.YAS_USER_ID + " =?",
				               new String[] { String.valueOf(user.getYasUserId()) });
		// The cursor is used only for its count and is closed before the write in both branches.
		if(c.getCount() == 0) {
			c.close();
			ContentValues cv = new ContentValues();
			cv.put(YASUserInfoWithHXUser.HX_USER_NAME, user.getHxUserName());
			cv.put(YASUserInfoWithHXUser.YAS_USER_ID, user.getYasUserId());
			cv.put(YASUserInfoWithHXUser.YAS_USER_NAME, user.getYasUserName());
			cv.put(YASUserInfoWithHXUser.YAS_NAME, user.getYasName());
			cv.put(YASUserInfoWithHXUser.NICKNAME, user.getNickName());
			cv.put(YASUserInfoWithHXUser.GENDER, user.getGender());
			cv.put(YASUserInfoWithHXUser.COMPANY, user.getCompany());
			cv.put(YASUserInfoWithHXUser.TITLE, user.getTitle());
			cv.put(YASUserInfoWithHXUser.PHONE_NUMBER, user.getPhoneNumer());
			cv.put(YASUserInfoWithHXUser.SIGNATURE, user.getSignature());
			cv.put(YASUserInfoWithHXUser.IS_VENDOR, user.isVendor() ? 1 : 0);
			cv.put(YASUserInfoWithHXUser.AVATAR_FILE_PATH, user.getAvatarFilePath());
			
			//保存变化实体到数据库
			db.insert(YASUserInfoWithHXUser.TABLE_NAME, null, cv);
		} else {
			c.close();
			ContentValues cv = new ContentValues();
			cv.put(YASUserInfoWithHXUser.HX_USER_NAME, user.getHxUserName());
			cv.put(YASUserInfoWithHXUser.YAS_USER_ID, user.getYasUserId());
			cv.put(YASUserInfoWithHXUser.YAS_USER_NAME, user.getYasUserName());
			cv.put(YASUserInfoWithHXUser.YAS_NAME, user.getYasName());
			cv.put(YASUserInfoWithHXUser.NICKNAME, user.getNickName());
			cv.put(YASUserInfoWithHXUser.GENDER, user.getGender());
			cv.put(YASUserInfoWithHXUser.COMPANY, user.getCompany());
			cv.put(YASUserInfoWithHXUser.TITLE, user.getTitle());
			cv.put(YASUserInfoWithHXUser.PHONE_NUMBER, user.getPhoneNumer());
			cv.put(YASUserInfoWithHXUser.SIGNATURE, user.getSignature());
			cv.put(YASUserInfoWithHXUser.IS_VENDOR, user.isVendor() ? 1 : 0);
			cv.put(YASUserInfoWithHXUser.AVATAR_FILE_PATH, user.getAvatarFilePath());
			
			//更新
			db.update(YASUserInfoWithHXUser.TABLE_NAME, cv, YASUserInfoWithHXUser.YAS_USER_ID + "=?",
					new String[] { String.valueOf(user.getYasUserId()) });
		}
	}
	
	/**
	 * hxUserName must not be null because it is lowercased first. When no row matches, the result
	 * is a freshly constructed object rather than null. When several rows match
	 * case-insensitively, only the first row the cursor returns is used.
	 */
	public synchronized static YASUserInfoWithHXUser getYasUserByHXUserName(Context context, String hxUserName) {
		YASUserInfoWithHXUser user = new YASUserInfoWithHXUser();
		hxUserName = hxUserName.toLowerCase();
		SQLiteDatabase db = DbOpenHelper.getInstance(context).getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + YASUserInfoWithHXUser.TABLE_NAME + " where LOWER(" + YASUserInfoWithHXUser.HX_USER_NAME + ") = ?",
				               new String[] { hxUserName });
		if(c.getCount() > 0) {
			c.moveToFirst();
			user.setHxUserName(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.HX_USER_NAME)));
			user.setYasUserId(c.getInt(c.getColumnIndex(YASUserInfoWithHXUser.YAS_USER_ID)));
			user.setYasUserName(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.YAS_USER_NAME)));
			user.setYasName(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.YAS_NAME)));
			user.setNickName(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.NICKNAME)));
			user.setGender(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.GENDER)));
			user.setCompany(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.COMPANY)));
			user.setTitle(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.TITLE)));
			user.setPhoneNumer(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.PHONE_NUMBER)));
			user.setSignature(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.SIGNATURE)));
			user.setAvatarFilePath(c.getString(c.getColumnIndex(YASUserInfoWithHXUser.AVATAR_FILE_PATH)));
			user.setIsVendor(c.getInt(c.getColumnIndex(YASUserInfoWithHXUser.IS_VENDOR)) == 0 ? false : true);
		}
		c.close();
		return user;
	}
	
	/**
	 * Clearing the table and inserting inside one transaction keeps YASUserInfo at one row.
	 * Calling setTransactionSuccessful before endTransaction makes the delete and insert commit
	 * together.
	 */
	synchronized public static void updateYASUserInfo(Context context, YASUserInfo user) {
		ContentValues cv = new ContentValues();
        cv.put("YASUserId", user.getUserId());
        cv.put("YASPassword", user.getPwd());
        cv.put("pointsBalance", user.getPointsBalance());
        cv.put("referrerCode", user.getReferrerCode());
        //save db
        SQLiteDatabase sqliteDatabase = DbOpenHelper.getInstance(context).getWritableDatabase();
        sqliteDatabase.beginTransaction();
        Log.e("yasaaa currentUsername2", user.getUserId());
        sqliteDatabase.delete("YASUserInfo", null, null);
        sqliteDatabase.insert("YASUserInfo", null, cv);
        sqliteDatabase.setTransactionSuccessful();
        sqliteDatabase.endTransaction();
	}
	
	/**
	 * Reads only the first row, which is the single row kept by updateYASUserInfo. An empty table
	 * returns a default-constructed object.
	 */
	synchronized public static YASUserInfo getYASUserInfo(Context context) {
		YASUserInfo user = new YASUserInfo();
		SQLiteDatabase sqliteDatabase = DbOpenHelper.getInstance(context).getReadableDatabase();
		Cursor c = sqliteDatabase.rawQuery("SELECT * FROM " + "YASUserInfo", null);
		if (c != null) {
			Log.e("cursor.size", String.valueOf(c.getCount()));
			if (c.getCount() == 0) {
				c.close();
				return user;
			}
			c.moveToFirst();
			user.setUserId(c.getString(c.getColumnIndex("YASUserId")));
			user.setPwd(c.getString(c.getColumnIndex("YASPassword")));
			user.setPointsBalance(c.getDouble(c.getColumnIndex("pointsBalance")));
			user.setReferrerCode(c.getString(c.getColumnIndex("referrerCode")));
			c.close();
		} else {
			c.close();
			return user;
		}
		return user;
	}
	
	/**
	 * Replaces the whole list in one transaction, so an empty list simply clears the table.
	 */
	synchronized public static void updateYASHomeContent(Context context, List<YASHomeContent> homeContents) {
		SQLiteDatabase sqliteDatabase = DbOpenHelper.getInstance(context).getWritableDatabase();
        sqliteDatabase.beginTransaction();
        sqliteDatabase.delete("YASHomeContent", null, null);
        for (int i = 0; i < homeContents.size(); i++) {
        	ContentValues cv = new ContentValues();
        	// The description goes into the YASUserId column and the url into YASPassword.
        	// getYASHomeContentList reads them back from those same columns, so any rename must
        	// change both methods together.
        	cv.put("YASUserId", homeContents.get(i).getDesc());
            cv.put("YASPassword", homeContents.get(i).getUrl());
            cv.put("LinkURL", homeContents.get(i).getLinkUrl());
            sqliteDatabase.insert("YASHomeContent", null, cv);
        }
        sqliteDatabase.setTransactionSuccessful();
        sqliteDatabase.endTransaction();
	}
	
	/**
	 * Returns rows in the order the cursor yields them. An empty table gives an empty list.
	 */
	synchronized public static List<YASHomeContent> getYASHomeContentList(Context context) {
		List<YASHomeContent> list = new ArrayList<YASHomeContent>();
		SQLiteDatabase sqliteDatabase = DbOpenHelper.getInstance(context).getWritableDatabase();
		Cursor c = sqliteDatabase.rawQuery("SELECT * FROM " + "YASHomeContent", null);
		if (c.getCount() > 0) {
			c.moveToFirst();
            do {
            	YASHomeContent obj = new YASHomeContent();
            	obj.setDesc(c.getString(c.getColumnIndex("YASUserId")));
				obj.setUrl(c.getString(c.getColumnIndex("YASPassword")));
				obj.setLinkUrl(c.getString(c.getColumnIndex("LinkURL")));
				list.add(obj);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}
	
}
