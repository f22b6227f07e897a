/*
 * Wraps the AMap location client. The constructor builds a continuous high-accuracy client that
 * polls every given number of seconds, and start() and destroy() start it and tear it down.
 * onLocationChanged filters each fix, passing new ones to the TrackLocationChangedListener and
 * sending errors as a SyncBroadcast. A static helper gives an approximate distance in metres
 * between two coordinates.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.controller;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.driverLogistics.broadcast.SyncBroadcast;

import java.math.BigDecimal;

public class TrackLocationHelper implements AMapLocationListener{
	
	private Context mContext;
	private AMapLocationClient mlocationClient;
	private  AMapLocationClientOption mLocationOption;

	private TrackLocationChangedListener mListener;
	private AMapLocation mLastaMapLocation;
	//外部设置间隔时间 默认30s
	private long minTime = 30000;
	private float minDistance = 20;
	
	public TrackLocationHelper(Context context, int p_minTime, float p_minDistance,
			                   TrackLocationChangedListener p_listener){
		// Seconds are converted to milliseconds, e.g. 30 gives 30000; this must happen before
		// getTrackOption, which reads minTime for the polling interval.
		TrackLocationHelper.this.minTime = p_minTime*1000;
		minDistance = p_minDistance;
		mContext = context;
		mListener = p_listener;
		
		if(mlocationClient == null){
			mlocationClient = new AMapLocationClient(mContext);
			mlocationClient.setLocationListener(this);
			mLocationOption = getTrackOption();
			mlocationClient.setLocationOption(mLocationOption);
		}	
	}
	
	private AMapLocationClientOption getTrackOption() {
		// 初始化AMapLocationClientOption对象
		AMapLocationClientOption aMapLocationOption = new AMapLocationClientOption();
		// 设置返回地址信息，默认为true
		aMapLocationOption.setNeedAddress(false);

		// 设置定位模式
		aMapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否只定位一次,默认为false
		aMapLocationOption.setOnceLocation(false);

		// 设置定位间隔 单位毫秒
		aMapLocationOption.setInterval(minTime);

		// 设置是打开wifi，默认为true。设置为false会关闭wifi模块的扫描，由于设置了 带有WIFI(WIFI,地址描述)的定位类型将没有返回,但是整个应用程序对wifi也没有任何使用，因此可以置为false
		aMapLocationOption.setWifiActiveScan(true);
		
		// 设置是否允许模拟位置,默认为false，不允许模拟位置
		aMapLocationOption.setMockEnable(false);
		
		return aMapLocationOption;
	}
	
	public void start(){
		// Does nothing after destroy(), because the client is then null.
		if(mlocationClient != null){
			mlocationClient.startLocation();
		}
	}
	
	public void destroy(){
		if(mlocationClient != null){
			mlocationClient.stopLocation();
			// Stops updates and releases the client; this instance cannot be started again
			// afterwards.
			mlocationClient.onDestroy();			
		}
		mlocationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		//检查data	 location
		YASLog.d("Eleven_location", "onLocationChanged----");
		if(aMapLocation != null){
			// An error code of 0 is AMap's success code; any other code goes out as an error
			// broadcast.
			if(aMapLocation.getErrorCode() == 0){
				float acc = aMapLocation.getAccuracy();
				double lat = aMapLocation.getLatitude();
				double lng = aMapLocation.getLongitude();
				int type = aMapLocation.getLocationType();
				String provider = aMapLocation.getProvider();							
				
				YASLog.d("Eleven", "TrackLocationHelper onLocationChanged success----" + "lat:" + lat + " lng:"
						+ lng + " provider:" + provider + " acc:" + acc + " type:" + type);
				int mode = type;
				// Location types 2, 3 and 4 are dropped, so the listener gets only fixes of other
				// types, which are treated as new.
				switch(mode){					
					case 2:	//前次定位
					case 3:	//缓存定位
					case 4:	//最后已知缓存定位
						return;
					default:
						//新的定位
							YASLog.d("Eleven", "TrackLocationHelper onLocationChanged save");
							// mListener is not checked for null, so the constructor must be given
							// a listener.
							mListener.onLocation(mContext, lat, lng, provider);							
						break;
				}
			}else{
				String errText = aMapLocation.getErrorInfo();
				int errCode = aMapLocation.getErrorCode();
				
				SyncBroadcast.sendErrorBroadcast(mContext, errCode, errText);
				
				YASLog.d("Eleven","location Error, ErrCode:"+aMapLocation.getErrorCode() + ", errInfo:"+aMapLocation.getErrorInfo());
			}			
		}
	}
	
	public static double mathLatLngDistance(double lat1, double lng1,
			double lat2, double lng2, int scale) {
		// Equirectangular approximation: the latitude difference is turned into radians and the
		// longitude difference is scaled by the cosine of the mean latitude. It takes their
		// hypotenuse, multiplies by a 6371229 m radius and rounds half-up to scale decimals.
		// Example: (0,0) to (0,0.001) is about 111.19 m, or 111.2 with scale 1.
		double earthRadius = 6371229;
		double lngDiffRadians = Math.PI * (lng2 - lng1) * Math.cos(Math.PI
				* (lat1 + lat2) / 2 / 180)
				/ 180;
		double latDiffRadians = Math.PI * (lat2 - lat1) / 180;
		double diffIsland = Math.hypot(latDiffRadians, lngDiffRadians);
		double distance = diffIsland * earthRadius;
		BigDecimal b = new BigDecimal(distance);
		return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public interface TrackLocationChangedListener{
		public void onLocation(Context context ,double lat, double lng,
				String provider);
	}
}
