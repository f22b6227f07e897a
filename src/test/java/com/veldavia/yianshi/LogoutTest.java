/*
 * Logs in as the customer, opens Settings from the drawer and taps logout. It then checks that
 * both screens closed and a new login screen opened. It also checks that the logout flag was
 * stored, the password cleared and the chat session ended. The chat login is awaited first, so the
 * last check shows that logout ended a real session.
 */
package com.veldavia.yianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;
import com.veldavia.yianshi.yasbiz.settings.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 退出登录 (从应用启动, 登录, 侧边栏的设置页面): 环信退出, 关闭全部页面, 显示登录页面 */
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
		MainActivity main = OrderScreens.login(OrderScreens.CUSTOMER);
		assertTrue(AppDriver.await(() -> "yas1".equals(EMChatManager.getInstance().getCurrentUser()), 5000));

		// 侧边栏 "设置" → 设置页面 → "退出登录"
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		// Position and id are both 4, the drawer row this test uses for Settings; a row added
		// above it would shift the index.
		drawer.performItemClick(drawer.getAdapter().getView(4, null, drawer), 4, 4);
		SettingActivity settings = AppDriver.startNext(SettingActivity.class);
		assertTrue(AppDriver.clickText(settings, settings.getString(R.string.logout)));
		AppDriver.settle(200);

		assertTrue(main.isFinishing() && settings.isFinishing());
		LoginActivity login = AppDriver.startNext(LoginActivity.class);
		// The default is false, the opposite of LoginTest, so only a stored true passes.
		assertTrue(YASApplication.getInstance().getSharedPerferences().getBoolean("YasLogOut", false));
		assertNull(YASApplication.getInstance().getPassword());
		// 登录页面回填上次的用户名
		assertEquals("13800000001", ((EditText) login.findViewById(R.id.username)).getText().toString());
		// The chat manager reports an empty string, not null, once signed out.
		assertEquals("", EMChatManager.getInstance().getCurrentUser());
	}
}
