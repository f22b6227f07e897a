/*
 * Logs in through LoginTest's helpers to reach the main screen, then checks two inputs the screen
 * reacts to. The first is a gallery result handed to the home tab, which must add exactly one
 * service order on the stub server. The second is the application's request to show the order tab,
 * which is read on resume and then cleared.
 */
package com.veldavia.yianshi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.main.MainTabFragment;
import com.veldavia.yianshi.yasbiz.orderList.OrderListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** 主页面: 标签页, 首页的选图结果 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	private static Fragment tab(Activity main, int i)
	{
		// Tabs are found by tag, e.g. i = 1 gives "tab1"; the result is null if that tab was never
		// added.
		return ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("tab" + i);
	}

	@Test
	public void galleryResultReachesTheHomeTab() throws Exception
	{
		Activity main = LoginTest.login(LoginTest.openLogin("武汉"), "13800000001", "abc12345");
		assertTrue(tab(main, 0) instanceof MainTabFragment && !tab(main, 0).isHidden() && tab(main, 1).isHidden());
		// Declared final so the wait below can compare the row count with before + 1.
		final int before = StubServer.table("serviceOrders").size();

		File photo = new File(main.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo))
		{
			// Writes a real 64x64 JPEG at quality 90, so the path passed on points to a readable
			// image.
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(photo.getAbsolutePath());
		// The result reaches the activity with the home tab's request code, and the extra key must
		// match the one the tab reads.
		shadowOf(main).callOnActivityResult(MainTabFragment.ACTIVITY_TAG_GALLERY, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
		assertTrue(AppDriver.await(() -> StubServer.table("serviceOrders").size() == before + 1, 5000));
	}

	@Test
	public void orderTabShowsWhenTheAppAsksForIt() throws Exception
	{
		LoginTest.login(LoginTest.openLogin("武汉"), "13800000001", "abc12345");
		// A second main screen is built here, separate from the one the login opened.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Set after setup, so only the pause and resume that follow can see it.
		YASApplication.getInstance().setNeedShowOrderListFragment(true);
		controller.pause().resume();
		AppDriver.settle(100);
		assertTrue(tab(main, 1) instanceof OrderListFragment && !tab(main, 1).isHidden() && tab(main, 0).isHidden());
		// The flag is cleared after use, so a later resume does not switch tabs again.
		assertFalse(YASApplication.getInstance().isNeedShowOrderListFragment());
	}
}
