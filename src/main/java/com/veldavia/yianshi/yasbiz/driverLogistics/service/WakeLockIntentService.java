/*
 * Runs the same location capture as LocationService, but inside an IntentService, which handles
 * its intents one at a time on a worker thread. onHandleIntent reads the int extra
 * "shipmentTrackId". Zero destroys the TrackLocationHelper, and any other value starts one if none
 * exists. The helper reports fixes to onLocation, which builds a YASShipmentLocationInfo from the
 * id, coordinates, provider and current time and saves it through LocationSyncMng.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.veldavia.yianshi.DB.Model.YASShipmentLocationInfo;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.driverLogistics.controller.LocationSyncMng;
import com.veldavia.yianshi.yasbiz.driverLogistics.controller.TrackLocationHelper;

import java.util.Date;

public class WakeLockIntentService extends IntentService implements TrackLocationHelper.TrackLocationChangedListener {
    private static final String ACTION_FOO = "com.veldavia.yianshi.yasbiz.driverLogistics.service.action.FOO";
    private static final String ACTION_BAZ = "com.veldavia.yianshi.yasbiz.driverLogistics.service.action.BAZ";

    private static final String EXTRA_PARAM1 = "com.veldavia.yianshi.yasbiz.driverLogistics.service.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.veldavia.yianshi.yasbiz.driverLogistics.service.extra.PARAM2";

    /**
     * Builds an explicit intent for this class, so the system queues it for onHandleIntent.
     */
    public static void startActionFoo(Context context, String param1, String param2) {
        Intent intent = new Intent(context, WakeLockIntentService.class);
        intent.setAction(ACTION_FOO);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    public static void startActionBaz(Context context, String param1, String param2) {
        Intent intent = new Intent(context, WakeLockIntentService.class);
        intent.setAction(ACTION_BAZ);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    /**
     * Passed unchanged to the TrackLocationHelper constructor.
     */
    private int minTimeSecs = 5;
    private int minDistance = 5;

    Context mContext;

    public WakeLockIntentService() {
        super("WakeLockIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YASLog.d("Eleven", "WakeLockIntentService oncrete");
        mContext = this;
    }

    @Override
    public void onDestroy() {
        // Stops the helper's updates when the service is destroyed, before the superclass cleanup
        // runs.
        if (mTrackHelper != null) {
            mTrackHelper.destroy();
            mTrackHelper = null;
        }
        super.onDestroy();
    }

    int mShipmentTrackId = 0;


    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra reads as 0, which falls into the stop branch. With ids 42 and then 0 the
        // helper starts and then stops; with 42 and then 57 the same helper keeps running and
        // later fixes are tagged 57.
        mShipmentTrackId = intent.getIntExtra("shipmentTrackId", 0);
        YASLog.d("Eleven", "WakeLockIntentService----onHandleIntent shipmentTrackId:"+mShipmentTrackId);
        if(mShipmentTrackId  == 0){
            if (mTrackHelper != null) {
                mTrackHelper.destroy();
            }
            mTrackHelper = null;
        }else if(mTrackHelper == null) {
            mTrackHelper = new TrackLocationHelper(this, minTimeSecs, minDistance,
                    this);
            mTrackHelper.start();
        }
    }




    public TrackLocationHelper mTrackHelper;

    @Override
    public void onLocation(Context context, double lat, double lng, String strProvider) {
        YASLog.d("Eleven","-onLocation--------------lat:"+lat+" lng:"+lng);

        // Fixes that arrive while the id is zero are dropped.
        if (mShipmentTrackId == 0) {
            return;
        }
        YASShipmentLocationInfo locationEntity = new YASShipmentLocationInfo();
        locationEntity.setShipmentTrackId(mShipmentTrackId);
        locationEntity.setLatitude(lat);
        locationEntity.setLongitude(lng);
        locationEntity.setCreationdate(new Date());
        locationEntity.setProvider(strProvider);
        Gson gson = new Gson();
        String json = gson.toJson(locationEntity);
        YASLog.d("Eleven","-- save location");
        // Goes through the same LocationSyncMng singleton that LocationService uses.
        LocationSyncMng.getInstance(this).saveLocationInfo(locationEntity);

    }


    private void handleActionFoo(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void handleActionBaz(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    class SyncHandler extends Handler {


    }


}
