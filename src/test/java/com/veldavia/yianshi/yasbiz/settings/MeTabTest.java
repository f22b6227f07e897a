/*
 * Tests the "me" tab of the main screen and the pages it opens, against the stub server. Native
 * graphics are used so that bitmaps hold real pixels, which the JPEG encoding and the QR decoding
 * here need. Each test starts the main activity for user 1 through HomeSupport and clicks a tab,
 * header or list row. It then takes the started intent from HomeSupport.nextStarted and launches
 * that activity with AppDriver. Activity results are handed back by hand with receiveResult.
 * Checks cover both visible texts and the user row the stub server stores. startOnMeTab and qrText
 * are package-visible so the settings tests can reuse them.
 */
package com.veldavia.yianshi.yasbiz.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.CropperActivity;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.MyQRCodeActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.UpdateYASUserInfoActivity;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.main.HomeSupport;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;
import com.veldavia.yianshi.yasbiz.messageAndNitofications.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.iwf.photopicker.PhotoPickerActivity;

/** "我的"页: 头部资料, 修改资料和头像, 消息与通知, 联系电话; 侧栏的二维码名片 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {

    /**
     * The 100 ms settle lets the tab's content be built before callers look up its views.
     */
    static MainActivity startOnMeTab(int userId) throws Exception {
        MainActivity main = HomeSupport.startLoggedIn(userId);
        main.findViewById(R.id.tab_me).performClick();
        AppDriver.settle(100);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the header click started exactly cls before starting it from the same intent,
     * so a wrong target fails here and not later on a cast.
     */
    private static <T extends Activity> T openFromHeader(MainActivity main, Class<T> cls) {
        main.findViewById(R.id.user_info_layout).performClick();
        Intent next = HomeSupport.nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return AppDriver.start(cls, next);
    }

    @Test
    public void headerShowsProfileAndEditedProfileIsSaved() throws Exception {
        MainActivity main = startOnMeTab(1);
        assertEquals("张工", text(main, R.id.yas_username_textView));
        assertEquals("个性签名", text(main, R.id.yas_user_title_textView));

        UpdateYASUserInfoActivity page = openFromHeader(main, UpdateYASUserInfoActivity.class);
        // The edit page also shows fields the header does not show, loaded for the same user.
        assertEquals("张建国", text(page, R.id.name_editText));
        assertEquals("华中建设集团", text(page, R.id.company_editText));
        ((EditText) page.findViewById(R.id.nickname_editText)).setText("张总");
        ((EditText) page.findViewById(R.id.signature_editText)).setText("质量第一");
        page.findViewById(R.id.save_button).performClick();
        assertTrue(AppDriver.await(page::isFinishing, 3000));
        assertEquals("个人信息已更新", ShadowToast.getTextOfLatestToast());
        JsonObject user = StubServer.find("users", 1);
        assertEquals("张总", user.get("nickName").getAsString());
        assertEquals("质量第一", user.get("signature").getAsString());
        // Gender was not edited, and it must survive the save unchanged.
        assertEquals("男", user.get("gender").getAsString());

        // After going back, the header shows the new values without the main activity being
        // restarted.
        OrderScreens.backTo(main);
        assertEquals("张总", text(main, R.id.yas_username_textView));
        assertEquals("质量第一", text(main, R.id.yas_user_title_textView));
    }

    @Test
    public void profileNotSavedWhenTheServerRefuses() throws Exception {
        MainActivity main = startOnMeTab(1);
        UpdateYASUserInfoActivity page = openFromHeader(main, UpdateYASUserInfoActivity.class);
        StubServer.reset(); // 登录会话失效
        ((EditText) page.findViewById(R.id.nickname_editText)).setText("张总");
        page.findViewById(R.id.save_button).performClick();
        // The failure is shown as a toast, so the test waits for any toast before checking its
        // text.
        assertTrue(AppDriver.await(() -> ShadowToast.getTextOfLatestToast() != null, 3000));
        assertEquals("无法更新信息(当前用户没有登录到系统！)", ShadowToast.getTextOfLatestToast());
        // A refused save keeps the page open and leaves the stored nickname at its old value.
        assertFalse(page.isFinishing());
        assertEquals("张工", StubServer.find("users", 1).get("nickName").getAsString());
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        // A 300×300 solid-colour JPEG is written to the public pictures folder for the photo
        // picker to list.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF8E24AA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity main = startOnMeTab(1);
        UpdateYASUserInfoActivity page = openFromHeader(main, UpdateYASUserInfoActivity.class);

        page.findViewById(R.id.avatar_imageView).performClick();
        // The avatar click starts the picker for a result. Robolectric does not carry results
        // between activities, so the picker's result is passed back by hand below.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = AppDriver.start(PhotoPickerActivity.class, pick);
        ListView list = (ListView) picker.findViewById(android.R.id.list);
        // The test picks position 0, and the crop intent's path is then checked against the photo
        // written above.
        list.performItemClick(null, 0, 0);
        AppDriver.clickText(picker, "完成");
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(photo.getAbsolutePath(), crop.getStringExtra("IMAGE_URI"));
        CropperActivity cropper = AppDriver.start(CropperActivity.class, crop);
        shadowOf(cropper).clickMenuItem(R.id.commit_avatar);
        assertTrue(AppDriver.await(cropper::isFinishing, 5000));
        assertEquals("您的头像已更新", ShadowToast.getTextOfLatestToast());
        // The cropper ends with result code 1, not RESULT_OK, and that same code is forwarded to
        // the profile page below.
        assertEquals(1, shadowOf(cropper).getResultCode());

        // 服务器保存了头像, 在 服务器地址 + "/" + avatarFilePath 提供
        String path = StubServer.find("users", 1).get("avatarFilePath").getAsString();
        // The stored path is built from the user id, here 1.
        assertEquals("Avatars/avatar_1.png", path);
        // A real HTTP request checks that the server serves the uploaded file as a PNG.
        HttpURLConnection c = (HttpURLConnection) new URL(YASApplication.getInstance().getImageURL() + "/" + path).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/png", c.getContentType());

        // 资料页收到新头像, "我的"页显示服务器上的头像
        shadowOf(page).receiveResult(crop, 1, shadowOf(cropper).getResultIntent());
        OrderScreens.backTo(main);
        assertEquals(YASApplication.getInstance().getImageURL() + "/" + path,
                ((CircularImageView) main.findViewById(R.id.avatar_imageView)).getImageURL());
    }

    @Test
    public void notificationsAndContactNumberRows() throws Exception {
        // The unread flag is static and is raised before the tab starts, so the rows are built
        // with it set.
        YASApplication.hasUnreadedMessage = true;
        MainActivity main = startOnMeTab(1);
        ListView rows = (ListView) main.findViewById(R.id.navigation_list);
        // getView builds row 4 from the adapter whether or not it is laid out on screen, and that
        // row holds the contact number.
        TextView number = (TextView) rows.getAdapter().getView(4, null, rows).findViewById(R.id.message_textView);
        assertEquals("4000000000", number.getText().toString());

        // Row 3 opens the notification list, and viewing it clears the static unread flag.
        rows.performItemClick(null, 3, 3);
        NotificationActivity notes = AppDriver.start(NotificationActivity.class, HomeSupport.nextStarted());
        assertTrue(AppDriver.visibleTexts(notes).contains("暂无新消息"));
        assertFalse(YASApplication.hasUnreadedMessage);

        // Row 4 asks for confirmation first, and only the dialog's confirm button starts the call
        // intent.
        rows.performItemClick(null, 4, 4);
        AppDriver.settle(50);
        assertTrue(AppDriver.visibleTexts(main).contains("拨打电话4000000000"));
        assertTrue(AppDriver.clickText(main, "确定"));
        Intent dial = HomeSupport.nextStarted();
        // ACTION_CALL places the call directly, unlike ACTION_DIAL.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    @Test
    public void qrCardFromDrawerEncodesTheUser() throws Exception {
        // Unlike the other tests, this one does not switch tabs, because the QR card is reached
        // from the drawer.
        MainActivity main = HomeSupport.startLoggedIn(1);
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        MyQRCodeActivity card = AppDriver.start(MyQRCodeActivity.class, HomeSupport.nextStarted());
        assertEquals("张工", text(card, R.id.textview_user_name));
        ImageView qr = (ImageView) card.findViewById(R.id.imageView_qr_code);
        // The QR image appears some time after the activity starts, so the test polls for up to 5
        // s.
        assertTrue(AppDriver.await(() -> qr.getDrawable() instanceof BitmapDrawable, 5000));
        // The decoded text is JSON holding the user's login name and id.
        assertEquals("{\"yasUserName\":\"13800000001\",\"YasUserId\":1}", qrText(qr));
    }

    /** The text of the QR code the image view shows. */
    static String qrText(ImageView qr) throws Exception {
        // This cast works only once the drawable is a BitmapDrawable, so callers wait for that
        // first.
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // getPixels fills one ARGB int per pixel, row by row with a stride equal to the width,
        // which is the layout RGBLuminanceSource reads.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader. decode throws
        // if no code is found, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }
}
