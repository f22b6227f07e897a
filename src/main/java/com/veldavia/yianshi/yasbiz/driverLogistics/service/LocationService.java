/*
 * Runs a started, unbound Android service that turns location updates into stored shipment-track
 * points. onStartCommand reads a start flag and a shipment track id from the intent. On the first
 * valid start it creates one TrackLocationHelper, with itself as the listener, and starts it; a
 * stop request, or onDestroy, destroys that helper. The helper reports each fix to onLocation,
 * which stamps it with the current track id and the time and passes it to the LocationSyncMng
 * singleton to save. mTrackHelper and mShipmentTrackId are the state these callbacks share.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.veldavia.yianshi.DB.Model.YASShipmentLocationInfo;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.driverLogistics.controller.LocationSyncMng;
import com.veldavia.yianshi.yasbiz.driverLogistics.controller.TrackLocationHelper;

import java.util.Date;

public class LocationService extends Service implements TrackLocationHelper.TrackLocationChangedListener {
    private static final String TAG = "Eleven";
    public static final String INTENT_KEY_START = "locationServiceSTRAT";
    public static final String INTENT_KEY_SHIPMENTTRACKID = "ShipmentTrackId";
    /**
     * Passed unchanged to the TrackLocationHelper constructor together with minDistance.
     */
    private int minTimeSecs = 5;
    private int minDistance = 5;

    private Context mContext;
    int mShipmentTrackId = -9;

    public LocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YASLog.d(TAG, "LocationService----onCreate");
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        boolean bStart = intent.getBooleanExtra(INTENT_KEY_START, false);
        // -10 is what getIntExtra returns when the extra is absent, so that case is logged apart
        // from other non-positive ids; both turn the request into a stop.
        int ShipmentTrackId = intent.getIntExtra(INTENT_KEY_SHIPMENTTRACKID, -10);
        if (bStart) {
            if (ShipmentTrackId == -10) {
                bStart = false;
                YASLog.e(TAG, "LocationService----onStartCommand Start:[true],intent[NULL]");
            } else if (ShipmentTrackId <= 0) {
                bStart = false;
                YASLog.e(TAG, "LocationService----onStartCommand Start:[true],ShipmentTrackId:[" + ShipmentTrackId + "]");
            } else {
                YASLog.d(TAG, "LocationService----onStartCommand ShipmentTrackId:" + ShipmentTrackId);
            }
        } else {
            YASLog.e(TAG, "LocationService====onStartCommand Start:[false],ShipmentTrackId:[" + ShipmentTrackId + "]");
        }

        // Only the first valid start creates the helper. A later start only replaces
        // mShipmentTrackId: after starts with 42 and then 57, fixes from the running helper are
        // tagged 57.
        if (bStart) {
            mShipmentTrackId = ShipmentTrackId;
            if(mTrackHelper == null) {
                YASLog.d(TAG, "LocationService----first start");
                mTrackHelper = new TrackLocationHelper(mContext, minTimeSecs, minDistance,
                        this);
                mTrackHelper.start();
            }

        } else {
            if (mTrackHelper != null) {
                mTrackHelper.destroy();
            }
            mTrackHelper = null;
        }
        // Not sticky: if the system kills the process, the service is not recreated until another
        // start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YASLog.d(TAG, "LocationService----onDestroy");
        if (mTrackHelper != null) {
            mTrackHelper.destroy();
            mTrackHelper = null;
        }
    }

    public TrackLocationHelper mTrackHelper;

    @Override
    public void onLocation(Context context, double lat, double lng, String strProvider) {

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
        // The JSON is built only for the debug log; the entity object is what gets saved.
        YASLog.d(TAG, json);
        LocationSyncMng.getInstance(mContext).saveLocationInfo(locationEntity);

    }
}
