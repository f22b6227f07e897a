/*
 * Keeps location fixes in the local table and tracks which rows belong to an upload that is still
 * in flight. cacheSyncDatas records a batch's rows and ids under a key, and getPoolDatasToSync
 * then skips those ids. After the request finishes, clearSyncDatasToPool or clearCacheSyncDatas
 * drops the key.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.controller;

import android.content.Context;

import com.veldavia.yianshi.DB.Model.YASShipmentLocationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationCacheHelper {
	
	private static LocationCacheHelper mHelper;
	public static LocationCacheHelper getInstance(){
		if(mHelper == null){
			mHelper = new LocationCacheHelper();
		}
		
		return mHelper;
	}
	
	public LocationCacheHelper(){
		mCachePools = new HashMap<String, ArrayList<YASShipmentLocationInfo>>();
		mPoolDataIds = new HashMap<String, ArrayList<String>>();
	}
	
	private Map<String,ArrayList<YASShipmentLocationInfo>> mCachePools;
	private Map<String,ArrayList<String>> mPoolDataIds;
	
	public void cacheToPool(Context context,YASShipmentLocationInfo info){
		TrackLocationDBCtrl.insertShipmentLoca(context, info);
	}
	
	/**
	 * Gathers the ids of every recorded batch and asks the table for up to count rows whose ids
	 * fall outside that set, so rows already being uploaded are not fetched again.
	 */
	public ArrayList<YASShipmentLocationInfo> getPoolDatasToSync(Context context ,int count){
		ArrayList<String> datasIds = new ArrayList<String>();
		String strIds = "";
		for(Map.Entry<String, ArrayList<String>> entry : mPoolDataIds.entrySet()) {
			String mapKey = entry.getKey(); 
		     ArrayList<String> mapValue = entry.getValue(); 
		     datasIds.addAll(mapValue);

		     strIds += "" + mapValue + ",";
		}
		ArrayList<YASShipmentLocationInfo> datas = TrackLocationDBCtrl.getShipmentLocaList(context, count,
				datasIds.toArray(new String[]{}));
		return datas;
		
	}
	
	public void cacheSyncDatas(String tkey,ArrayList<YASShipmentLocationInfo> datas){
		// Empty or null lists record nothing. A key that is used again replaces the earlier batch
		// stored under it.
		if(datas != null && datas.size() > 0){
			ArrayList<String> dataIds = new ArrayList<String>();
			for(YASShipmentLocationInfo info : datas){
				dataIds.add(info.getId() + "");
			}
			mPoolDataIds.put(tkey, dataIds);
			mCachePools.put(tkey, datas);
		}
	}
	
	public void clearCacheSyncDatas(String tkey){
		mPoolDataIds.remove(tkey);
		mCachePools.remove(tkey);
	}
	
	public void clearSyncDatasToPool(Context context , String tkey){
		ArrayList<String> dataIds = mPoolDataIds.get(tkey);
		// With no ids recorded there is nothing to delete, so the key is just dropped.
		if(dataIds == null){
			clearCacheSyncDatas(tkey);
			return;
		}
		boolean ret = TrackLocationDBCtrl.deleteShipmentlocaByIds(context, dataIds.toArray(new String[]{}));
		// The key is dropped only when the delete reports success; otherwise its ids stay recorded
		// and those rows remain excluded from later queries.
		if(ret){
			clearCacheSyncDatas(tkey);
		}
	}
	

}
