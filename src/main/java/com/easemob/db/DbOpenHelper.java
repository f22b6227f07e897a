/*
 * Manages one shared SQLite helper that creates the app's local tables on first open and migrates
 * older schemas up to version 10. getInstance builds the helper from the application context and
 * returns it on later calls; onCreate runs every CREATE statement, while onUpgrade runs each step
 * the old version predates. closeDB closes the database and drops the shared helper, so the next
 * getInstance call builds a new one.
 */
package com.easemob.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.easemob.applib.controller.HXSDKHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;

public class DbOpenHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes Android call onUpgrade for existing databases, so each schema
	 * change needs a guarded step there and the same change in onCreate.
	 */
	private static final int DATABASE_VERSION = 10;

	private static DbOpenHelper instance;

	private static final String USERNAME_TABLE_CREATE = "CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";

	private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, yasUserName TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";

	private static final String CREATE_PREF_TABLE = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";

	/**
	 * Assembled in the static block below from the model's column-name constants, so renaming a
	 * constant changes the SQL; every column is nullable and there is no primary key.
	 */
	private static final String CREATE_YAS_USER_TABLE;
	private static final String ALTER_YAS_HOME_CONTENT_TABLE = "ALTER TABLE YASHomeContent ADD COLUMN LinkURL TEXT;";

	static {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ");
		builder.append(YASUserInfoWithHXUser.TABLE_NAME);
		builder.append(" (");

		builder.append(YASUserInfoWithHXUser.HX_USER_NAME);
		builder.append(" TEXT, ");

		builder.append(YASUserInfoWithHXUser.YAS_USER_ID);
		builder.append(" INTEGER, ");

		builder.append(YASUserInfoWithHXUser.YAS_USER_NAME);
		builder.append(" TEXT, ");

		builder.append(YASUserInfoWithHXUser.SIGNATURE);
		builder.append(" TEXT, ");

		builder.append(YASUserInfoWithHXUser.YAS_NAME);
		builder.append(" TEXT, ");

		builder.append(YASUserInfoWithHXUser.NICKNAME);
		builder.append(" TEXT, ");

		builder.append(YASUserInfoWithHXUser.GENDER);
		builder.append(" TEXT, ");

		builder.append(YASUserInfoWithHXUser.COMPANY);
		builder.append(" TEXT, ");

		builder.append(YASUserInfoWithHXUser.IS_VENDOR);
		builder.append(" INTEGER, ");

		builder.append(YASUserInfoWithHXUser.TITLE);
		builder.append(" TEXT, ");

		builder.append(YASUserInfoWithHXUser.AVATAR_FILE_PATH);
		builder.append(" TEXT, ");

		builder.append(YASUserInfoWithHXUser.PHONE_NUMBER);
		builder.append(" TEXT");

		builder.append(");");
		CREATE_YAS_USER_TABLE = builder.toString();
	}

	private static final String ALTER_YAS_USER_INFO_TABLE_POINT_BALANCE = "ALTER TABLE YASUserInfo ADD COLUMN pointsBalance REAL;";
	private static final String ALTER_YAS_USER_INFO_TABLE_REFERRER_CODE = "ALTER TABLE YASUserInfo ADD COLUMN referrerCode TEXT;";
	private static final String CREATE_YAS_USER_INFO_TABLE = "CREATE TABLE YASUserInfo (YASUserId TEXT, pointsBalance REAL, referrerCode TEXT, YASPassword TEXT);";
	private static final String CREATE_YAS_HOME_CONTENT_TABLE = "CREATE TABLE YASHomeContent (YASUserId TEXT, YASPassword TEXT, LinkURL TEXT);";
	private static final String CREATE_YAS_SHIPMENT_LOCATION_INFO_TABLE = "CREATE TABLE YASShipmentLocationInfo (id INTEGER PRIMARY KEY AUTOINCREMENT,shipmentTrackId INTEGER,latitude REAL,longitude REAL,provider TEXT,creationdate TEXT); ";
    private DbOpenHelper(Context context) {
		super(context, getUserDatabaseName(), null, DATABASE_VERSION);
	}

	/**
	 * Wraps the application context, so the shared helper holds no reference to a short-lived
	 * Activity.
	 */
	public static DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbOpenHelper(context.getApplicationContext());
		}

		return instance;
	}

	/**
	 * The file name returned is fixed, so whichever id is logged, all sessions open the same
	 * database file.
	 */
	private static String getUserDatabaseName() {
		Log.e("getUserDatabaseName", HXSDKHelper.getInstance().getHXId() + "_demo.db" );
		return "GONGCHENGBANG.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(USERNAME_TABLE_CREATE);
		db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
		db.execSQL(CREATE_PREF_TABLE);
		db.execSQL(CREATE_YAS_USER_TABLE);
		db.execSQL(CREATE_YAS_USER_INFO_TABLE);
		db.execSQL(CREATE_YAS_HOME_CONTENT_TABLE);
        db.execSQL(CREATE_YAS_SHIPMENT_LOCATION_INFO_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Steps are cumulative and run in version order; for example, oldVersion 3 skips the first
		// two blocks, creates the YAS user, user-info, home-content and shipment tables, and skips
		// both ALTER blocks.
		if (oldVersion < 2) {

			String sql = "ALTER TABLE uers ADD COLUMN avatar TEXT ;";

			db.execSQL(sql);
		}

        if (oldVersion < 3) {
        	db.execSQL(CREATE_PREF_TABLE);
        }

		if(oldVersion < 4) {
			db.execSQL(CREATE_YAS_USER_TABLE);
		}

		if(oldVersion < 5){
			db.execSQL(CREATE_YAS_USER_INFO_TABLE);
		}

		if(oldVersion < 6){
			db.execSQL(CREATE_YAS_HOME_CONTENT_TABLE);
		}

		// tables created above already contain these columns
		if(oldVersion >= 5 && oldVersion < 8){
			db.execSQL(ALTER_YAS_USER_INFO_TABLE_POINT_BALANCE);
			db.execSQL(ALTER_YAS_USER_INFO_TABLE_REFERRER_CODE);
		}

        if(oldVersion < 9){
            db.execSQL(CREATE_YAS_SHIPMENT_LOCATION_INFO_TABLE);
        }
		// The range starts at 6 because databases below 6 get YASHomeContent from the CREATE step,
		// which already has LinkURL; adding it again would fail.
		if(oldVersion >= 6 && oldVersion < 10){
			db.execSQL(ALTER_YAS_HOME_CONTENT_TABLE);
		}
	}

	/**
	 * Any failure while closing is only printed, so this method never throws, and instance is
	 * cleared even when closing fails.
	 */
	public void closeDB() {
		if (instance != null) {
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
}
