/*
 * Reports the type of the currently active network, or −1 when there is none.
 */
package com.veldavia.yianshi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetHelper {

    /**
     * 当前网络类型（ConnectivityManager.TYPE_*），没有网络返回 -1
     */
    public static int getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but not connected counts as no network, as does a missing
        // ConnectivityManager.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
