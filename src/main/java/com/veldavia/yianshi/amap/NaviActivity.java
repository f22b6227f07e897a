/*
 * Shows two points and the straight line between them, with its length. onCreate reads both points
 * from the intent, adds a start and an end marker and a blue polyline, fits the camera around them
 * and writes the distance text. The remaining lifecycle methods forward each activity event to the
 * MapView, as the map SDK requires.
 */
package com.veldavia.yianshi.amap;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;

/**
 * 路线: 在地图上显示从当前位置 (fromLatitude, fromLongitude) 到目的地 (toLatitude, toLongitude) 的起点、终点和连线,
 * 镜头包含两点, 并显示直线距离. 没有导航SDK, 不做逐向导航.
 */
public class NaviActivity extends BaseActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.maps_route_title);

        // A missing extra defaults to 0, so an absent point lands at latitude 0, longitude 0
        // instead of failing.
        LatLng from = new LatLng(getIntent().getDoubleExtra("fromLatitude", 0), getIntent().getDoubleExtra("fromLongitude", 0));
        LatLng to = new LatLng(getIntent().getDoubleExtra("toLatitude", 0), getIntent().getDoubleExtra("toLongitude", 0));

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(from).title("起点"));
        aMap.addMarker(new MarkerOptions().position(to).title("终点"));
        aMap.addPolyline(new PolylineOptions().add(from, to).width(10).color(Color.BLUE));
        // The bounds cover both points with 100 pixels of padding, so neither marker sits on the
        // screen edge. The text below turns the metre distance into kilometres with one decimal;
        // for example, 12345 m shows as 12.3.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(from).include(to).build(), 100));

        ((TextView) findViewById(R.id.route_textView)).setText(String.format("从当前位置到目的地, 直线距离 %.1f 公里",
                AMapUtils.calculateLineDistance(from, to) / 1000));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
