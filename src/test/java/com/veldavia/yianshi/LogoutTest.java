package com.veldavia.yianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.application.YASApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 退出登录: 环信退出, 关闭全部页面, 显示登录页面 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	@Test
	public void logoutClosesEverythingAndShowsLogin() throws Exception
	{
		Activity main = LoginTest.login(LoginTest.openLogin("武汉"), "13800000001", "abc12345");
		assertTrue(main.toString(), main instanceof MainActivity);
		assertTrue(AppDriver.await(() -> "yas1".equals(EMChatManager.getInstance().getCurrentUser()), 5000));

		// 侧边栏 "设置" → 设置页面 → "退出登录"
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		drawer.performItemClick(drawer.getAdapter().getView(4, null, drawer), 4, 4);
		Activity settings = AppDriver.startNext();
		assertTrue(AppDriver.clickText(settings, settings.getString(R.string.logout)));
		AppDriver.settle(200);

		assertTrue(main.isFinishing() && settings.isFinishing());
		Activity login = AppDriver.startNext();
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		assertTrue(YASApplication.getInstance().getSharedPerferences().getBoolean("YasLogOut", false));
		assertNull(YASApplication.getInstance().getPassword());
		// 登录页面回填上次的用户名
		assertEquals("13800000001", ((EditText) login.findViewById(R.id.username)).getText().toString());
		assertEquals("", EMChatManager.getInstance().getCurrentUser());
	}
}
