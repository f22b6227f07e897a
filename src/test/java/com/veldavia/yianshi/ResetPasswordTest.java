/*
 * Resets the seeded account's password. The forgot-password link opens the reset screen, an SMS
 * code is requested and read back from the stub server, and the new password is submitted. The
 * stored row must then hold the new password. The reset closes the old login screen and opens a
 * new one, where the new password must log in. The second test checks the local messages for an
 * empty confirmation and for a mismatch.
 */
package com.veldavia.yianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.veldavia.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 重置密码: 短信验证码, ResetPassword, 回到登录页面 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest
{
	/**
	 * The phone of the seeded account, which the test reads back as row id 1 of the users table.
	 */
	private static final String PHONE = "13800000001";

	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	private static void type(Activity a, int id, String text)
	{
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void resetThenLoginWithTheNewPassword() throws Exception
	{
		LoginActivity login = LoginTest.openLogin("武汉");
		assertTrue(AppDriver.clickText(login, "忘记密码?"));
		final YasUserResetPWDActivity reset = AppDriver.startNext(YasUserResetPWDActivity.class);
		type(reset, R.id.username, PHONE);
		final Button codeButton = (Button) reset.findViewById(R.id.button_verification_code);
		codeButton.performClick();
		// Waits up to 5000 ms for the stub server to record a code for the number.
		assertTrue(AppDriver.await(() -> StubServer.smsCode(PHONE) != null, 5000));
		type(reset, R.id.verification_code, StubServer.smsCode(PHONE));
		type(reset, R.id.password, "newpass99");
		type(reset, R.id.confirm_password, "newpass99");
		assertTrue(AppDriver.clickText(reset, "重置密码"));
		// The reset screen finishes only after the server accepts the request.
		assertTrue(AppDriver.await(reset::isFinishing, 5000));
		assertEquals("密码已经重置", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass99", StubServer.find("users", 1).get("password").getAsString());
		// popAll 关闭了原来的登录页面, 打开新的登录页面
		assertTrue(login.isFinishing());
		LoginActivity next = AppDriver.startNext(LoginActivity.class);

		Activity showing = LoginTest.login(next, PHONE, "newpass99");
		assertTrue(showing.toString(), showing instanceof MainActivity);
	}

	@Test
	public void differentPasswordsAreRefused() throws Exception
	{
		YasUserResetPWDActivity reset = AppDriver.start(YasUserResetPWDActivity.class, null);
		type(reset, R.id.username, PHONE);
		type(reset, R.id.verification_code, "123456");
		type(reset, R.id.password, "newpass99");
		assertTrue(AppDriver.clickText(reset, "重置密码"));
		// The first click has no confirmation yet, so the empty-confirmation message shows; the
		// mismatch message needs a second value typed in.
		assertEquals(reset.getString(R.string.Confirm_password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		type(reset, R.id.confirm_password, "newpass98");
		assertTrue(AppDriver.clickText(reset, "重置密码"));
		assertEquals(reset.getString(R.string.Two_input_password), ShadowToast.getTextOfLatestToast());
		// Neither refusal closes the screen.
		assertFalse(reset.isFinishing());
	}
}
