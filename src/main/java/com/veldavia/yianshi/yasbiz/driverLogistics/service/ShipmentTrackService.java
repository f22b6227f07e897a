/*
 * Keeps a sticky service alive that reacts to start and end broadcasts for shipment tracking.
 * onCreate calls initService, which registers both listeners through SyncBroadcast and starts the
 * LocationSyncMng singleton. A start broadcast takes a partial wake lock, goes foreground, starts
 * LocationService with the track id and schedules the sync alarm. An end broadcast undoes these
 * steps and then asks LocationSyncMng to send the records that are left. mWakeLock is shared by
 * the two listeners and onDestroy.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.driverLogistics.broadcast.SyncBroadcast;
import com.veldavia.yianshi.yasbiz.driverLogistics.controller.LocationSyncMng;

public class ShipmentTrackService extends Service {

    public ShipmentTrackService() {
    }

    private SyncBroadcast endTimingBrodcast;


    private SyncBroadcast startTimingBrocast;
    private Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // only report whether a session cookie is stored, never its value
        YASLog.d("Eleven" ,"token ShipmentTrackService--service: onCreate: --"+ (YASApplication.getInstance().getSharedPerferences().getString("YasCookie", null) != null ? "set" : "none"));

        initService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YASLog.d("Eleven", "ShipmentTrackService onStartCommand------------------");
        // Sticky: after a process kill the system recreates the service, and onCreate runs again,
        // so the listeners are registered afresh.
        return START_STICKY;
    }

    private void showNotify() {
        Notification notification = new Notification(R.drawable.icon_account,
                "syncServiceNotify", System.currentTimeMillis());

        // Uses notification id 1; the service stays in the foreground until the end broadcast
        // calls stopForeground.
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        // Releasing the lock here means a service torn down in the middle of a trip does not keep
        // the CPU awake.
        endWakeLock();
        super.onDestroy();
        YASLog.d("Eleven" ,"--service: onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initService() {
        mContext = this;
        // The null checks stop a repeated initService call from registering a second listener.
        if (startTimingBrocast == null)
            startTimingBrocast = SyncBroadcast.registStartTimingBroadcast(this, new SyncBroadcast.StartTimingListener() {
                @Override
                public void onListener(Bundle paramBundle,int ShipmentTrackId) {
                    YASLog.d("Eleven", "registStartTimingBroadcast  initService -------------"+ShipmentTrackId);

                    startWakeLock();// keep the CPU awake while tracking
                    showNotify();


                    Intent intent = new Intent(mContext, LocationService.class);
                    intent.putExtra(LocationService.INTENT_KEY_SHIPMENTTRACKID, ShipmentTrackId);
                    intent.putExtra(LocationService.INTENT_KEY_START, true);
                    // startService hands the intent to LocationService.onStartCommand; a repeat
                    // start while tracking only updates the id held there.
                    startService(intent);
                    LocationSyncMng.startAlarmManager(mContext ,ShipmentTrackId);

                }
            });

        //  receive end timing broadcast, stop tracking
        if (endTimingBrodcast == null)
            endTimingBrodcast = SyncBroadcast.registEndTimingBroadcast(this, new SyncBroadcast.EndTimingListener() {
                @Override
                public void onListener(Bundle paramBundle) {

                    endWakeLock();// release the wake lock
                    // Passing true also removes the notification that showNotify posted.
                    ShipmentTrackService.this.stopForeground(true);
                    YASLog.d("Eleven", "registEndTimingBroadcast   -------------");

                    LocationSyncMng.stopAlarmManager(mContext);

                    Intent intent = new Intent(mContext, LocationService.class);
                    intent.putExtra(LocationService.INTENT_KEY_START, false);
                    // stopService ends LocationService without handing over the extras, so
                    // LocationService's onDestroy, not its onStartCommand, destroys its location
                    // helper.
                    stopService(intent);

                    // Runs after tracking has stopped, so points saved up to the stop are included
                    // in what gets sent.
                    LocationSyncMng.getInstance(mContext).doSyncLeftToService();


                }
            });

        LocationSyncMng.getInstance(mContext).start();
    }

    /**partial wake lock held while tracking**/
    PowerManager.WakeLock mWakeLock;

    private void startWakeLock()
    {
        // Returning early keeps at most one lock, which matches the single release in endWakeLock.
        if (mWakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
        // acquire() without a timeout holds the lock until endWakeLock releases it.
        mWakeLock.acquire();
    }


    private void endWakeLock()
    {
        // Lets onDestroy call this even when no trip was ever started.
        if (mWakeLock == null) {
            return ;
        }
        // Release
        mWakeLock.release();
        mWakeLock = null;
    }

}
