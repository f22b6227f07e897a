/*
 * Stand-in for AMap's location SDK (see AMapLocationListener): a fix from Android's LocationManager, or an
 * error (errorCode != 0). Only the members the app calls.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode = 0;
    String errorInfo = "success";
    // 1 GPS, 6 网络（基站）; 2/3/4 are AMap's cached fixes, never given here
    int locationType = 0;
    String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        locationType = "gps".equals(location.getProvider()) ? 1 : 6;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }
}
