/*
 * The map's listener and the location client are the shared state. activate stores the listener
 * and creates a client only if none exists, so repeated activation neither restarts nor duplicates
 * a request. deactivate and release clear both, so the next activate starts a fresh request.
 */
package com.veldavia.yianshi.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;

/**
 * 地图的定位源: 地图激活定位时启动定位客户端, 定位一次.
 * 成功的定位结果交给地图显示定位点, 每个结果(包括失败的)都交给页面(AmapHelperListenser).
 */
public class AmapHelper implements LocationSource, AMapLocationListener {

    private Context mContext;
    private AmapHelperListenser mListener;
    private OnLocationChangedListener mMapListener;
    private AMapLocationClient mlocationClient;

    /** context 是地图页面, 同时实现 AmapHelperListenser */
    public AmapHelper(Context context) {
        mContext = context;
        // The cast throws ClassCastException when the context does not implement
        // AmapHelperListenser, so only such pages can construct this helper.
        mListener = (AmapHelperListenser) context;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mMapListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // In one-shot mode the client delivers a single result; a new fix needs a release
            // followed by a fresh activate.
            option.setOnceLocation(true);
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(this);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mMapListener = null;
        release();
    }

    /** 停止定位并释放定位客户端 */
    public void release() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the field lets a later activate build a new client and makes a second release do
        // nothing.
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mMapListener != null && aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // 显示系统小蓝点
            mMapListener.onLocationChanged(aMapLocation);
        }
        // The page receives every result unfiltered, so its handler must cope with null and with
        // non-zero error codes.
        mListener.onLocationChanged(aMapLocation);
    }

    public interface AmapHelperListenser {
        void onLocationChanged(AMapLocation amapLocation);
    }
}
