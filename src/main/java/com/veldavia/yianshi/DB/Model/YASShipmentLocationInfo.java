/*
 * Maps one row of the YASShipmentLocationInfo table to an object and back. getColumnColl names the
 * columns to query, convertDataToModule builds an object from a cursor row, and getContentValues
 * turns an object into values for writing. The column constants are the shared link between the
 * three.
 */
package com.veldavia.yianshi.DB.Model;

import android.content.ContentValues;
import android.database.Cursor;

import com.veldavia.yianshi.DB.DBMng;
import com.veldavia.yianshi.utils.DateUtilities;

import java.util.Date;

public class YASShipmentLocationInfo  {
	public static final String TABLE_NAME = "YASShipmentLocationInfo";
	public static final String COL_ID = "id";
	public static final String COL_SHIPMENTTRACKID = "shipmentTrackId";
	public static final String COL_LATITUDE = "latitude";
	public static final String COL_LONGITUDE = "longitude";
	public static final String COL_CREATIONDATE = "creationdate";
	public static final String COL_PROVIDER = "provider";
	
	private int id = 0; // id in database
	private int shipmentTrackId = 0;
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Defaults to the moment of construction; convertDataToModule replaces it with the stored
	 * value.
	 */
	private Date creationdate = new Date();
	private String provider = "";
	
	
	/**
	 * Lists all six columns, id included, in declaration order, so a query using it returns every
	 * field that convertDataToModule reads.
	 */
	public static String[] getColumnColl()
	{
		return new String[] { COL_ID, 
				COL_SHIPMENTTRACKID, 
				COL_LATITUDE,
				COL_LONGITUDE,
				COL_CREATIONDATE,
				COL_PROVIDER,
				};
	} 
	
	/**
	 * Reads each field by column name through DBMng helpers, so the cursor must contain every
	 * column from getColumnColl. No move call is made here, so the caller positions the cursor
	 * first.
	 */
	public static YASShipmentLocationInfo convertDataToModule(Cursor cursor)
	{
		YASShipmentLocationInfo lastLocationInfo = new YASShipmentLocationInfo();
		lastLocationInfo.setId(DBMng.getDataInt(cursor, COL_ID));
		lastLocationInfo.setShipmentTrackId(DBMng.getDataInt(cursor, COL_SHIPMENTTRACKID));
		lastLocationInfo.setLatitude(DBMng.getDataDouble(cursor, COL_LATITUDE));
		lastLocationInfo.setLongitude(DBMng.getDataDouble(cursor, COL_LONGITUDE));
		lastLocationInfo.setCreationdate(DBMng.getDataDate(cursor, COL_CREATIONDATE));
		lastLocationInfo.setProvider(DBMng.getDataString(cursor, COL_PROVIDER));
		
		return lastLocationInfo;
	}
	
	/**
	 * Leaves the id column out, so these values never set id. The date is written as text in the
	 * pattern shown, which keeps seconds but drops milliseconds.
	 */
	public static ContentValues getContentValues(YASShipmentLocationInfo lastLocationInfo) {
		ContentValues values = new ContentValues();
		values.put(COL_SHIPMENTTRACKID, lastLocationInfo.getShipmentTrackId());
		values.put(COL_LATITUDE, lastLocationInfo.getLatitude());
		values.put(COL_LONGITUDE, lastLocationInfo.getLongitude());
		values.put(COL_CREATIONDATE, DateUtilities.formatDate(lastLocationInfo.getCreationdate(), "yyyy-MM-dd HH:mm:ss"));
		values.put(COL_PROVIDER, lastLocationInfo.getProvider());
		return values;
	}
				
	
	public int getShipmentTrackId() {
		return shipmentTrackId;
	}
	public void setShipmentTrackId(int shipmentTrackId) {
		this.shipmentTrackId = shipmentTrackId;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public Date getCreationdate() {
		return creationdate;
	}
	public void setCreationdate(Date creationdate) {
		this.creationdate = creationdate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}
}
