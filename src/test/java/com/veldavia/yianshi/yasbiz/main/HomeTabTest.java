/*
 * Checks the home tab of a freshly logged-in user 1: the two ad images loaded from the server, the
 * three button labels, and the web page intents opened by tapping an ad or the self-service store
 * button. Both tests read launched intents through HomeSupport.nextStarted without starting the
 * web activity.
 */
package com.veldavia.yianshi.yasbiz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 首页: 广告, 按钮 (系统配置), 自助商城 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeShowsAdsAndProfileButtonsAndOpensAdLink() throws Exception {
        MainActivity main = HomeSupport.startLoggedIn(1);
        final LinearLayout ads = (LinearLayout) main.findViewById(R.id.ly_ad_images);
        // Ads load asynchronously, so the test polls up to 3 s for both image views.
        assertTrue(AppDriver.await(() -> ads.getChildCount() == 2, 3000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout).getVisibility());
        // The title text carries a trailing CRLF, so the exact string with it is compared.
        assertEquals("自助商城\r\n", ((TextView) main.findViewById(R.id.tv_self_service_store_title)).getText().toString());
        assertEquals("拍照下单", ((TextView) main.findViewById(R.id.tv_camare)).getText().toString());
        assertEquals("一键下单", ((TextView) main.findViewById(R.id.tv_one_step)).getText().toString());

        // Drains a start queued during login so that the next read is the ad's web page.
        HomeSupport.nextStarted();
        ads.getChildAt(0).performClick();
        Intent web = HomeSupport.nextStarted();
        assertEquals(YASWebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("C30混凝土 限时优惠", web.getStringExtra("title"));
        assertEquals("http://review.example:6012/home/advise?id=1", web.getStringExtra("URL"));
    }

    @Test
    public void selfServiceStoreAuthenticatesAndOpensStoreWithToken() throws Exception {
        MainActivity main = HomeSupport.startLoggedIn(1);
        main.findViewById(R.id.self_service_order_button).performClick();
        final Intent[] web = new Intent[1];
        // The store opens only after an authentication call, so the test polls; the lambda keeps
        // each drained intent in the array so the matching one can be read afterwards.
        assertTrue(AppDriver.await(() -> (web[0] = HomeSupport.nextStarted()) != null
                && web[0].getComponent().getClassName().equals(YASWebPageActivity.class.getName()), 3000));
        String url = web[0].getStringExtra("URL");
        // The token must be a non-empty lowercase hex string at the end of the store URL.
        assertTrue(url, url.matches("http://review\\.example:6012/home/mobilityindex#/serviceorder-create\\?token=[0-9a-f]+"));
        assertTrue(web[0].getBooleanExtra("isOnlineStore", false));
        assertEquals("工程帮", web[0].getStringExtra("title"));
    }
}
