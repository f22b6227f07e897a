/*
 * Lets the user pick a destination on an AMap map and opens NaviActivity with the device position
 * and that destination. The starting view comes from shipment coordinates in the intent or, when
 * they are absent, from a keyword POI search on the ship address, whose first hit moves the
 * camera. Each time the camera settles on a new centre, a bounded POI search and a reverse geocode
 * run asynchronously, and both append to poiResultList, which backs the list view. Callbacks for
 * an older centre are dropped. toPoint holds the chosen destination and fromLocation the latest
 * device fix, and navigation needs both.
 */
package com.veldavia.yianshi.amap.PoiNavi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.amap.AmapHelper;
import com.veldavia.yianshi.amap.NaviActivity;
import com.veldavia.yianshi.amap.PoiResultAdapter;
import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.yasbiz.dialogs.OkDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for POI searches, camera moves, reverse geocoding and the location updates
 * that AmapHelper delivers.
 */
public class PoiSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, AmapHelper.AmapHelperListenser {

    private GeocodeSearch geocoderSearch;
    private ProgressDialog pd;

    private String shipAddress;
    /**
     * -1 is the default when the extra is missing; the coordinates are used only when neither
     * value is -1.
     */
    private double shipmentLatitude;
    private double shipmentLongitude;
    /**
     * Rows of the result list; after a nearby search, index 0 is the reverse-geocode entry for the
     * map centre.
     */
    private List<PoiItem> poiResultList;
    private ListView poiResultListView;
    /**
     * True only while waiting for the address search to supply a first camera position; cleared at
     * once when intent coordinates are given.
     */
    private boolean initlization = true;
    private Marker locationMarker;

    /**
     * Centre of the latest nearby search; used both to skip repeated searches and to reject late
     * callbacks for an earlier centre.
     */
    private LatLonPoint cameraMovedPoint;

    /**
     * Device position from the latest successful fix; stays null until one arrives.
     */
    private LatLonPoint fromLocation;
    /**
     * Navigation target; set by intent coordinates, by the first search result or by tapping a
     * row.
     */
    private LatLonPoint toPoint;

    private AmapHelper amapHelper;

