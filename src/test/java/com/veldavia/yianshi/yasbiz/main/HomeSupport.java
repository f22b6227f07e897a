package com.veldavia.yianshi.yasbiz.main;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test side for the home, "me" and wallet tests: a fresh server, the seeded user logged in, what the app then asks for. */
public final class HomeSupport {
    private HomeSupport() {
    }

    /** Logs in as the seeded user from the app's start up to MainActivity. */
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
        return OrderScreens.login(StubServer.find("users", userId).get("userName").getAsString());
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
