/*
 * Walks through registration from the login menu. It requests an SMS code, reads the code back
 * from the stub server, fills in name, code and passwords, and submits. It then finds the new user
 * row and signs in to chat with the name and password the server stored. Registering does not log
 * the user in, so the main screen sends back to login, where the new account must work. The other
 * tests check the local name validation before anything is sent, and the terms link built from
 * system configuration.
 */
package com.veldavia.yianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.activity.RegisterActivity;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** 注册: 短信验证码, UserRegister, 环信账号 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest
{
	/**
	 * A number not used by the seeded account the other tests log in with, so registration creates
	 * a new user.
	 */
	private static final String PHONE = "13900000009";

	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	/** 登录页面的菜单 "注册" 打开注册页面 */
	private RegisterActivity openRegister(LoginActivity login) throws Exception
	{
		// Calls the menu handler directly with a fake item carrying the register id, instead of
		// opening the options menu.
		login.onOptionsItemSelected(new RoboMenuItem(R.id.action_register));
		return AppDriver.startNext(RegisterActivity.class);
	}

	private static void type(Activity a, int id, String text)
	{
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerThenLoginWithTheNewAccount() throws Exception
	{
		LoginActivity login = LoginTest.openLogin("武汉");
		final RegisterActivity register = openRegister(login);
		type(register, R.id.username, PHONE);
		final Button codeButton = (Button) register.findViewById(R.id.button_verification_code);
		codeButton.performClick();
		// Waits for both conditions: the server holds a code for the number, and the button shows
		// its resend countdown text. The code alone could arrive before the button updates.
		assertTrue(AppDriver.await(() -> StubServer.smsCode(PHONE) != null && codeButton.getText().toString().startsWith("重新发送验证码"), 5000));
		// The button stays disabled while the countdown runs.
		assertFalse(codeButton.isEnabled());

		type(register, R.id.nickname_editText, "张三");
		type(register, R.id.verification_code, StubServer.smsCode(PHONE));
		type(register, R.id.password, "pass1234");
		type(register, R.id.confirm_password, "pass1234");
		assertTrue(AppDriver.clickText(register, "注册"));
		assertTrue(AppDriver.await(register::isFinishing, 5000));
		assertEquals(register.getString(R.string.Registered_successfully), ShadowToast.getTextOfLatestToast());

		JsonObject user = null;
		for (JsonObject u : StubServer.table("users"))
		{
			// Keeps the last row whose phone matches, and stays null if none matches, which the
			// next assert catches.
			user = PHONE.equals(u.get("phoneNumber").getAsString()) ? u : user;
		}
		assertNotNull(user);
		assertEquals("张三", user.get("nickName").getAsString());
		// 环信账号已用服务器给的用户名和密码建立
		String hx = user.get("hxUserName").getAsString().replace("=", "");
		// A one-element array lets the anonymous callback set a flag the method can read. The
		// assert right after the call needs onSuccess to have run before login returns.
		final boolean[] chatLogin = new boolean[1];
		EMChatManager.getInstance().login(hx, user.get("hxPassword").getAsString(), new EMCallBack()
		{
			public void onSuccess() { chatLogin[0] = true; }
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		assertTrue(chatLogin[0]);
		// 注册后还没有登录: 主页面转到登录页面
		assertTrue(AppDriver.start(MainActivity.class, null).isFinishing());
		AppDriver.startNext(LoginActivity.class);

		// Reuses the first login screen, which stayed open under the register screen.
		Activity showing = LoginTest.login(login, PHONE, "pass1234");
		assertTrue(showing.toString(), showing instanceof MainActivity);
	}

	@Test
	public void emptyNameStopsBeforeSending() throws Exception
	{
		// Started directly with no city chosen, since the empty-name check fails before any
		// request.
		RegisterActivity register = AppDriver.start(RegisterActivity.class, null);
		type(register, R.id.username, PHONE);
		type(register, R.id.verification_code, "123456");
		type(register, R.id.password, "pass1234");
		type(register, R.id.confirm_password, "pass1234");
		assertTrue(AppDriver.clickText(register, "注册"));
		AppDriver.settle(500);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
	}

	@Test
	public void protocolLinkOpensTheServiceTerms() throws Exception
	{
		// Loads system configuration with an empty callback. The wait below needs the terms key to
		// be present before the link is tapped.
		SystemProfileHelper.getSystemConfiguration(() -> { });
		assertTrue(AppDriver.await(() -> SystemProfileHelper.valueForKey(SystemProfileHelper.UrlGcbptfwxy) != null, 5000));
		RegisterActivity register = AppDriver.start(RegisterActivity.class, null);
		register.findViewById(R.id.protocol_textView).performClick();
		Intent page = shadowOf(register).getNextStartedActivity();
		assertEquals(YASWebPageActivity.class.getName(), page.getComponent().getClassName());
		// The page URL is the city's base URL plus the terms path.
		assertEquals("http://review.example:6012/help/gcbptfwxy", page.getStringExtra("URL"));
	}
}