    private MapView mapView;
    private AMap aMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poi_navi);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("位置");

        shipAddress = getIntent().getStringExtra("shipAddress");
        shipmentLatitude = getIntent().getDoubleExtra("shipmentLatitude", -1);
        shipmentLongitude = getIntent().getDoubleExtra("shipmentLongitude", -1);

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        poiResultListView = (ListView) findViewById(R.id.poi_result_listview);
        PoiResultAdapter poiResultAdapter = new PoiResultAdapter();
        poiResultListView.setAdapter(poiResultAdapter);
        poiResultListView.setOnItemClickListener(onPoiResultSelected);
        // Stays null on the address-search path, so the camera is not moved until a search result
        // arrives.
        LatLng init = null;

        if (shipmentLatitude != -1 && shipmentLongitude != -1) {
            initlization = false;
            init = new LatLng(shipmentLatitude, shipmentLongitude);
            toPoint = new LatLonPoint(shipmentLatitude, shipmentLongitude);
        } else {
            // This dialog is dismissed by whichever search callback runs first.
            showProgress();

            PoiSearch.Query query = new PoiSearch.Query(shipAddress, "", "武汉");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，"",表示搜索全部的城市"武汉"表示搜索武汉的数据
            query.setPageSize(20);// 设置每页多少条poiitem
            query.setPageNum(0);// 设置查询页码**

            // The search has no bound, which onPoiSearched uses to tell this keyword search apart
            // from the nearby searches.
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }

        poiResultList = new ArrayList<>();
        init(init);

    }

    @Override
    public void back(View v) {
        // Closes an open progress dialog so it is not left showing when the screen is left.
        if (pd != null) {
            cancelProgress();
        }
        super.back(v);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

        // Releases the helper on every pause.
        amapHelper.release();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.amap_message_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_navi: {
                Intent intent = new Intent(this, NaviActivity.class);
                // Both ends are required; a missing one shows a hint and consumes the click
                // without starting navigation.
                if (fromLocation == null) {
                    ToastUtil.show(this, "正在获取您的位置, 请稍候点击导航按钮.");
                    return true;
                } else {
                    intent.putExtra("fromLatitude", fromLocation.getLatitude());
                    intent.putExtra("fromLongitude", fromLocation.getLongitude());
                }
                if (toPoint == null) {
                    ToastUtil.show(this, "正在获取目的地位置, 请稍候点击导航按钮.");
                    return true;
                }
                intent.putExtra("toLatitude", toPoint.getLatitude());
                intent.putExtra("toLongitude", toPoint.getLongitude());
                startActivity(intent);
            }
            // After navigation starts, control still reaches the superclass handler.
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化AMap对象
     */
    private void init(LatLng init) {
        // The null check keeps the map from being set up more than once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap(init);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap(LatLng init) {
        amapHelper = new AmapHelper(this);
        aMap.setLocationSource(amapHelper);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnCameraChangeListener(this);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // 中心点
        if (init != null) {
            // Zoom 18 centres the map closely on the shipment point; the camera move then triggers
            // the first nearby search.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(init, 18));
            aMap.moveCamera(cameraUpdate);// 地图移向定位点
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Redraws the single marker at the centre on each camera step, so it follows a drag.
        addMarkerToMap(cameraPosition.target);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A search runs only when the settled centre differs from the last searched one; e.g. a
        // camera event that ends on the same point starts no new query.
        if (cameraMovedPoint == null || cameraPosition.target.latitude != cameraMovedPoint.getLatitude()
                || cameraPosition.target.longitude != cameraMovedPoint.getLongitude()) {

            // Closes any earlier dialog first, so only one is ever shown.
            cancelProgress();
            pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("正在定位...");
            pd.show();

            // Old rows are cleared because both new callbacks append to this list.
            if (poiResultList == null) {
                poiResultList = new ArrayList<>();
            } else {
                poiResultList.clear();
            }

            // Must be set before both queries start, since their callbacks compare against it.
            cameraMovedPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);

            PoiSearch.Query query = new PoiSearch.Query("", "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，"",表示搜索全部的城市"武汉"表示搜索武汉的数据
            query.setPageSize(20);// 设置每页多少条poiitem
            query.setPageNum(0);// 设置查询页码**
            query.setLimitDiscount(false);// 是否只返回优惠信息，true返回优惠信息，false不返回优惠信息，默认false
            query.setLimitGroupbuy(false);// 是否只返回团购信息，true返回团购信息，false不返回团购信息，默认false

            // The query has no keyword, type or city, so the 2000 m bound around the centre limits
            // the results.
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索的中心点以及半径
            poiSearch.setBound(new PoiSearch.SearchBound(cameraMovedPoint, 2000, true));// 半径2000米
            poiSearch.searchPOIAsyn();

            // Radius 200 m around the same centre; its result becomes the first row.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(cameraMovedPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);// 设置异步逆地理编码请求
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail item, int resultCode) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult poiResult, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Remains null on any failure, so only the POIs already received are shown.
        PoiItem firstPoi = null;
        // A result for an earlier centre is ignored.
        if (result != null && result.getRegeocodeQuery() != null
                && !result.getRegeocodeQuery().getPoint().equals(cameraMovedPoint))
            return;
        // Each non-zero code closes the dialog and shows a toast, then the list is still refreshed
        // below.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The entry sits at the searched centre, labelled with the formatted address plus
                // a suffix.
                String poiAddress = result.getRegeocodeAddress().getFormatAddress() + "附近";
                firstPoi = new PoiItem("", cameraMovedPoint, "定位", poiAddress);
            } else {
                cancelProgress();
                ToastUtil.show(PoiSearchActivity.this, "对不起，没有搜索到相关数据！");
            }
        } else if (rCode == 27) {
            cancelProgress();
            ToastUtil.show(PoiSearchActivity.this, "搜索失败,请检查网络连接！");
        } else if (rCode == 32) {
            cancelProgress();
            ToastUtil.show(PoiSearchActivity.this, "key验证无效！");
        } else {
            cancelProgress();
            ToastUtil.show(PoiSearchActivity.this, "未知错误，请稍后重试!错误码为: " + rCode);
        }
        // Inserted at index 0, so it heads the list whether the POI results came before or after
        // it.
        if (firstPoi != null) {
            poiResultList.add(0, firstPoi);
        }
        // Refreshes the list even after an error, keeping whatever POIs have already arrived.
        PoiResultAdapter poiResultAdapter = (PoiResultAdapter) poiResultListView.getAdapter();
        poiResultAdapter.updateWithPoiResultList(poiResultList);
        poiResultAdapter.setCurrentSelectedPioResultIndex(0);
        poiResultListView.smoothScrollToPosition(0);
        cancelProgress();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {

        // A non-zero code only closes the progress dialog; no message is shown.
        if (resultCode == 0) {
            List<PoiItem> list = poiResult.getPois();
            if (list.size() > 0) {
                // Only results for the current centre are added to the list.
                boolean current = poiResult.getBound() == null ? cameraMovedPoint == null
                        : poiResult.getBound().getCenter().equals(cameraMovedPoint);
                // The unbounded keyword search counts as current only while cameraMovedPoint is
                // null, i.e. before the first nearby search.
                if (current) {
                    poiResultList.addAll(list);

                    ((PoiResultAdapter) poiResultListView.getAdapter()).updateWithPoiResultList(poiResultList);
                    ((PoiResultAdapter) poiResultListView.getAdapter()).setCurrentSelectedPioResultIndex(0);
                    poiResultListView.smoothScrollToPosition(0);
                }

                // Moving the camera fires onCameraChangeFinish, which starts the first nearby
                // search; clearing the flag stops later results from moving the map again.
                if (initlization) {
                    LatLonPoint latLonPoint = (list.get(0)).getLatLonPoint();
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(
                            new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 18));

                    aMap.moveCamera(cameraUpdate);// 地图移向定位点

                    initlization = false;
                }

                if (current) {
                    // Takes whatever is at index 0 at this moment: the reverse-geocode entry if it
                    // arrived first, otherwise the first POI.
                    toPoint = poiResultList.get(0).getLatLonPoint();
                }
            } else {
                // An address with no hits cannot be located; confirming the dialog closes the
                // screen.
                final OkDialog dialog = new OkDialog();
                dialog.setMessage("您的项目地址不精确, 请联系现场客服校正项目地址!");
                dialog.setCallback(new OkDialog.OkDialogCallback() {
                    @Override
                    public void onOk() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show(getSupportFragmentManager(), "requireResetLocationDialog");
            }
        }
        // Runs on every outcome, including failures and stale results.
        cancelProgress();
    }

    /**
     * Kept in pd so that cancelProgress or a later replacement can close it.
     */
    private void showProgress() {
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在获取位置...");
        pd.show();
    }

    /**
     * Clearing pd makes repeated calls harmless.
     */
    private void cancelProgress() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    /**
     * Places one draggable marker at a location fix, with its address as the snippet and an empty
     * title.
     */
    private void addMarkerToMap(AMapLocation amapLocation) {
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
        markerOptions.title("").snippet(amapLocation.getAddress());
        markerOptions.draggable(true);

        if (null != locationMarker) {
            locationMarker.remove();
        }
        locationMarker = aMap.addMarker(markerOptions);
        locationMarker.showInfoWindow();

    }

    /**
     * Removes the previous marker first, so at most one is on the map.
     */
    private void addMarkerToMap(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(latLng);
        markerOptions.draggable(true);

        if (null != locationMarker) {
            locationMarker.remove();
        }
        locationMarker = aMap.addMarker(markerOptions);
        locationMarker.showInfoWindow();

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 means success; each good fix replaces fromLocation, and a failure
        // leaves the old value and shows the code.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {

            fromLocation = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
        } else {
            Toast.makeText(this, "定位失败" + (amapLocation != null ? String.valueOf(amapLocation.getErrorCode()) : ""), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A tap makes the chosen row the destination and highlights it; notifyDataSetChanged redraws
     * the selection.
     */
    AdapterView.OnItemClickListener onPoiResultSelected = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PoiItem poi = (PoiItem) parent.getItemAtPosition(position);
            toPoint = poi.getLatLonPoint();

            ((PoiResultAdapter) poiResultListView.getAdapter()).setCurrentSelectedPioResultIndex(position);
            ((PoiResultAdapter) poiResultListView.getAdapter()).notifyDataSetChanged();
        }
    };
}
