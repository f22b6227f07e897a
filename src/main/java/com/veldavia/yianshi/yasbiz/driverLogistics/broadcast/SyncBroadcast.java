package com.veldavia.yianshi.yasbiz.driverLogistics.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 运单计时（GPS跟踪）的应用内广播：开始计时、结束计时、同步状态、定位错误
 */
public class SyncBroadcast extends BroadcastReceiver {

    public static final String ACTION_START_TIMING = "com.veldavia.yianshi.driverLogistics.START_TIMING";
    public static final String ACTION_END_TIMING = "com.veldavia.yianshi.driverLogistics.END_TIMING";
    public static final String ACTION_RUN_TIMING = "com.veldavia.yianshi.driverLogistics.RUN_TIMING";
    public static final String ACTION_ERROR = "com.veldavia.yianshi.driverLogistics.ERROR";
    public static final String KEY_SHIPMENT_TRACK_ID = "ShipmentTrackId";
    public static final String KEY_ERROR_CODE = "errCode";
    public static final String KEY_ERROR_INFO = "errInfo";

    public interface StartTimingListener {
        void onListener(Bundle b, int shipmentTrackId);
    }

    public interface EndTimingListener {
        void onListener(Bundle b);
    }

    private StartTimingListener mStartTimingListener;
    private EndTimingListener mEndTimingListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        if (ACTION_START_TIMING.equals(intent.getAction()) && mStartTimingListener != null) {
            mStartTimingListener.onListener(b, intent.getIntExtra(KEY_SHIPMENT_TRACK_ID, -1));
        } else if (ACTION_END_TIMING.equals(intent.getAction()) && mEndTimingListener != null) {
            mEndTimingListener.onListener(b);
        }
    }

    public static SyncBroadcast registStartTimingBroadcast(Context context, StartTimingListener listener) {
        SyncBroadcast receiver = new SyncBroadcast();
        receiver.mStartTimingListener = listener;
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_START_TIMING));
        return receiver;
    }

    public static SyncBroadcast registEndTimingBroadcast(Context context, EndTimingListener listener) {
        SyncBroadcast receiver = new SyncBroadcast();
        receiver.mEndTimingListener = listener;
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_END_TIMING));
        return receiver;
    }

    // 开始计时：启动GPS跟踪
    public static void sendStartTimingBroadcast(Context context, int shipmentTrackId) {
        Intent intent = new Intent(ACTION_START_TIMING);
        intent.putExtra(KEY_SHIPMENT_TRACK_ID, shipmentTrackId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // 结束计时：停止GPS跟踪
    public static void sendEndTimingTimingBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_END_TIMING));
    }

    public static void sendRunTimingBroadcast(Context context, Bundle b) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_RUN_TIMING).putExtras(b));
    }

    public static void sendErrorBroadcast(Context context, int errCode, String errInfo) {
        Intent intent = new Intent(ACTION_ERROR);
        intent.putExtra(KEY_ERROR_CODE, errCode);
        intent.putExtra(KEY_ERROR_INFO, errInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
