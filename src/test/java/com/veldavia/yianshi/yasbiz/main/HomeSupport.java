package com.veldavia.yianshi.yasbiz.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfo;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.StartupActivity;
import com.veldavia.yianshi.application.YASApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test side for the home, "me" and wallet tests: the state a login leaves (cookie, chat account,
 * the user's rows in the local DB), then the app's start up to its main page.
 */
public final class HomeSupport {
    private HomeSupport() {
    }

    /** Logs in as the seeded user (as LoginActivity leaves it) and starts the app up to MainActivity. */
    public static MainActivity startLoggedIn(int userId) throws Exception {
        return startLoggedIn(userId, null);
    }

    /** The same, with server state set up by seed after the reset. */
    public static MainActivity startLoggedIn(int userId, Runnable seed) throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        if (seed != null) {
            seed.run();
        }
        JsonObject u = StubServer.find("users", userId);
        String cookie = StubServer.login(u.get("userName").getAsString());
        YASApplication app = YASApplication.getInstance();
        // 上次选择的城市 (武汉) 和登录留下的 cookie
        app.getSharedPerferences().edit().putString("CurrentCityKey", StubServer.find("cities", 1).toString())
                .putString("YasCookie", cookie).putBoolean("YasLogOut", false).commit();
        VolleyHelper.sharedRequestQueue().setCookies(cookie);
        String hx = u.get("hxUserName").getAsString();
        app.setUserName(hx.substring(0, hx.length() - 1));
        app.setPassword(u.get("hxPassword").getAsString());

        YASUserInfo info = new YASUserInfo();
        info.setUserId(u.get("userName").getAsString());
        info.setPwd(u.get("password").getAsString());
        info.setReferrerCode(u.get("referrerCode").getAsString());
        YASDBHelper.updateYASUserInfo(app, info);
        YASUserInfoWithHXUser me = new YASUserInfoWithHXUser();
        me.setHxUserName(hx);
        me.setYasUserId(userId);
        me.setYasUserName(u.get("userName").getAsString());
        me.setYasName(u.get("name").getAsString());
        me.setNickName(u.get("nickName").getAsString());
        me.setGender(u.get("gender").getAsString());
        me.setSignature(u.get("signature").getAsString());
        me.setIsVendor(u.get("isSiteService").getAsBoolean());
        YASDBHelper.saveYASUsers(app, Collections.singletonList(me));

        Activity showing = AppDriver.start(StartupActivity.class, null);
        long end = System.currentTimeMillis() + 8000;
        while (!(showing instanceof MainActivity) && System.currentTimeMillis() < end) {
            AppDriver.settle(50);
            Activity next = AppDriver.startNext();
            showing = next == null ? showing : next;
        }
        AppDriver.settle(300);
        return (MainActivity) showing;
    }

    /** The next activity the app asked for (null if none), without starting it. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks a view of a dialog fragment shown under tag. */
    public static void clickInDialog(FragmentManager fm, String tag, int viewId) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        View v = dialog.getView().findViewById(viewId);
        v.performClick();
        AppDriver.settle(50);
    }
}
