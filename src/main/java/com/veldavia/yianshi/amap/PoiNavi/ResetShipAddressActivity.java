/*
 * Lets the user pick a new shipping location for an order on a map and saves it to the server. The
 * order comes in as the "order" intent extra. The map first opens either at the order's stored
 * ship coordinates or at the first hit of a keyword search for its address. Each time the camera
 * settles on a new centre, a 2000 m nearby POI search and a reverse geocode run, and both feed the
 * shared poiResultList; cameraMovedPoint records that centre so late callbacks for an older centre
 * can be dropped. Tapping a row sends that POI's address and coordinates to the server, and on
 * success the activity finishes with RESULT_OK.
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
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.amap.AmapHelper;
import com.veldavia.yianshi.amap.KeySeachPoiResultActivity;
import com.veldavia.yianshi.amap.PoiResultAdapter;
import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrderCoordinate.UpdateOrderCoordinateApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrderCoordinate.UpdateOrderCoordinateInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrderCoordinate.UpdateOrderCoordinateOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 集成了poi检索和Poi周边检索功能的activity，用于重新设置订单的收货地址。
 */
public class ResetShipAddressActivity extends BaseActivity implements
        PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AmapHelper.AmapHelperListenser {

    /**
     * Obtained once in init from mapView; null until then.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * Stays true until the first POI search that returns any results, whichever search that is,
     * has moved the camera to its first hit; after that, search results no longer move the camera.
     */
    private boolean initlization = true;

    /**
     * The one progress dialog that cancelProgress dismisses; null when none is showing.
     */
    private ProgressDialog pd;
    // 地图定位事件
    private AmapHelper amapHelper;

    /**
     * Created in setUpMap with this activity as listener, and used to reverse-geocode each new
     * camera centre.
     */
    private GeocodeSearch geocoderSearch;
    // 定位中心点
    private LatLonPoint cameraMovedPoint;
    // 中心点marker
    private Marker locationMarker;
    // POI搜索结果List
    private List<PoiItem> poiResultList;
    // POI搜索结果listview
    private ListView poiResultListView;
    // 当前的订单
    private OrderDisplayDto order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_navi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("位置");
        // Without an order there is nothing to update, so the activity finishes with
        // RESULT_CANCELED before the map is created; Android then skips onResume and goes to
        // onDestroy with mapView still null.
        order = (OrderDisplayDto) getIntent().getSerializableExtra("order");
        if (order == null) {
            showMessage("无效的订单, 请稍候重试");
            finishWithResult(false, null);
            return;
        }

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // poi搜索
        poiResultListView = (ListView) findViewById(R.id.poi_result_listview);

        // The adapter starts empty and is refilled by the search callbacks through
        // updateWithPoiResultList.
        PoiResultAdapter adapter = new PoiResultAdapter();
        poiResultListView.setAdapter(adapter);
        poiResultListView.setOnItemClickListener(onPoiResultSelected);

        // Created before init because setUpMap may start a search whose callback appends to this
        // list.
        poiResultList = new ArrayList<PoiItem>();
        init();
    }

    @Override
    public void back(View v) {
        // Dismisses any open dialog so it does not outlive the screen.
        if (pd != null)
            cancelProgress();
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
        // Null check needed because onCreate returns before assigning mapView when the order is
        // missing.
        if (mapView != null)
            mapView.onDestroy();
    }

    /**
     * 方法必须重写
     *
     * onRestoreInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.location_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow takes the same path as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.action_search) {
            // Request code 0 is matched in onActivityResult; the search is limited to the city
            // "武汉".
            Intent intent = new Intent(this, KeySeachPoiResultActivity.class);
            intent.putExtra("City", "武汉");
            startActivityForResult(intent, 0);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only the presence of data and non-zero coordinates decide
        // whether the camera moves.
        if (requestCode == 0 && data != null) {
            double lat = data.getDoubleExtra("Latitude", 0.0);
            double lon = data.getDoubleExtra("Longitude", 0.0);
            // 0.0 is the default for a missing extra, so a point with a latitude or longitude of
            // exactly zero counts as no selection. Zoom, bearing and tilt are kept, and the
            // animation ends in onCameraChangeFinish, which searches around the new centre.
            if (lat != 0.0 && lon != 0.0) {
                // 移动地图到搜索选中的经纬度
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(lat, lon), aMap.getCameraPosition().zoom, aMap.getCameraPosition().bearing,
                        aMap.getCameraPosition().tilt));
                aMap.animateCamera(update);
            }
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The guard ensures that the map is set up only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        amapHelper = new AmapHelper(this);
        aMap.setLocationSource(amapHelper);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);// 设置地图视角变化监听器
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // With stored coordinates the camera jumps there at zoom 18, and settling there starts the
        // nearby search. Otherwise a keyword search for the ship address in "武汉" requests the
        // first page of up to 20 results.
        if(order.getShipLatitude() != null && order.getShipLongitude() != null) {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition
                    .fromLatLngZoom(new LatLng(order.getShipLatitude(), order.getShipLongitude()), 18));
            aMap.moveCamera(update);
        }
        else{
            // 根据订单收货地址进行查询poi, 并定位到第一个poi
            showProgress();
            // No bound is set here; onPoiSearched treats a result without a bound as this keyword
            // search.
            PoiSearch.Query query = new PoiSearch.Query(order.getShipAddress(), "", "武汉");
            query.setPageSize(20);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }


    /**
     * 地图视角变化时, 在中心点显示marker
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Each camera change removes the previous centre marker and draws a new one at the current
        // target.
        addMarkerToMap(cameraPosition.target);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Skips the work when the camera settles on exactly the last searched centre (exact double
        // comparison), so no duplicate searches run for the same point.
        if (cameraMovedPoint != null
                && cameraPosition.target.latitude == cameraMovedPoint.getLatitude()
                && cameraPosition.target.longitude == cameraMovedPoint.getLongitude())
            return;

        // Any earlier dialog is dismissed first so that only one is referenced by pd.
        cancelProgress();
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在定位...");
        pd.show();
        // The list is cleared before the new searches; both callbacks then add their results to
        // it.
        if (poiResultList == null)
            poiResultList = new ArrayList<PoiItem>();
        else
            poiResultList.clear();
        // Stored before either request starts, so both callbacks can compare their results against
        // the current centre.
        cameraMovedPoint = new LatLonPoint(cameraPosition.target.latitude,
                cameraPosition.target.longitude);
        // Empty keyword, type and city: the circular bound alone limits this nearby search, which
        // asks for the first page of 20 results.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);
        query.setPageNum(0);
        query.setLimitDiscount(false);
        query.setLimitGroupbuy(false);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);

        poiSearch.setBound(new PoiSearch.SearchBound(cameraMovedPoint, 2000, true));// 设置搜索区域为以定位点为圆心，半径为2000米圆形区域
        poiSearch.searchPOIAsyn();

        // Reverse geocode of the same centre within 200 m. The two requests finish in no fixed
        // order: geocode output is inserted at index 0 and POIs are appended, so the address row
        // leads either way.
        RegeocodeQuery query2 = new RegeocodeQuery(cameraMovedPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query2);// 异步逆地理编码请求

    }

    /**
     * POI搜索结果回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // 0 is the success code here; for any other code the dialog is dismissed and nothing else
        // happens.
        if (code == 0) {
            List<PoiItem> poiItems = result.getPois();
            if (poiItems.size() > 0) {
                // Only results for the current centre are added to the list.
                boolean current = result.getBound() == null ? cameraMovedPoint == null
                        : result.getBound().getCenter().equals(cameraMovedPoint);
                if (current) {
                    poiResultList.addAll(poiItems);
                    ((PoiResultAdapter) poiResultListView.getAdapter())
                            .updateWithPoiResultList(poiResultList);
                    ((PoiResultAdapter) poiResultListView.getAdapter()).setCurrentSelectedPioResultIndex(0);
                    poiResultListView.smoothScrollToPosition(0);
                }
                // Runs even when the result was not current. The move at zoom 18 ends in
                // onCameraChangeFinish, which clears the list and searches around that first POI.
                if (initlization) {
                    LatLonPoint objLatLng = poiItems.get(0).getLatLonPoint();
                    // 首次搜索时, 定位到第一个poi
                    CameraUpdate update = CameraUpdateFactory
                            .newCameraPosition(CameraPosition.fromLatLngZoom(
                                    new LatLng(objLatLng.getLatitude(),
                                            objLatLng.getLongitude()), 18));
                    aMap.moveCamera(update);
                    initlization = false;
                }
            }
        }
        // The dialog is closed for every code, including failures.
        cancelProgress();
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

    }

    /**
     * A field initializer, so it already exists when onCreate attaches it to the list.
     */
    AdapterView.OnItemClickListener onPoiResultSelected = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> av, View v,
                                final int index, long id) {

            PoiItem obj = (PoiItem) av.getItemAtPosition(index);
            updateOrderCoordinate(obj);
        }
    };

    /* 根据选中的POI, 更新订单的收货地址和坐标 */
    private void updateOrderCoordinate(final PoiItem poiItem) {
        // The order id is set before the null check. A null item can reach here because
        // onRegeocodeSearched inserts one on failure, and tapping that row returns without a
        // request.
        UpdateOrderCoordinateInput input = new UpdateOrderCoordinateInput();
        input.setOrderId(order.getId());
        if (poiItem == null)
            return;

        // "定位" marks the reverse-geocode row, whose snippet already holds the full address with
        // "附近". Other rows join title and snippet; for example, title "A" and snippet "B" become
        // "AB".
        if (poiItem.getTitle().equalsIgnoreCase("定位"))
            input.setShipAddress(poiItem.getSnippet());
        else
            input.setShipAddress(poiItem.getTitle() + poiItem.getSnippet());
        input.setShipLatitude(poiItem.getLatLonPoint().getLatitude());
        input.setShipLongitude(poiItem.getLatLonPoint().getLongitude());

        UpdateOrderCoordinateApiProxy proxy = new UpdateOrderCoordinateApiProxy();
        // Asynchronous call on the shared Volley queue. The two error callbacks only show a toast,
        // so the user can pick another row.
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input,
                new IOnProxyListener<UpdateOrderCoordinateOutput>() {
            @Override
            public void NetError(int errorCode, String errorMessage) {
                showMessage("修改项目地址失败, 请检查您的网络");
            }

            @Override
            public void ServiceError(int errorCode, String errorMessage) {
                showMessage("修改项目地址失败(" + errorMessage + ")");
            }

            @Override
            public void Success(UpdateOrderCoordinateOutput result, ArrayList<String> newToken) {
                showMessage("项目地址已更新");
                // Returns the chosen POI's coordinates to the caller under "newAddress".
                finishWithResult(true, new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
            }
        });
    }

    /**
     * Used only before the initial keyword search; it assigns pd without dismissing an earlier
     * dialog.
     */
    private void showProgress() {
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在获取位置...");
        pd.show();
    }

    /**
     * Safe to call repeatedly, since pd is nulled after dismissal.
     */
    private void cancelProgress() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkerToMap(AMapLocation location) {
        // Builds a marker at the location's coordinates with its address as snippet, replacing the
        // current centre marker.
        MarkerOptions markerOptions = new MarkerOptions();
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        markerOptions.position(position);
        markerOptions.title("").snippet(location.getAddress());
        markerOptions.draggable(true);
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarker = aMap.addMarker(markerOptions);
        locationMarker.showInfoWindow();
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkerToMap(LatLng latLng) {
        // Draggable marker without a title. Removing the old one first keeps a single centre
        // marker on the map.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(true);
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarker = aMap.addMarker(markerOptions);
        locationMarker.showInfoWindow();
    }

    /**
     * Forward geocoding is never requested, so this callback is left empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

    }
    /**
     * 逆地理编码结果回调, 把中心点地址放在poi list的首位
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Stays null on every failure branch below.
        PoiItem poiItem = null;
        // A result for an earlier centre is ignored.
        if (result != null && result.getRegeocodeQuery() != null
                && !result.getRegeocodeQuery().getPoint().equals(cameraMovedPoint))
            return;
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // For example, address "X" becomes snippet "X附近" on an item with an empty id, the
                // current centre and the title "定位".
                String address = result.getRegeocodeAddress().getFormatAddress() + "附近";
                poiItem = new PoiItem("", cameraMovedPoint, "定位", address);
            } else {
                cancelProgress();
                ToastUtil.show(ResetShipAddressActivity.this, "对不起，没有搜索到相关数据！");
            }
        } else if (rCode == 27) {
            cancelProgress();
            ToastUtil.show(ResetShipAddressActivity.this, "搜索失败,请检查网络连接！");
        } else if (rCode == 32) {
            cancelProgress();
            ToastUtil.show(ResetShipAddressActivity.this, "key验证无效！");
        } else {
            cancelProgress();
            ToastUtil.show(ResetShipAddressActivity.this, "未知错误，请稍后重试!错误码为: " + rCode);
        }

        // Runs on every branch, so after a failure a null entry is placed at position 0;
        // updateOrderCoordinate returns early for it.
        poiResultList.add(0, poiItem);
        ((PoiResultAdapter) poiResultListView.getAdapter())
                .updateWithPoiResultList(poiResultList);
        ((PoiResultAdapter) poiResultListView.getAdapter()).setCurrentSelectedPioResultIndex(0);
        poiResultListView.smoothScrollToPosition(0);
        cancelProgress();
    }

    /**
     * 位置发生变化时的回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Error code 0 means a valid fix. Moving the camera there at zoom 18 triggers a nearby
        // search around the user's position.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            // 把地图移动到定位结果
            CameraUpdate update = CameraUpdateFactory
                    .newCameraPosition(CameraPosition.fromLatLngZoom(
                            new LatLng(amapLocation.getLatitude(), amapLocation
                                    .getLongitude()), 18));
            aMap.moveCamera(update);
        } else {
            Toast.makeText(this, "定位失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设置返回结果并关闭页面
     */
    private void finishWithResult(boolean success, LatLng position) {
        /* 退出地址定位界面 */
        Intent intent = new Intent();
        // Success adds "success" and the LatLng under "newAddress" with RESULT_OK; failure returns
        // an empty intent with RESULT_CANCELED.
        if(success){
            intent.putExtra("success", success);
            intent.putExtra("newAddress", position);
            setResult(RESULT_OK, intent);
        }
        else
            setResult(RESULT_CANCELED, intent);
        finish();

    }

}
