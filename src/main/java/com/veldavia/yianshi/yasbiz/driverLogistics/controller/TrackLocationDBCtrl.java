/*
 * Runs the SQL for the location table through DBMng. Each static method opens its own DBMng, does
 * a single insert, delete or query and closes it, then copies any cursor rows into
 * YASShipmentLocationInfo objects. Id filters are built as text lists that end in -1, so the list
 * inside the brackets is never empty.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.controller;

import android.content.Context;
import android.database.Cursor;

import com.veldavia.yianshi.DB.DBCondition;
import com.veldavia.yianshi.DB.DBMng;
import com.veldavia.yianshi.DB.Model.YASShipmentLocationInfo;

import java.util.ArrayList;

public class TrackLocationDBCtrl {

	public static YASShipmentLocationInfo getShipmentLocaById(Context context,
			int id) {
		DBMng dbMng = new DBMng(context);
		DBCondition dbCondiction = new DBCondition();
		dbCondiction.Selection = "id = " + id;
		dbMng.open();
		Cursor cursor = dbMng.query("YASShipmentLocationInfo",
				YASShipmentLocationInfo.getColumnColl(), dbCondiction);
		dbMng.close();
		
		YASShipmentLocationInfo info = null;
		// Returns null when no row has that id.
		if (cursor.moveToFirst() ) {
			info = YASShipmentLocationInfo.convertDataToModule(cursor);
		}
		cursor.close();

		return info;
	}
	
	public static long insertShipmentLoca(Context context, YASShipmentLocationInfo info){
		DBMng dbMng = new DBMng(context);
		dbMng.open();
		// Returns the id that DBMng.insert reports for the new row.
		long id = dbMng.insert("YASShipmentLocationInfo",
				YASShipmentLocationInfo.getContentValues(info));
		dbMng.close();
		return id;
	}
	
	public static boolean deleteShipmentlocaByIds(Context context , String... ids){
		// Null or empty ids report success without opening the database, so LocationCacheHelper
		// drops its batch as if the rows had been deleted.
		if(ids == null){
			return true;
		}
		if(ids.length == 0){
			return true;
		}
		String selectionArr = "";
		for(String id : ids){
			selectionArr += id + ",";
		}
		// Example: ids 3 and 7 give "id in (3,7,-1)"; the final -1 closes the comma list.
		selectionArr += "-1";
		DBMng dbMng = new DBMng(context);
		String selStr = "id in (" + selectionArr + ")";
		dbMng.open();
		boolean ret = dbMng.delete("YASShipmentLocationInfo", selStr);
		dbMng.close();
		return ret;
	}

	public static ArrayList<YASShipmentLocationInfo> getAllShipmentLocaList(
			Context context) {
		String selectionArr = "";
		selectionArr += "-1";		
		DBMng dbMng = new DBMng(context);
		DBCondition dbCondiction = new DBCondition();
		// "id not in(-1)" matches every row whose id is not -1, and no limit is set.
		dbCondiction.Selection = "id not in(" + selectionArr + ")";
		dbMng.open();
		Cursor cursor = dbMng.query("YASShipmentLocationInfo",
				YASShipmentLocationInfo.getColumnColl(), dbCondiction);
		dbMng.close();
		
		ArrayList<YASShipmentLocationInfo> infos = new ArrayList<YASShipmentLocationInfo>();
		if (cursor.moveToFirst() ) {
			do {
				YASShipmentLocationInfo info = YASShipmentLocationInfo.convertDataToModule(cursor);
				infos.add(info);
			} while(cursor.moveToNext());

		}
		cursor.close();

		return infos;
	}

	/**
	 * Locked on the class. Example: count 10 with ids 3 and 7 selects "id not in(3,7,-1)" with
	 * limit "0,10", so at most 10 rows from offset 0; null ids give "id not in(-1)".
	 */
	public static synchronized ArrayList<YASShipmentLocationInfo> getShipmentLocaList(
			Context context, int count, String... ids) {
		String selectionArr = "";
		if (ids != null) {
			for (String id : ids) {
				selectionArr += id + ",";
			}
		}
		selectionArr += "-1";
		DBMng dbMng = new DBMng(context);
		DBCondition dbCondiction = new DBCondition();
		dbCondiction.Selection = "id not in(" + selectionArr + ")";
		dbCondiction.Limit = "0," + count;
		dbMng.open();
		Cursor cursor = dbMng.query("YASShipmentLocationInfo",
				YASShipmentLocationInfo.getColumnColl(), dbCondiction);
		dbMng.close();
		
		ArrayList<YASShipmentLocationInfo> infos = new ArrayList<YASShipmentLocationInfo>();
		if (cursor.moveToFirst() ) {
			do {
				YASShipmentLocationInfo info = YASShipmentLocationInfo.convertDataToModule(cursor);
				infos.add(info);
			} while(cursor.moveToNext());

		}
		cursor.close();

		return infos;
	}

}
