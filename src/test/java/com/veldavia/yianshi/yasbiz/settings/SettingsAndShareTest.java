/*
 * Follows the settings and share rows of the "me" tab through to the pages they start, reusing
 * MeTabTest.startOnMeTab and MeTabTest.qrText. Intents started by a page are read back with
 * HomeSupport.nextStarted, then either checked for their extras or launched with AppDriver. The
 * text-sharing test seeds the package manager with one fake ACTION_SEND handler, so the share grid
 * has a known single entry. The picture test switches to native graphics so the share QR code can
 * be decoded.
 */
package com.veldavia.yianshi.yasbiz.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;
import com.veldavia.yianshi.yasbiz.aboutUs.AboutUsActivity;
import com.veldavia.yianshi.yasbiz.main.HomeSupport;
import com.veldavia.yianshi.yasbiz.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/** 设置 (帮助, 关于我们; 退出登录见 LogoutTest) 和分享 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndShareTest {

    @Test
    public void settingsHelpAndAbout() throws Exception {
        MainActivity main = MeTabTest.startOnMeTab(1);
        ((ListView) main.findViewById(R.id.navigation_list)).performItemClick(null, 1, 1);
        // Navigation row 1 opens the settings page.
        SettingActivity settings = AppDriver.start(SettingActivity.class, HomeSupport.nextStarted());
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.setting_recycler_view);
        assertTrue(AppDriver.visibleTexts(settings).containsAll(java.util.Arrays.asList("修改密码", "帮助", "关于我们", "退出登录")));

        // Recycler children 1 and 2 are the help and about rows, in the order of the texts checked
        // above.
        rows.getChildAt(1).performClick();
        Intent help = HomeSupport.nextStarted();
        assertEquals(YASWebPageActivity.class.getName(), help.getComponent().getClassName());
        // Help opens the web page screen, with its title and URL passed as extras.
        assertEquals("玩转工程帮", help.getStringExtra("title"));
        assertEquals("http://review.example:6012/help/cjwt", help.getStringExtra("URL"));

        rows.getChildAt(2).performClick();
        AboutUsActivity about = AppDriver.start(AboutUsActivity.class, HomeSupport.nextStarted());
        List<String> texts = AppDriver.visibleTexts(about);
        // Both lines must appear on the about page, and on failure the message lists every visible
        // text.
        assertTrue(texts.toString(), texts.contains("微信公众号: 工程帮") && texts.contains("客服电话: 4000000000"));
    }

    @Test
    public void shareShowsReferrerCodeAndSendsTheShareText() throws Exception {
        // A fake app that accepts text/html sends; the share grid must list exactly this one
        // target.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.chat";
        app.activityInfo.name = "com.example.chat.ShareIn";
        // The activity carries its own ApplicationInfo with the same package name as the activity.
        app.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.example.chat";
        app.nonLocalizedLabel = "聊天";
        // The fake app is registered for ACTION_SEND with type text/html.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/html"), app);

        MainActivity main = MeTabTest.startOnMeTab(1);
        ((ListView) main.findViewById(R.id.navigation_list)).performItemClick(null, 2, 2);
        // Navigation row 2 opens the share page.
        ShareActivity share = AppDriver.start(ShareActivity.class, HomeSupport.nextStarted());
        List<String> texts = AppDriver.visibleTexts(share);
        assertTrue(texts.toString(), texts.contains("我的推荐码: YAS0001") && texts.contains("邀请朋友扫一扫,马上下载工程帮APP"));

        GridView grid = (GridView) share.findViewById(R.id.activitys_gridView);
        // Only the one registered handler appears in the grid.
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        Intent sent = HomeSupport.nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send intent names the chosen activity explicitly.
        assertEquals("com.example.chat.ShareIn", sent.getComponent().getClassName());
        // Only the start of the share text is fixed by this test.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("建筑工程掌中神器——工程帮"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharePictureStaysAndItsQrCodeHoldsTheDownloadLink() throws Exception {
        MainActivity main = MeTabTest.startOnMeTab(1);
        ((ListView) main.findViewById(R.id.navigation_list)).performItemClick(null, 2, 2);
        ShareActivity share = AppDriver.start(ShareActivity.class, HomeSupport.nextStarted());
        ImageView qr = (ImageView) share.findViewById(R.id.imageView_qr_code);
        // Volley hands loaded images over 100 ms later (on the looper's clock)
        assertTrue(AppDriver.await(() -> {
            // Each poll moves the looper clock on by 100 ms, the delay named in the comment above.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return qr.getDrawable() instanceof BitmapDrawable;
        }, 5000));
        // The main share image must also hold a decoded bitmap.
        assertTrue(((BitmapDrawable) ((ImageView) share.findViewById(R.id.image)).getDrawable()).getBitmap() != null);
        // The QR code must encode the app's download address.
        assertEquals("http://review.example:6012/download/GongChengBang.apk", MeTabTest.qrText(qr));
    }
}
