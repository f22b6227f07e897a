/*
 * Uploads stored location fixes in batches. start() posts a runnable that repeats every 10 s; each
 * run reads up to 10 rows that are not already in flight and broadcasts the count. Only when a
 * full 10 rows are available and the network is up does it record them under a key with
 * LocationCacheHelper and send them through CreateShipmentLocationApiProxy. mIsRunning is shared
 * between the run and the request callback's done(), so a tick won't start a second batch while
 * one is outstanding. Static helpers set or cancel a repeating 20-second wake-up alarm to
 * MyWakefulReceiver.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASShipmentLocationInfo;
import com.veldavia.yianshi.utils.NetHelper;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.driverLogistics.broadcast.MyWakefulReceiver;
import com.veldavia.yianshi.yasbiz.driverLogistics.broadcast.SyncBroadcast;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation.CreateShipmentLocationApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation.CreateShipmentLocationDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation.CreateShipmentLocationInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation.CreateShipmentLocationOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;

import java.util.ArrayList;
import java.util.Date;

public class LocationSyncMng {

	public static final String TAG = LocationSyncMng.class.getSimpleName();
	private static LocationSyncMng mMng;
	/**
	 * Batch size: a tick sends only when this many rows are available, and the query never returns
	 * more than this.
	 */
	private int mLocationQueueMaxCount = 10;
	private Context mContext;
	private LocationCacheHelper mCache;
	private SyncDynamic mSyncDynamic;
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that builds this
	 * manager; the sync runnable runs on that thread.
	 */
	private SyncHandler mHandler = new SyncHandler();
	private Runnable mSyncRunnable = null;
	private VolleyHelper mVolleyHelper;
	/**
	 * Set while a batch is being sent; cleared by the request callback's done(), or at the end of
	 * doSyncToService when nothing was sent.
	 */
	private boolean mIsRunning = false;
	private int mInterval = 5;
	/**
	 * Seconds between runs of the sync runnable, so 10 gives a 10000 ms delay.
	 */
	private int mRunnableInterval = 10;
	Date mLastRunTime;

	/**
	 * The first context passed is kept; contexts passed on later calls are ignored.
	 */
	public static LocationSyncMng getInstance(Context context) {
		if (mMng == null) {
			mMng = new LocationSyncMng(context);
		}
		return mMng;
	}

	public static LocationSyncMng getLocationSyncMng() {
		if (mMng != null) {
			return mMng;
		}
		return null;
	}

	public LocationSyncMng(Context context) {
		mContext = context;
		// Uses its own LocationCacheHelper rather than the getInstance one, so the in-flight batch
		// map belongs to this manager.
		mCache = new LocationCacheHelper();
		mSyncDynamic = new SyncDynamic(mInterval);

	}

	public void saveLocationInfo(YASShipmentLocationInfo info) {
		if (info != null) {
			mCache.cacheToPool(mContext, info);
		}
	}

	public void start() {
		createSyncRunnable();
	}
	
	public void destroy(){
		// Removing the pending callback and clearing the field lets a later start() create a fresh
		// loop.
		if(mSyncRunnable!=null){
			mHandler.removeCallbacks(mSyncRunnable);
			mSyncRunnable = null;
		}
	}

	/**
	 * 定时定位
	 * 
	 */

	public static void startAlarmManager(Context context,int shipmentTrackId
			) {
		YASLog.d("Eleven", "startAlarmManager -----");
		AlarmManager alarmMng = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent start = new Intent(context, MyWakefulReceiver.class);
		start.setAction("locationAction");
		start.putExtra("ShipmentTrackId", shipmentTrackId);
		start.putExtra("locationServiceSTRAT",true);
		PendingIntent startPI = PendingIntent.getBroadcast(context, 0, start, 0);
		alarmMng.cancel(startPI);

		// Fires at once and then every 20000 ms of elapsed realtime, waking the device; the cancel
		// just before replaces any earlier alarm that has the same PendingIntent.
		alarmMng.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 20*1000, startPI);
	}

	/**
	 * 停止定时器
	 * 
	 * @param context
	 */
	public static void stopAlarmManager(Context context) {
		YASLog.d("Eleven", "stopAlarmManager -----");
		AlarmManager alarmMng = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent start = new Intent(context, MyWakefulReceiver.class);
		start.setAction("locationAction");
		PendingIntent startPI = PendingIntent.getBroadcast(context, 0, start, 0);
		// This matches the alarm set by startAlarmManager because PendingIntent matching ignores
		// extras; the component, the action and request code 0 are the same.
		alarmMng.cancel(startPI);
	}

	private void createSyncRunnable() {
		// Returning early keeps repeated start() calls from adding extra loops; each run re-posts
		// itself until destroy() removes it.
		if (mSyncRunnable != null) {
			return;
		}
		mSyncRunnable = new Runnable() {

			@Override
			public void run() {
				
				syncRunHandler();
				mHandler.postDelayed(this, mRunnableInterval * 1000);
			}
		};
		mHandler.post(mSyncRunnable);
	}

	public synchronized void syncRunHandler() {
		// 运行状态检查
		YASLog.d("Eleven", "----mIsRunning:" + mIsRunning);
		if (mIsRunning) {
			return;
		}
		doSyncToService();
	}
	
	private synchronized ArrayList<YASShipmentLocationInfo> getSyncData(){
		return mCache.getPoolDatasToSync(mContext, mLocationQueueMaxCount);
	}
	
	public synchronized void doSyncLeftToService(){
		// Sends whatever rows are not in flight, even fewer than a full batch, without a network
		// check and without touching mIsRunning. The nanoTime suffix keeps its key distinct from
		// keys made within the same second.
		ArrayList<YASShipmentLocationInfo> datas = getSyncData();
		if(datas!= null && datas.size() > 0 ){
			String curTimeTaskKey = "" + new Date() + "#" + System.nanoTime();
			mCache.cacheSyncDatas(curTimeTaskKey, datas);
			syncLocation(curTimeTaskKey, datas);
		}
		
	}

	private void doSyncToService() {
		mIsRunning = true;
		
		//获取需要的数据 用一个TAG标记
		ArrayList<YASShipmentLocationInfo> datas = getSyncData();

		// getShipmentLocaList returns a list and never null, so no null check is made here.
		String countTset = "cache count:" + datas.size();
		Bundle b = new Bundle();
		// The broadcast text marks a full batch with Y, for example "cache count:10 Y", and
		// anything smaller with N.
		if (datas.size() >= mLocationQueueMaxCount) {
			b.putString("test", countTset + " Y");
		} else {
			b.putString("test", countTset + " N");
		}

		SyncBroadcast.sendRunTimingBroadcast(mContext, b);

		int datasSize = datas.size();
		YASLog.d("Eleven", "----datasSize:" + datasSize + " mLocationQueueMaxCount" + mLocationQueueMaxCount);
		if (datasSize >= mLocationQueueMaxCount) {
			YASLog.d("Eleven", "----end:Y");
			//host 是否能联网判断
			if ((-1!= NetHelper.getAPNType(mContext))) {

				//动态频率处理 
				mSyncDynamic.connection();
				YASLog.d("Eleven", "----NetHelper:Y");
				String curTimeTaskKey = "" + new Date();
				// The batch is recorded before the request goes out, so the next tick's query
				// leaves these rows out while it is pending.
				mCache.cacheSyncDatas(curTimeTaskKey, datas);
				syncLocation(curTimeTaskKey, datas);
				// the request callback's done() resets the running flag
				return;
			} else {
				YASLog.d("Eleven", "----NetHelper:N");
				//动态频率处理
				mSyncDynamic.disConnection();
			}
		} else {
			YASLog.d("Eleven", "----end:N");
		}
		// Reached only when nothing was sent, since the sending path returns and leaves the flag
		// for done() to clear.
		mIsRunning = false;
	}

	private void syncLocation(final String tKey, ArrayList<YASShipmentLocationInfo> datas) {
		// Each row becomes one DTO, and all of them go out in a single request. Success deletes
		// the rows and drops the key. An error drops only the key, so a later tick fetches the
		// rows again.
		CreateShipmentLocationInput newParams = new CreateShipmentLocationInput();
		ArrayList<CreateShipmentLocationDto> locations = new ArrayList<CreateShipmentLocationDto>();
		for (YASShipmentLocationInfo location : datas) {
			CreateShipmentLocationDto clocaInfo = new CreateShipmentLocationDto();
			clocaInfo.setShipmentTrackId(location.getShipmentTrackId());
			clocaInfo.setClientLocationTime(location.getCreationdate());
			clocaInfo.setLatitude(location.getLatitude());
			clocaInfo.setLongitude(location.getLongitude());
			// Source type is 10001 when the provider equals GPS_PROVIDER ignoring case, and 10002
			// for any other provider.
			int sourceType = (location.getProvider()
					.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) ? 10001
					: 10002;// gps(10001), network(10002)
			clocaInfo.setSourceType(sourceType);// 10002 网络 ,10001 GPS
			locations.add(clocaInfo);
		}
		newParams.setShipmentLocations(locations);

		YASLog.d("Eleven", "syncLocation----------Sync start" + " count:" + locations.size());

		// 回调处理
		IOnProxyDoneListener<CreateShipmentLocationOutput> callback = new IOnProxyDoneListener<CreateShipmentLocationOutput>() {

			@Override
			public void success(CreateShipmentLocationOutput output,
					ArrayList<String> msgs) {

				mCache.clearSyncDatasToPool(mContext, tKey);
				YASLog.d("Eleven", "syncLocation----------Sync Success");
			}

			@Override
			public void error(int ErrorCode, String ErrorMsg, int errorType) {
				mCache.clearCacheSyncDatas(tKey);
				YASLog.d("Eleven", "syncLocation----------Sync Error"  + ":" + ErrorMsg+",code" + "" + ErrorCode);
				YASLog.d("Eleven", "syncLocation----------" + "token" + ":" + VolleyHelper.getUserToken());
			}

			@Override
			public void done() {
				mIsRunning = false;
			}
		};

		CreateShipmentLocationApiProxy newReq = new CreateShipmentLocationApiProxy();
		newReq.doRequest(VolleyHelper.sharedRequestQueue(),
				newParams, callback);
	}

	public boolean isRunning() {
		return mIsRunning;
	}

	class SyncHandler extends Handler {

		
		/**
		 * Only logs the SyncDynamic interval; the sync runnable is posted as a callback, which
		 * Handler runs without calling handleMessage.
		 */
		public void handleMessage(Message msg) {
			YASLog.d("Eleven", "handleMessage " + mSyncDynamic.getInterval() + " ---------" + new Date());
		}

	}

	/**
	 * 模拟上传数据
	 */

	public synchronized void doSyncTest() {
		// Broadcasts how many rows a 20-row query returns, without uploading anything.
		mIsRunning = true;
		String countTset = "pool datas count:"
				+ mCache.getPoolDatasToSync(mContext, 20).size();
		Bundle b = new Bundle();
		b.putString("test", countTset);
		SyncBroadcast.sendRunTimingBroadcast(mContext, b);
		mIsRunning = false;
	}

	private ISyncTest mISyncTest;

	public void setTestListener(ISyncTest isyncTest) {
		mISyncTest = isyncTest;
	}

	public interface ISyncTest {
		public void onSyncListener();
	}

	/*
	 * 
	 * 根据网络状态 切换频率
	 *和 配置的频率对比
	 * */
	class SyncDynamic {

		private int defaultInterval = 0;

		/**
		 * Writes this inner class's own mInterval, which hides the outer field, so the initializer
		 * value 10 is replaced at once by defaultInt (5 as built here).
		 */
		public SyncDynamic(int defaultInt) {
			defaultInterval = defaultInt;
			mInterval = defaultInt;
		}

		private int mInterval = 10;
		private int mDisConnectionCount = 0;
		private int maxCount = 50;
		private int reConnCount = 0;

		public int getInterval() {
			return mInterval;
		}

		// 断网了
		public void disConnection() {
			// Outages are counted up to maxCount (50) and no further.
			if (mDisConnectionCount < maxCount) {
				mDisConnectionCount++;
			}
			
		}
		
		public void setDefualt(){
			mInterval = defaultInterval;
		}

		// 有网
		public void connection() {
			// If outages were counted, reConnFirst sets the interval and the reconnect counter
			// restarts at 0.
			boolean ret = reConnFirst();
			if(ret){
				reConnCount =0;
			}
			
			// Example after 50 outages: the interval becomes 1 and is held for 11 connection calls
			// while reConnCount rises to 11; the 12th call restores the default. After fewer
			// outages the interval is set to 5 and then reset to the default on the same call.
			if(mInterval == 1 && reConnCount <= 10 ){
				reConnCount++;
			}else{
				mInterval = defaultInterval;
			}
			
			mDisConnectionCount = 0;

		}

		// 第一次 联网切换频率
		private boolean reConnFirst() {
			if (mDisConnectionCount != 0) {
				// Only a full 50 outages gives interval 1; any smaller nonzero count gives 5.
				mInterval = mDisConnectionCount == maxCount ? 1 : 5;
				return true;
			}
			return false;
		}

	}
	
}
