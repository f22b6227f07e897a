/*
 * Stand-in for AMap's location SDK (see AMapLocationListener): requests updates from Android's LocationManager
 * (GPS and/or network by the option's mode, at the option's interval, on the main looper) and hands each fix to
 * the AMapLocationListener; without the location permission it reports error 12 as AMap does.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * startLocation first stops any earlier request, so repeated calls never stack listeners. One
 * LocationListener serves both providers, so in Hight_Accuracy mode GPS and network fixes both
 * arrive, and with onceLocation the first fix from either stops both; onDestroy also drops the
 * AMapLocationListener.
 */
public class AMapLocationClient {

    private Context mContext;
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private LocationListener mLocationListener;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        stopLocation();
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(new AMapLocation(location));
                if (mOption.onceLocation) {
                    stopLocation();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            if (mOption.locationMode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, mOption.interval, 0, mLocationListener, Looper.getMainLooper());
            }
            if (mOption.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, mOption.interval, 0, mLocationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            AMapLocation error = new AMapLocation("lbs");
            error.errorCode = 12;
            error.errorInfo = "缺少定位权限";
            deliver(error);
        }
    }

    public void stopLocation() {
        if (mLocationListener != null) {
            ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
            mLocationListener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void deliver(AMapLocation location) {
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }
}
