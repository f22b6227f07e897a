/*
 * Starts the app at its launch screen and follows the screen it hands over to. A fresh start lands
 * on login with the city list. A stored chat name and password with a false logout flag reach the
 * main screen and sign in to chat. A true logout flag makes the main screen close itself in favour
 * of login. A required update keeps the launch screen, blocks back, and deletes a downloaded
 * package that fails verification. An unparsable city list still reaches login.
 */
package com.veldavia.yianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.application.YASApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** 启动: 启动页 → 城市列表 → 检查更新 → 主页面或登录页面 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	@Test
	public void freshStartShowsLoginWithCityChoice() throws Exception
	{
		final Activity showing = AppDriver.follow(AppDriver.start(StartupActivity.class, null), 1500);
		assertTrue(showing.toString(), showing instanceof LoginActivity);
		assertTrue(AppDriver.await(() -> AppDriver.visibleTexts(showing).containsAll(Arrays.asList("请选择城市", "武汉", "长沙")), 5000));
		// The app name is read from the system configuration loaded during startup.
		assertEquals("工程帮", SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
	}

	@Test
	public void loggedInStartReachesMainAndSignsInToChat() throws Exception
	{
		YASApplication.getInstance().setUserName("yas1");
		YASApplication.getInstance().setPassword("hx1pass");
		// commit writes synchronously, so the flag is stored before the launch screen reads it.
		YASApplication.getInstance().getSharedPerferences().edit().putBoolean("YasLogOut", false).commit();
		Activity showing = AppDriver.follow(AppDriver.start(StartupActivity.class, null), 1500);
		assertTrue(showing.toString(), showing instanceof MainActivity);
		assertTrue(AppDriver.await(() -> "yas1".equals(EMChatManager.getInstance().getCurrentUser()), 5000));
	}

	@Test
	public void loggedOutFlagSendsToLogin() throws Exception
	{
		YASApplication.getInstance().setUserName("yas1");
		YASApplication.getInstance().getSharedPerferences().edit().putBoolean("YasLogOut", true).commit();
		MainActivity main = AppDriver.start(MainActivity.class, null);
		// The main screen finishes at once and hands over to login.
		assertTrue(main.isFinishing());
		AppDriver.startNext(LoginActivity.class);
	}

	@Test
	public void requiredUpdateAsksAndBlocksBackWhileDownloading() throws Exception
	{
		// Tells the stub server to report the update as required.
		StubServer.setting("updateRequired", true);
		Activity showing = AppDriver.follow(AppDriver.start(StartupActivity.class, null), 1500);
		assertTrue(showing.toString(), showing instanceof StartupActivity);
		assertTrue(AppDriver.visibleTexts(showing).contains("检测到有新的版本更新, 请点击确定下载新版本!"));
		assertTrue(AppDriver.clickText(showing, "确定"));
		// Back is refused while downloading: the toast shows and the screen stays open.
		showing.onBackPressed();
		assertEquals("工程帮正在更新, 请按Home退出", ShadowToast.getTextOfLatestToast());
		assertFalse(showing.isFinishing());

		// 下载完成, 但文件不是本应用签名的安装包: 删除并提示
		DownloadManager dm = (DownloadManager) showing.getSystemService(Context.DOWNLOAD_SERVICE);
		// Takes the newest request, at index count − 1; e.g. one queued download gives index 0.
		DownloadManager.Request request = shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1);
		assertEquals("http://review.example:6012/download/GongChengBang.apk", shadowOf(request).getUri().toString());
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GongChengBang.apk");
		apk.getParentFile().mkdirs();
		// Writes an empty file at the download path. It carries no package signature, so the check
		// after the completion broadcast fails.
		new FileOutputStream(apk).close();
		showing.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		AppDriver.settle(100);
		assertEquals("升级包校验失败，请联系工程帮", ShadowToast.getTextOfLatestToast());
		// The rejected file is deleted rather than left on storage.
		assertFalse(apk.exists());
	}

	@Test
	public void cityServiceFailureStillGetsOn() throws Exception
	{
		// 城市服务的回答无法解析 (城市名不是文字)
		JsonObject broken = new JsonObject();
		broken.addProperty("id", 3);
		// cityName is an object instead of a string, so reading the city list fails.
		broken.add("cityName", new JsonObject());
		StubServer.put("cities", broken);
		Activity showing = AppDriver.follow(AppDriver.start(StartupActivity.class, null), 1500);
		assertTrue(showing.toString(), showing instanceof LoginActivity);
	}
}
