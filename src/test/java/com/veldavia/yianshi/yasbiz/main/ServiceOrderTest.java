/*
 * Exercises service orders started from the home tab against the stub server. It covers a one-key
 * call with its countdown and cancel, a pending order found at login that resumes its countdown,
 * photo orders from the gallery picker and from the camera, the permission request when storage
 * access is missing, and the hold-to-call page reached from the drawer. Each test logs in through
 * HomeSupport and drives dialogs found in the home fragment's child fragment manager. It then
 * reads the newest row of the serviceOrders table to see what the app sent.
 */
package com.veldavia.yianshi.yasbiz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

/** 首页工单: 一键呼叫 (倒计时, 取消), 未完成的工单, 拍照下单 (相册, 相机) */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderTest {

    /**
     * The home tab fragment is registered under tag tab0; its child fragment manager holds the
     * confirm and picture dialogs.
     */
    private static Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    /**
     * Newest service order on the server, or null when the table is empty, which the gallery test
     * uses to show that nothing was sent.
     */
    private static JsonObject lastServiceOrder() {
        List<JsonObject> rows = StubServer.table("serviceOrders");
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    @Test
    public void oneKeyCallCountsDownAndCancels() throws Exception {
        MainActivity main = HomeSupport.startLoggedIn(1);
        main.findViewById(R.id.call_service_order_button).performClick();
        AppDriver.settle(50);
        HomeSupport.clickInDialog(home(main).getChildFragmentManager(), "ConfirmCallServiceOrderDialog", R.id.ok_button);
        // The countdown view appears only after the server has answered, so the test polls for it.
        assertTrue(AppDriver.await(() -> main.findViewById(R.id.countdown_textView) != null, 3000));
        JsonObject order = lastServiceOrder();
        assertEquals(10001, order.get("status").getAsInt());
        assertEquals(1, order.get("customerId").getAsInt());
        assertEquals(View.GONE, main.findViewById(R.id.main_layout).getVisibility());
        // 59 is accepted as well as 60 in case a second has ticked before the read.
        assertTrue(((TextView) main.findViewById(R.id.countdown_textView)).getText().toString().matches("(60|59)秒"));

        // 客服已在处理: 服务器拒绝取消, 倒计时留着
        order.addProperty("status", 10002);
        // Writing the changed row back makes the server treat the order as taken up, so the next
        // cancel is refused.
        StubServer.put("serviceOrders", order);
        main.findViewById(R.id.cancel_button).performClick();
        assertTrue(AppDriver.await(() -> "无法取消工单(客服已在处理该工单, 无法取消)".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // After the refusal the countdown layout stays on screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.service_order_layout).getVisibility());

        order.addProperty("status", 10001);
        StubServer.put("serviceOrders", order);
        main.findViewById(R.id.cancel_button).performClick();
        assertTrue(AppDriver.await(() -> "您的工单已取消".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // A successful cancel moves the order's status from 10001 to 10004 and brings back the
        // main layout.
        assertEquals(10004, lastServiceOrder().get("status").getAsInt());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout).getVisibility());
    }

    @Test
    public void pendingOrderShowsRestOfCountdownUntilItEnds() throws Exception {
        StubServer.ensureStarted();
        // A verification time 20 s in the past makes the 60 s countdown resume with about 40 s
        // left.
        YASApplication.getInstance().getSharedPerferences().edit()
                .putLong("OrderServiceVerificationTime", System.currentTimeMillis() - 20000).commit();
        JsonObject pending = new JsonObject();
        pending.addProperty("customerId", 1);
        pending.addProperty("serviceType", 10001);
        pending.addProperty("status", 10001);
        pending.addProperty("creationTime", "2026-12-17T10:00:00");
        MainActivity main = startWith(pending);
        assertTrue(AppDriver.await(() -> main.findViewById(R.id.countdown_textView) != null, 3000));
        String shown = ((TextView) main.findViewById(R.id.countdown_textView)).getText().toString();
        // The pattern accepts 30 to 40 seconds, leaving room for the time spent logging in.
        assertTrue(shown, shown.matches("(3\\d|40)秒"));

        // Advancing the main looper by 41 s passes the remaining 40 s or fewer, after which the
        // countdown layout is hidden and the main layout is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.service_order_layout).getVisibility());
    }

    /** Starts logged in as user 1 with one more service order on the server. */
    private static MainActivity startWith(final JsonObject serviceOrder) throws Exception {
        // The seed runs after the reset, so the extra order is present when the app logs in.
        return HomeSupport.startLoggedIn(1, () -> StubServer.put("serviceOrders", serviceOrder));
    }

    @Test
    public void photoOrderFromGallerySendsChosenImages() throws Exception {
        // Granting both permissions lets the gallery and camera paths go ahead without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        writeJpeg(new File(dir, "site1.jpg"));
        writeJpeg(new File(dir, "site2.jpg"));
        MainActivity main = HomeSupport.startLoggedIn(1);
        main.findViewById(R.id.pic_order_button).performClick();
        AppDriver.settle(50);
        // Discards the next started activity, if any, from the application's queue.
        HomeSupport.nextStarted();
        HomeSupport.clickInDialog(home(main).getChildFragmentManager(), "SelectPicDialog", R.id.gallery_button);

        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker is limited to four images.
        assertEquals(4, pick.getIntExtra("MAX_COUNT", 0));
        // 什么也没选就点完成: 不发工单
        PhotoPickerActivity picker = AppDriver.start(PhotoPickerActivity.class, pick);
        AppDriver.clickText(picker, "完成");
        // Forwards whatever result the picker set after an empty Done; no service order may be
        // created from it.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.settle(1000);
        assertEquals(null, lastServiceOrder());

        // A second picker run from the same request intent; its two list items are the two JPEGs
        // written above.
        picker = AppDriver.start(PhotoPickerActivity.class, pick);
        ListView list = (ListView) picker.findViewById(android.R.id.list);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        AppDriver.clickText(picker, "完成");
        assertTrue(picker.isFinishing());
        // Delivering RESULT_OK with the picker's data makes the app upload both images, as the two
        // base64Images entries confirm.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertTrue(AppDriver.await(() -> lastServiceOrder() != null, 5000));
        assertEquals(2, lastServiceOrder().getAsJsonArray("base64Images").size());
        assertTrue(AppDriver.await(() -> main.findViewById(R.id.countdown_textView) != null, 3000));
    }

    @Test
    public void photoOrderFromCameraSendsThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = HomeSupport.startLoggedIn(1);
        main.findViewById(R.id.pic_order_button).performClick();
        AppDriver.settle(50);
        HomeSupport.clickInDialog(home(main).getChildFragmentManager(), "SelectPicDialog", R.id.camera_button);

        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's output is a file provider URI, so the photo reaches the app through a file
        // it created itself.
        assertEquals("com.veldavia.yianshi.fileProvider", out.getAuthority());
        // 相机把照片写到应用给的文件
        File[] files = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Writes a JPEG into the last file listed in the app's pictures folder, as a camera would,
        // before reporting success.
        writeJpeg(files[files.length - 1]);
        // The result carries no data intent; the app reads the photo from the output file.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        assertTrue(AppDriver.await(() -> lastServiceOrder() != null, 5000));
        assertEquals(1, lastServiceOrder().getAsJsonArray("base64Images").size());
    }

    @Test
    public void galleryWithoutStoragePermissionAsksForIt() throws Exception {
        MainActivity main = HomeSupport.startLoggedIn(1);
        main.findViewById(R.id.pic_order_button).performClick();
        AppDriver.settle(50);
        HomeSupport.clickInDialog(home(main).getChildFragmentManager(), "SelectPicDialog", R.id.gallery_button);
        // Without granted permissions, the gallery button requests storage access under this
        // request code.
        assertEquals(MainTabFragment.REQUEST_STORAGE_WRITE_ACCESS_PERMISSION, shadowOf(main).getLastRequestedPermission().requestCode);
        // 只请求了权限, 没有打开选图页面
        for (Intent i = HomeSupport.nextStarted(); i != null; i = HomeSupport.nextStarted()) {
            // Intents without a component pass; only a launch of the picker fails the check.
            assertTrue(i.toString(), i.getComponent() == null || !i.getComponent().getClassName().equals(PhotoPickerActivity.class.getName()));
        }
    }

    @Test
    public void callPageFromDrawerHoldCallsAndTapCancels() throws Exception {
        MainActivity main = HomeSupport.startLoggedIn(1);
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Drawer item 0 opens the call page; performItemClick is given a row view built by the
        // adapter.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        AppDriver.settle(100);
        View call = main.findViewById(R.id.call_button);
        TextView title = (TextView) main.findViewById(R.id.call_vendor_title_textView);
        assertEquals("一键呼叫,帮您下单", title.getText().toString());

        // 按住 1.5 秒: 指示圈转满后创建工单 (动画帧只随时钟前进)
        ShadowChoreographer.setPaused(true);
        // Only a DOWN event is sent, so the hold lasts for as long as time is advanced.
        call.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 2000 ms covers the 1.5 s hold plus time for the create request to be answered.
        advance(2000);
        assertEquals("轻触按键取消呼叫", title.getText().toString());
        assertEquals(10001, lastServiceOrder().get("serviceType").getAsInt());

        // 再轻触: 取消工单
        call.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The second touch cancels the call; the toast and the 10004 status confirm it.
        advance(1000);
        assertEquals("您的请求已经取消", ShadowToast.getTextOfLatestToast());
        assertEquals(10004, lastServiceOrder().get("status").getAsInt());
    }

    /** Lets about ms pass on the main looper's clock, frame by frame, while the network answers. */
    private static void advance(long ms) throws InterruptedException {
        // Steps in 16 ms frames: 2000 ms gives 125 steps, while 1000 ms gives 63 steps or 1008 ms,
        // so the time advanced can exceed ms by up to one frame.
        for (long t = 0; t < ms; t += 16) {
            // The 5 ms real sleep gives background network threads time to answer between frames.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Writes a 64 × 48 JPEG of one solid color at quality 90, creating missing parent folders
     * first; try-with-resources closes the stream even if compress throws.
     */
    private static void writeJpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF4488CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
