/*
 * Drives the login screen through its UI against the stub server. openLogin waits for the city
 * list and picks a city. login then fills both fields, taps the login button and returns the
 * screen that follows. The tests check what a successful login leaves behind (user row, logout
 * flag, cookie, chat session) and that wrong or empty passwords keep the login screen up. Both
 * helpers are static, and other test classes call them in the same order: openLogin first, then
 * login.
 */
package com.veldavia.yianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.Multicity.MulticityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 城市选择和登录 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
	@Before
	public void setUp()
	{
		// Runs before each test. Later steps read and write the stub server's tables, so it is
		// started if needed and reset here first.
		StubServer.ensureStarted();
		StubServer.reset();
	}

	/** 登录页面; 第一次运行时先选城市 */
	static LoginActivity openLogin(String city) throws Exception
	{
		final LoginActivity login = AppDriver.start(LoginActivity.class, null);
		// Polls for up to 5000 ms until the city name is shown. The message argument lists the
		// texts on screen, so a failure shows what appeared instead.
		assertTrue(AppDriver.visibleTexts(login).toString(), AppDriver.await(() -> AppDriver.visibleTexts(login).contains(city), 5000));
		assertTrue(AppDriver.clickText(login, city));
		return login;
	}

	/** 输入用户名和密码, 点击登录, 返回随后显示的页面 */
	static Activity login(LoginActivity login, String user, String password) throws Exception
	{
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		assertTrue(AppDriver.clickText(login, "登录"));
		// Waits up to 1500 ms and returns the activity now showing; each caller checks its type.
		return AppDriver.follow(login, 1500);
	}

	@Test
	public void chosenCityBecomesBaseUrlAndPersists() throws Exception
	{
		LoginActivity login = openLogin("长沙");
		TextView leftMenu = (TextView) login.findViewById(R.id.left_menu);
		assertEquals("长沙", leftMenu.getText().toString());
		// The base URL follows the chosen city, and MulticityHelper must report the same city, so
		// the choice is saved and not only displayed.
		assertEquals("http://review.example:6012", YASApplication.getInstance().getBaseUrl());
		assertEquals("长沙", new MulticityHelper().getCurrentCity().getCityName());
		// 武汉 is absent once the list has closed, so its return below proves the city list
		// reopened.
		assertFalse(AppDriver.visibleTexts(login).contains("武汉"));

		// 工具栏左边的城市名再次打开城市选择
		leftMenu.performClick();
		AppDriver.settle(100);
		assertTrue(AppDriver.visibleTexts(login).contains("武汉"));
	}

	@Test
	public void rightPasswordReachesMain() throws Exception
	{
		Activity showing = login(openLogin("武汉"), "13800000001", "abc12345");
		assertTrue(showing.toString(), showing instanceof MainActivity);
		// The local user row is looked up by the chat name with a trailing "=", while the chat
		// session below uses "yas1" without it.
		assertEquals("13800000001", YASDBHelper.getYasUserByHXUserName(showing, "yas1=").getYasUserName());
		// The default is true, so a missing key fails; login must store false explicitly.
		assertFalse(YASApplication.getInstance().getSharedPerferences().getBoolean("YasLogOut", true));
		// The default is an empty string, so a missing cookie fails the prefix check.
		assertTrue(YASApplication.getInstance().getSharedPerferences().getString("YasCookie", "").startsWith(".AspNet.ApplicationCookie="));
		assertTrue(AppDriver.await(() -> "yas1".equals(EMChatManager.getInstance().getCurrentUser()), 5000));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception
	{
		Activity showing = login(openLogin("武汉"), "13800000001", "wrong123");
		assertTrue(showing instanceof LoginActivity);
		assertEquals("登录失败(用户名或密码错误)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyPasswordIsNotSent() throws Exception
	{
		LoginActivity login = openLogin("武汉");
		login(login, "13800000001", "");
		// The empty password is refused by a local toast, and the screen stays open with no
		// navigation.
		assertEquals(login.getString(R.string.Password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}
}
