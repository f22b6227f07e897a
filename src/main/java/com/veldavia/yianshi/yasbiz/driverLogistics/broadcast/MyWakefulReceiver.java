package com.veldavia.yianshi.yasbiz.driverLogistics.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.veldavia.yianshi.yasbiz.driverLogistics.service.LocationService;

/**
 * 定时定位的闹钟（每20秒）：持唤醒锁把运单id和开始标志交给定位服务
 */
public class MyWakefulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, LocationService.class);
        service.putExtras(intent);
        startWakefulService(context, service);
    }
}
