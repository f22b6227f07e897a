package com.veldavia.yianshi.amap;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.amap.PoiNavi.ResetShipAddressActivity;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation.GetRealDriverLocationApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation.GetRealDriverLocationInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation.GetRealDriverLocationOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation.RealDriverLocationViewDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation.VendorDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RealTimeShipmentTrackActivity extends BaseActivity implements
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener  {

    /**
     * Length of one animation step along a segment, in LatLng degree units; getXMoveDistance turns
     * it into a per-frame change in latitude.
     */
    private final static double DISTANCE = 6.61e-05;
    /**
     * Request code that ties both startActivityForResult calls to the handling in
     * onActivityResult.
     */
    private final static int REQUEST_RESET_SHIP_ADDRESS = 1001;
    private OrderDisplayDto order;

    private AMap aMap;
    private MapView mapView;


    /**
     * When true, the polling and animation loops exit at their next check; set on destroy and
     * before the address-reset screen opens.
     */
    private boolean stop = false;
    /**
     * False until a response has been fully handled; it gates the camera fit and the start of
     * moveLooper, and moveLooper idles while it is false.
     */
    private boolean finishedInit = false;
    /**
     * True while a location request is in flight, so the polling thread skips sending another.
     */
    private boolean loading = false;
    private LatLng destinationPoint;
    private ArrayList<LatLng> vendorPoints;
    private ArrayList<Marker> markerVendors;
    private Marker markerDestinations;
    /**
     * Keyed by driver id; each entry holds the driver's map marker and the samples not yet
     * consumed by getPosition.
     */
    private HashMap<Integer, DriverMarker> driverMarkerMap;
    /**
     * Milliseconds per animation frame, and the idle sleep of the animation thread.
     */
    private static final int TIME_INTERVAL = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_shipment_track);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("位置");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Saved state wins over the intent extra, so a recreated activity keeps a destination that
        // onActivityResult wrote into the order.
        if (savedInstanceState != null) {
            order = (OrderDisplayDto) savedInstanceState.getSerializable("order");
        }

        if(order == null) {
            order = (OrderDisplayDto) getIntent().getSerializableExtra("order");
        }
        // With no order at all the activity finishes, but mapView is still created below so the
        // lifecycle methods that forward to it do not see null.
        if(order == null) {
            showMessage("无效的订单, 请稍候重试!");
            this.finish();
        }
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        if(order == null) {
            return;
        }


        // The map must be obtained before polling starts, because the success callback adds
        // markers to aMap.
        init();
        stop = false;
        updateLooper();
    }

    /**
     * Fetches the map only once; later calls leave aMap and its listener as they are.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }



    private void setUpMap() {
        aMap.setOnCameraChangeListener(this);

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback forwards to the MapView, which needs these calls to manage its
        // own rendering state.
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
        // The order is saved because onActivityResult may have changed its ship coordinates.
        outState.putSerializable("order", this.order);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        order = (OrderDisplayDto) savedInstanceState.getSerializable("order");
    }



    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Setting stop first lets both loops end; the polling thread may still sleep up to 5
        // seconds before it sees the flag.
        stop = true;
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_RESET_SHIP_ADDRESS && data != null)
            {
                // The chosen address goes into both destinationPoint and the order, so later
                // responses pick it through the order-coordinates branch in Success.
                LatLng newAddress = data.getParcelableExtra("newAddress");

                destinationPoint = newAddress;
                order.setShipLatitude(destinationPoint.latitude);
                order.setShipLongitude(destinationPoint.longitude);

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destinationPoint, 12));

                addDestinationMarkerToMap(destinationPoint);


                // Clearing finishedInit makes the next response refit the camera and start a new
                // animation loop.
                finishedInit = false;
                stop = false;
                updateLooper();
            }
        }
        else if(resultCode == RESULT_CANCELED)
        {
            // A cancelled reset restarts polling with no destination change; if there is still no
            // destination, the next response opens the reset screen again.
            if(requestCode == REQUEST_RESET_SHIP_ADDRESS)
            {
                stop = false;
                finishedInit = false;
                updateLooper();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void addMarkerToMap(AMapLocation aMapLocation)
    {
        MarkerOptions markerOption = new MarkerOptions();


        markerOption.position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        markerOption.title("").snippet(aMapLocation.getAddress());


        markerOption.draggable(true);
    }




    /**
     * Replaces every vendor marker: the old ones are removed from the map first, so an empty list
     * leaves none.
     */
    private void addVonderMarkerToMap(ArrayList<LatLng> points)
    {
        if(markerVendors == null)
        {
            markerVendors = new ArrayList<>();
        }
        else
        {
            for(Marker i: markerVendors)
            {
                i.remove();
            }
            markerVendors.clear();
        }
        for(LatLng i: points)
        {
            MarkerOptions markerOption = new MarkerOptions();

            markerOption.position(i);

            markerOption.draggable(true);
            Marker vendorMarker = aMap.addMarker(markerOption);
            vendorMarker.showInfoWindow();
            markerVendors.add(vendorMarker);
        }
    }

    private void addDestinationMarkerToMap(LatLng point)
    {
        MarkerOptions markerOption = new MarkerOptions();

        markerOption.position(point);
        markerOption.draggable(true);

        // Only one destination marker exists at a time; the previous one is removed before the new
        // one is added.
        if(markerDestinations != null)
        {
            markerDestinations.remove();
        }
        markerDestinations = aMap.addMarker(markerOption);
        markerDestinations.showInfoWindow();
    }

    private void updateDriverLocation()
    {
        // Set before the request goes out; each of the three callback paths clears it, either
        // directly or on the reset path.
        loading = true;
        GetRealDriverLocationInput input = new GetRealDriverLocationInput();
        input.setOrderId(order.getId());
        GetRealDriverLocationApiProxy api = new GetRealDriverLocationApiProxy();
        api.doRequest(api.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetRealDriverLocationOutput>() {
            @Override
            public void NetError(int opId, String Msg) {
                showMessage("获取实时车况失败, 请检查您的网络");
                loading = false;
            }

            @Override
            public void ServiceError(int code , String errMsg) {
                showMessage("获取实时车况失败(" + errMsg + ")");
                loading = false;
            }

            @Override
            public void Success(GetRealDriverLocationOutput data, ArrayList<String> output) {
                // Destination order: the server's ship point is used only while there is no
                // destination yet, then the order's coordinates take over; if neither exists and
                // no destination was ever set, polling stops and the user must correct the
                // address.
                if (destinationPoint == null && data.getShipLatitude() != null && data.getShipLongitude() != null) {
                    destinationPoint = new LatLng(data.getShipLatitude(), data.getShipLongitude());
                } else if (order.getShipLatitude() != null && order.getShipLongitude() != null) {
                    destinationPoint = new LatLng(order.getShipLatitude(), order.getShipLongitude());
                } else if (destinationPoint == null) {
                    stop = true;
                    loading = false;

                    showMessage("您的项目地址不精确, 请先校正项目地址");
                    Intent intent = new Intent(RealTimeShipmentTrackActivity.this, ResetShipAddressActivity.class);
                    intent.putExtra("order", order);
                    RealTimeShipmentTrackActivity.this.startActivityForResult(intent, REQUEST_RESET_SHIP_ADDRESS);
                    // Nothing else is drawn for this response; onActivityResult restarts polling
                    // after the reset screen returns.
                    return;
                }
                // Vendor points are rebuilt from scratch on every response.
                vendorPoints = new ArrayList<LatLng>();

                if (driverMarkerMap == null) {
                    driverMarkerMap = new HashMap<>();
                }

                // Mark step: every known driver is flagged for removal, and each driver present in
                // this response clears its own flag below.
                Iterator<Integer> it = driverMarkerMap.keySet().iterator();
                while (it.hasNext()) {
                    Integer key = it.next();
                    DriverMarker driverMarker = driverMarkerMap.get(key);

                    driverMarker.needRemove = true;
                }
                ArrayList<VendorDto> vendors = data.getVendors();
                ArrayList<RealDriverLocationViewDto> drivers = data.getRealDriverLocations();
                // These toasts only inform the user; processing continues with whatever data there
                // is.
                if(vendors == null || vendors.size() == 0)
                {
                    showMessage("没有找到供应商");
                }
                if(drivers == null || drivers.size() == 0)
                {
                    showMessage("没有在途车辆");
                }
                if (vendors != null) {
                    for (VendorDto i : vendors) {
                        // Vendors without both coordinates get no marker and do not count toward
                        // the camera padding.
                        if (i.getLatitude() != null && i.getLongitude() != null) {
                            vendorPoints.add(new LatLng(i.getLatitude(), i.getLongitude()));
                        }
                    }
                }
                if (drivers != null) {
                    for (RealDriverLocationViewDto i : drivers) {

                        DriverMarker marker = driverMarkerMap.get(i.getDriverId());
                        if (marker == null) {
                            MarkerOptions markerOption = new MarkerOptions();

                            markerOption.position(new LatLng(i.getLatitude(), i.getLongitude()));

                            markerOption.draggable(true);
                            // A new driver's icon is chosen once, when its marker is created: the
                            // returning icon when getIsReturning is true, the car icon otherwise.
                            if (i.getIsReturning() != true) {
                                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.car));
                            } else {
                                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_retuing));
                            }
                            Marker driverMarker = aMap.addMarker(markerOption);
                            driverMarker.showInfoWindow();
                            marker = new DriverMarker();
                            marker.marker = driverMarker;
                            marker.points = new ArrayList<>();
                            driverMarkerMap.put(i.getDriverId(), marker);
                        }
                        // Every report appends a sample, so a new driver's first sample equals its
                        // marker's starting position.
                        marker.points.add(new LatLng(i.getLatitude(), i.getLongitude()));
                        marker.needRemove = false;
                    }

                    // Sweep step: flagged drivers lose their marker and their entry; it runs only
                    // when the response has a driver list, so a null list keeps every existing
                    // marker.
                    Iterator<Integer> iit = driverMarkerMap.keySet().iterator();
                    while (iit.hasNext()) {
                        Integer key = iit.next();
                        DriverMarker driverMarker = driverMarkerMap.get(key);

                        if (driverMarker.needRemove == true) {
                            driverMarker.marker.remove();
                            iit.remove();
                        }
                    }
                }

                addDestinationMarkerToMap(destinationPoint);
                addVonderMarkerToMap(vendorPoints);

                // Bounds cover the destination, all vendors and all queued driver samples; the
                // padding grows with the vendor count, e.g. 3 vendors give a padding of 4.
                if (!finishedInit) {
                    LatLngBounds.Builder res = new LatLngBounds.Builder();

                    res.include(destinationPoint);
                    for (LatLng i : vendorPoints) {
                        res.include(i);
                    }
                    for (Integer key : driverMarkerMap.keySet()) {
                        ArrayList<LatLng> driver_points = driverMarkerMap.get(key).points;
                        for (LatLng i : driver_points) {
                            res.include(i);
                        }
                    }

                    LatLngBounds bounds = res.build();


                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, vendorPoints.size() + 1));
                    // moveLooper starts once per init cycle, and it waits until finishedInit is
                    // set just below.
                    moveLooper();
                }

                finishedInit = true;
                loading = false;
            }
        });
    }

    /**
     * Each call starts a new polling thread that runs until stop is true; updateDriverLocation is
     * skipped while a request is still loading.
     */
    public void updateLooper()
    {
        new Thread() {
            @Override
            public void run() {
                while(!stop) {
                    if(!loading)
                    {
                        updateDriverLocation();
                    }
                    SystemClock.sleep(5000);
                }
            }
        }.start();
    }

    private void showMessage(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void moveLooper() {
        new Thread() {
            @Override
            public void run() {


                while (!stop) {
                    if(finishedInit == false)
                    {
                        SystemClock.sleep(TIME_INTERVAL);
                        continue;
                    }


                    // Filled on the UI thread below and only read by this thread after the wait
                    // returns.
                    final ArrayList<DriverRoute> driverRoutes = new ArrayList<>();
                    // 司机轨迹和marker只在UI线程中读写, 请求回调也在UI线程中修改它们.
                    // First each marker jumps to the start of its last segment with that segment's
                    // heading.
                    boolean done = runOnUiThreadAndWait(new Runnable() {
                        @Override
                        public void run() {
                            Iterator<Integer> iit = driverMarkerMap.keySet().iterator();
                            while (iit.hasNext()) {
                                Integer key = iit.next();
                                DriverMarker driverMarker = driverMarkerMap.get(key);

                                if(driverMarker.marker != null) {
                                    DriverRoute driverRoute = getPosition(driverMarker.points);
                                    driverRoute.marker = driverMarker.marker;
                                    driverRoutes.add(driverRoute);
                                }
                            }
                            for(DriverRoute i: driverRoutes)
                            {
                                if(i.startPoint != null)
                                {
                                    i.marker.setPosition(i.startPoint);
                                    i.marker.setRotateAngle(i.rotateAngle);
                                }
                            }
                        }
                    });

                    // Then frames play at TIME_INTERVAL ms each; max is the length of the longest
                    // route.
                    int max = 0;
                    // If the UI snapshot did not finish within the wait, this cycle treats the
                    // route list as empty and just sleeps.
                    for(DriverRoute i: done ? driverRoutes : new ArrayList<DriverRoute>())
                    {
                        if(max < i.routes.size())
                        {
                            max = i.routes.size();
                        }
                    }

                    // Zero frames happen when every driver has at most one sample or only flat
                    // segments, so the loop sleeps instead of spinning.
                    if(max == 0)
                    {
                        SystemClock.sleep(TIME_INTERVAL);
                        continue;
                    }

                    // Frames are posted without waiting, one every TIME_INTERVAL ms; e.g. a
                    // longest route of 25 frames takes about 2 seconds before the next snapshot.
                    for(int j=0; j<max; j++)
                    {
                        final int frame = j;
                        final int frames = max;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for(DriverRoute i: driverRoutes)
                                {
                                    // Routes that have run out of frames stay at their last position.
                                    if(frame < i.routes.size())
                                    {
                                        LatLng point = i.routes.get(frame);
                                        i.marker.setPosition(point);
                                    }
                                }
                            }
                        });
                        SystemClock.sleep(TIME_INTERVAL);
                    }
                }

            }
        }.start();
    }

    /**
     * 在UI线程中执行 r, 等待它完成 (最多1秒); 超时返回 false.
     */
    private boolean runOnUiThreadAndWait(final Runnable r) {
        // The latch counts down only after r has run, so a true result means r finished on the UI
        // thread.
        final CountDownLatch latch = new CountDownLatch(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r.run();
                latch.countDown();
            }
        });
        try {
            return latch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupted wait is reported the same way as a timeout.
            return false;
        }
    }

    /**
     * Turns a driver's queued samples into frames. The index stays 0 and the head is removed each
     * pass, so n samples give n-1 segments and leave only the last sample in the list, which
     * starts the next cycle's path. For A, B, C the frames cover A to B and then B to C,
     * startPoint is B, the angle is that of B to C, and the list is left as [C].
     */
    private DriverRoute getPosition(ArrayList<LatLng> list) {
        if (list == null) {
            SystemClock.sleep(TIME_INTERVAL);
            return null;
        }
        DriverRoute res = new DriverRoute();

        for (int i = 0; i < list.size() - 1; ) {
            LatLng curPoint = list.get(i);
            LatLng nextPoint = list.get(i + 1);


            res.startPoint = curPoint;
            res.rotateAngle = (float)getAngle(curPoint, nextPoint);
            // The segment is treated as the line lat = slope * lon + b, so each sampled latitude
            // is mapped back to a longitude at the frame step.
            double slope = getSlope(curPoint, nextPoint);
            boolean isUpToDown = curPoint.latitude > nextPoint.latitude;
            double b = getInterception(slope, curPoint);
            double distance;
            // The step is subtracted each frame, so it is positive when heading south and negative
            // when heading north.
            if (isUpToDown) {
                distance = getXMoveDistance(slope);
            } else {
                distance = -1 * getXMoveDistance(slope);
            }

            // step along the segment until the next point's latitude is passed
            double moveLeve = curPoint.latitude;
            // Sampling stops once the next point's latitude is passed. E.g. from (0, 0) to (0.001,
            // 0.001) the slope is 1, the step is about 4.67e-5, and latitudes 0 up to 21 steps
            // give 22 frames; a segment with slope 0 (same latitude) adds no frames.
            while (slope != 0 && !(moveLeve > nextPoint.latitude ^ isUpToDown)) {
                // Double.MAX_VALUE marks a north-south segment, whose longitude stays fixed.
                if (slope != Double.MAX_VALUE) {
                    res.routes.add(new LatLng(moveLeve, (moveLeve - b) / slope));
                } else {
                    res.routes.add(new LatLng(moveLeve, curPoint.longitude));
                }
                moveLeve = moveLeve - distance;
            }

            list.remove(0);
        }
        return res;
    }

    /**
     * Gives the marker rotation for a segment. Due north gives 0 and due south gives 180.
     * Otherwise it uses atan of the slope in degrees, adds 180 when the segment heads west (the
     * latitude change and the slope have opposite signs), then subtracts 90. E.g. north-east at
     * slope 1 gives -45, and north-west at slope -1 gives 45.
     */
    private double getAngle(LatLng startPoint, LatLng endPoint) {
        double slope = getSlope(startPoint, endPoint);
        if (slope == Double.MAX_VALUE) {
            if (endPoint.latitude > startPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if ((endPoint.latitude - startPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * Slope is the latitude change per unit of longitude; equal longitudes return Double.MAX_VALUE
     * as a marker value instead of dividing by zero.
     */
    private double getSlope(LatLng startPoint, LatLng endPoint) {
        if (endPoint.longitude == startPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (endPoint.latitude - startPoint.latitude)
                / (endPoint.longitude - startPoint.longitude);
    }

    private double getInterception(double slope, LatLng point) {

        // This is b in lat = slope * lon + b for the line through point.
        return point.latitude - slope * point.longitude;
    }

    /**
     * Latitude part of a step of length DISTANCE along the line, DISTANCE * |slope| / sqrt(1 +
     * slope^2); e.g. slope 1 gives about 4.67e-5, and a north-south line moves the full DISTANCE.
     */
    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }


    /**
     * One marker's animation for one cycle: its interpolated frames, the start and heading of the
     * last segment, and the marker to move.
     */
    private class DriverRoute
    {
        public ArrayList<LatLng> routes;
        public LatLng startPoint;
        public float rotateAngle;
        public Marker marker;

        public DriverRoute()
        {
            routes = new ArrayList<LatLng>();
        }
    }

    private void initTracks()
    {

    }

    /**
     * Per-driver state kept across responses: the map marker, the samples waiting to be animated,
     * and the flag used by the mark-and-sweep in Success.
     */
    private class DriverMarker
    {
        public Marker marker;
        public ArrayList<LatLng> points;
        public boolean needRemove;
    }

    /**
     * The camera callbacks are required by the registered listener and do nothing here; the
     * geocode callbacks are empty too.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {


    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {


    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.realtime_shipment_trick_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home button goes through onBackPressed, so it returns the same result as the
            // back key.
            onBackPressed();
            return true;
        }
        else if(id == R.id.action_location)
        {
            // Polling and animation stop before the reset screen opens; onActivityResult restarts
            // polling when it returns.
            stop = true;
            Intent intent = new Intent(RealTimeShipmentTrackActivity.this, ResetShipAddressActivity.class);
            intent.putExtra("order", order);
            startActivityForResult(intent, REQUEST_RESET_SHIP_ADDRESS);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen always reports success true with RESULT_OK to the caller.
        finishWithResult(true);
    }

    private void finishWithResult(boolean success)
    {
        Intent intent = new Intent();
        intent.putExtra("success", success);
        this.setResult(RESULT_OK, intent);

        this.finish();
    }
}
