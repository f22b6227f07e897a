/*
 * Exercises the driver's logistics activity under Robolectric against a freshly seeded StubServer.
 * Each test logs in as driver 3 through startAsDriver, opens the activity from the main screen's
 * drawer with open, and waits for the expected fragment in the container with awaitScreen.
 * setTrack puts track 201 at a given status so a test can start mid-flow. The tests confirm that
 * 10001 is the taken state, that the first timing confirm moves it to 10002, that ending the
 * unload moves it to 10003 and that leaving the statement moves it to 10004. Screen actions go
 * through helpers that fill in and confirm the dialogs or feed a generated barcode image through
 * the scanner.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.DriverLogisticsActivityFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsOrderDetailFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsStatementFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsTimeEndFragment;
import com.veldavia.yianshi.yasbiz.driverLogistics.fragment.LogisticsTimingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The driver's logistics screens against the stand-in server: take the seeded dispatched ticket (track 201,
 * number 000007-894) by number or by a scanned barcode image, the order detail, the on-site timing, the unload
 * count and the statement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriverLogisticsActivityTest {

    @Before
    public void setUp() {
        // Each test starts with a reseeded server and driver 3 logged in.
        startAsDriver();
    }

    /** The stand-in server freshly seeded, the driver logged in, location and camera allowed, GPS on. */
    static void startAsDriver() {
        // The server is started at most once, then its tables are reseeded so one test's writes do
        // not reach the next.
        StubServer.ensureStarted();
        StubServer.reset();
        YASApplication.getInstance().setUserName("yas3");
        YASApplication.getInstance().setPassword("hx3pass");
        YASApplication.getInstance().getSharedPerferences().edit().putBoolean("YasLogOut", false).commit();
        YASApplication.getInstance().setBaseUrl("http://review.example:6012");
        String cookie = StubServer.login("13800000003");
        // The login reply has Set-Cookie form; everything after its first '=' becomes the token
        // that VolleyHelper sends.
        VolleyHelper.setUserToken(cookie.substring(cookie.indexOf('=') + 1));
        // Granted up front so no permission request interrupts the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // GPS is on by default; gpsOffPromptsToSwitchItOn turns it off again before it opens the
        // screen.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void takesTicketByTypedNumber() throws Exception {
        DriverLogisticsActivity acty = open(DriverLogisticsActivityFragment.class);
        typeNumber(acty, "000007-894");

        // Taking the ticket moves the activity on to the order detail.
        awaitScreen(acty, LogisticsOrderDetailFragment.class);
        assertTrue(AppDriver.visibleTexts(acty).contains("发货单号：000007-894"));
        // Taking assigns track 201 to driver 3 with status 10001, the state setTrack(10001)
        // recreates.
        JsonObject track = StubServer.find("shipmentTracks", 201);
        assertEquals(3, track.get("driverId").getAsInt());
        assertEquals(10001, track.get("status").getAsInt());
    }

    @Test
    public void emptyNumberIsRefused() throws Exception {
        DriverLogisticsActivity acty = open(DriverLogisticsActivityFragment.class);
        // Blank input counts as empty: the toast appears and the track stays unassigned.
        typeNumber(acty, "  ");

        assertEquals("单号不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.find("shipmentTracks", 201).get("driverId").isJsonNull());
    }

    @Test
    public void ticketOfAnotherDriverIsRefused() throws Exception {
        // Track 201 is made already taken by driver 99 before the screen opens.
        JsonObject track = StubServer.find("shipmentTracks", 201);
        track.addProperty("driverId", 99);
        track.addProperty("status", 10001);
        StubServer.put("shipmentTracks", track);
        DriverLogisticsActivity acty = open(DriverLogisticsActivityFragment.class);
        typeNumber(acty, "000007-894");

        assertTrue(AppDriver.await(() -> "该运单已被接单".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void takesTicketByScannedBarcode() throws Exception {
        DriverLogisticsActivity acty = open(DriverLogisticsActivityFragment.class);
        // The barcode holds the track id 201, not the shipment number that is typed in the other
        // test.
        scan(acty, "201");

        awaitScreen(acty, LogisticsOrderDetailFragment.class);
        assertTrue(AppDriver.visibleTexts(acty).contains("发货单号：000007-894"));
        assertEquals(3, StubServer.find("shipmentTracks", 201).get("driverId").getAsInt());
    }

    @Test
    public void barcodeWithoutTicketIdIsRefused() throws Exception {
        DriverLogisticsActivity acty = open(DriverLogisticsActivityFragment.class);
        // Text that is not a track id is refused with a toast, and the track stays unassigned.
        scan(acty, "ABC");

        assertEquals("条码扫描无效", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.find("shipmentTracks", 201).get("driverId").isJsonNull());
    }

    @Test
    public void gpsOffPromptsToSwitchItOn() throws Exception {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        DriverLogisticsActivity acty = open(DriverLogisticsActivityFragment.class);

        // The prompt appears on the first screen as soon as it opens.
        assertTrue(AppDriver.visibleTexts(acty).contains("GPS定位已关闭"));
    }

    @Test
    public void orderDetailShowsTheTakenTicket() throws Exception {
        setTrack(10001);
        DriverLogisticsActivity acty = open(LogisticsOrderDetailFragment.class);

        assertTrue(AppDriver.visibleTexts(acty).containsAll(java.util.Arrays.asList(
                "发货单号：000007-894", "C35", "8", "卸料方式", "泵送", "浇筑部位", "楼板")));
        acty.findViewById(R.id.btnTakeOrderView).performClick();
        awaitScreen(acty, LogisticsTimingFragment.class);
        // The timing button still shows its start label, so timing has not begun.
        assertEquals("开始服务计时", ((TextView) acty.findViewById(R.id.btnTimingEndView)).getText().toString());
    }

    @Test
    public void timesTheUnloading() throws Exception {
        setTrack(10001);
        DriverLogisticsActivity acty = open(LogisticsOrderDetailFragment.class);
        acty.findViewById(R.id.btnTakeOrderView).performClick();
        awaitScreen(acty, LogisticsTimingFragment.class);

        // The first confirm starts timing, which puts the track at status 10002.
        confirm(acty, R.id.btnTimingEndView);
        assertTrue(AppDriver.await(() -> "现场服务完成".equals(((TextView) acty.findViewById(R.id.btnTimingEndView)).getText().toString()), 5000));
        assertEquals(10002, StubServer.find("shipmentTracks", 201).get("status").getAsInt());
        AppDriver.settle(300);
        // After the settle the seconds display reads 01, showing that the timer is running.
        assertEquals("01", ((TextView) acty.findViewById(R.id.txtSecondView)).getText().toString());

        // The second confirm ends timing, moves to the unload count and stores unloadEndTime.
        confirm(acty, R.id.btnTimingEndView);
        awaitScreen(acty, LogisticsTimeEndFragment.class);
        assertNotNull(StubServer.find("shipmentTracks", 201).get("unloadEndTime"));
    }

    @Test
    public void countsUnloadLocationsAndEndsUnloading() throws Exception {
        // At 10002, with unloadStartTime set, the take button leads to timing, where a single
        // confirm ends the unloading.
        setTrack(10002);
        DriverLogisticsActivity acty = open(LogisticsOrderDetailFragment.class);
        acty.findViewById(R.id.btnTakeOrderView).performClick();
        awaitScreen(acty, LogisticsTimingFragment.class);
        confirm(acty, R.id.btnTimingEndView);
        awaitScreen(acty, LogisticsTimeEndFragment.class);

        // The decrement shows 1; the increment after it makes 2, which is the value stored as
        // unloadLocationCount.
        acty.findViewById(R.id.btnLessCountView).performClick();
        assertEquals("1", ((TextView) acty.findViewById(R.id.txtSpaceCountView)).getText().toString());
        acty.findViewById(R.id.btnAddCountView).performClick();
        acty.findViewById(R.id.btnCompleteOrderView).performClick();

        awaitScreen(acty, LogisticsStatementFragment.class);
        JsonObject track = StubServer.find("shipmentTracks", 201);
        assertEquals(10003, track.get("status").getAsInt());
        assertEquals(2, track.get("unloadLocationCount").getAsInt());
        assertTrue(AppDriver.await(() -> AppDriver.visibleTexts(acty).contains("多卸货点费"), 5000));
    }

    @Test
    public void statementShowsDistanceAndCompletesTheTrack() throws Exception {
        setTrack(10003);
        // The two fixes are 0.01 degree of latitude apart at one longitude and ten minutes apart;
        // at about 111 km per degree, 0.01 × 111 gives the 1.11 km the statement shows.
        for (double lat : new double[]{30.5000, 30.5100}) {
            JsonObject fix = new JsonObject();
            fix.addProperty("shipmentTrackId", 201);
            fix.addProperty("latitude", lat);
            fix.addProperty("longitude", 114.4000);
            fix.addProperty("clientLocationTime", lat == 30.5 ? "2024-01-01T08:00:00" : "2024-01-01T08:10:00");
            StubServer.put("shipmentLocations", fix);
        }
        DriverLogisticsActivity acty = open(LogisticsOrderDetailFragment.class);
        acty.findViewById(R.id.btnTakeOrderView).performClick();
        awaitScreen(acty, LogisticsStatementFragment.class);

        assertTrue(AppDriver.await(() -> "1.11".equals(((TextView) acty.findViewById(R.id.txtDistanceView)).getText().toString()), 5000));
        assertEquals("000007-894", ((TextView) acty.findViewById(R.id.txtTrackNumberView)).getText().toString());
        // Leaving the statement finishes the activity and completes the track at status 10004.
        acty.findViewById(R.id.btnBackView).performClick();
        assertTrue(AppDriver.await(acty::isFinishing, 5000));
        assertEquals(10004, StubServer.find("shipmentTracks", 201).get("status").getAsInt());
    }

    // ---- helpers

    static void setTrack(int status) {
        // Puts track 201 in driver 3's hands at the given status; from 10002 onwards it also gets
        // an unload start time.
        JsonObject track = StubServer.find("shipmentTracks", 201);
        track.addProperty("driverId", 3);
        track.addProperty("status", status);
        if (status >= 10002) {
            track.addProperty("unloadStartTime", "2024-01-01T09:00:00");
        }
        StubServer.put("shipmentTracks", track);
    }

    /** The driver's entry: the main screen's drawer row "扫一扫". */
    static DriverLogisticsActivity open(Class<? extends Fragment> screen) throws Exception {
        // A new main activity is started on every call.
        MainActivity main = AppDriver.start(MainActivity.class, null);
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // getView supplies a real row view, so a click listener that reads the clicked view is not
        // given null.
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        // Builds the activity that the drawer click started.
        DriverLogisticsActivity acty = AppDriver.startNext(DriverLogisticsActivity.class);
        awaitScreen(acty, screen);
        return acty;
    }

    /**
     * Polls for up to 8 s until the container holds a fragment of the given type, then settles 200
     * ms so its views and first replies land before the assertions run.
     */
    static void awaitScreen(DriverLogisticsActivity acty, Class<? extends Fragment> screen) throws Exception {
        assertTrue(screen.getSimpleName(), AppDriver.await(() -> screen.isInstance(
                acty.getSupportFragmentManager().findFragmentById(R.id.container)), 8000));
        AppDriver.settle(200);
    }

    static void typeNumber(DriverLogisticsActivity acty, String number) {
        acty.findViewById(R.id.btnEditOrderNumView).performClick();
        AppDriver.settle(100);
        // The settle above lets the dialog transaction commit, so it can be found by its tag.
        DialogFragment dialog = (DialogFragment) acty.getSupportFragmentManager().findFragmentByTag("mInputTxnNumDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.txtTxnNum)).setText(number);
        dialog.getDialog().findViewById(R.id.btnConfimView).performClick();
        AppDriver.settle(100);
    }

    /** Clicks the button and the OK of the confirmation it shows. */
    static void confirm(DriverLogisticsActivity acty, int buttonId) {
        acty.findViewById(buttonId).performClick();
        AppDriver.settle(100);
        // Looked up by its tag after the settle that lets the click's dialog attach.
        DialogFragment dialog = (DialogFragment) acty.getSupportFragmentManager().findFragmentByTag("mConfigDialogTag");
        dialog.getView().findViewById(R.id.ok_button).performClick();
        AppDriver.settle(100);
    }

    /** The scan button, then a barcode image of the text chosen in the scanner. */
    private static void scan(DriverLogisticsActivity acty, String barcodeText) throws Exception {
        acty.findViewById(R.id.btnScanOrderNumView).performClick();
        // The scan button starts the scanner for a result; checking the request code makes sure
        // the reply below answers that request.
        ShadowActivity.IntentForResult scanRequest = shadowOf(acty).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.REQUEST_CODE_SCAN, scanRequest.requestCode);

        // The scanner is built from the very intent the logistics activity sent.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scanRequest.intent).setup().get();
        scanner.findViewById(R.id.btnPickImageView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The image pick is answered with the PNG's file URI, which the scanner decodes before it
        // finishes.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(barcodePng(barcodeText))));

        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent go back to the logistics activity as the answer to
        // the scan request.
        shadowOf(acty).receiveResult(scanRequest.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppDriver.settle(100);
    }

    private static File barcodePng(String text) throws Exception {
        // A CODE_128 symbol requested at 400 by 120 pixels; the bitmap is sized from the matrix's
        // own width and height.
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 400, 120);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Set bits become black and clear bits white, giving dark bars on a light
                // background.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // A temporary PNG file whose URI is handed to the scanner.
        File file = File.createTempFile("ticket", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect on it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
