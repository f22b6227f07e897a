/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the served location-3.8.0 client delivers no fix
 * on this host (its GPS path needs GpsStatus and its network path needs AMap's servers), so this plain
 * replacement reads Android's LocationManager. Only the members the app calls.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
