/*
 * Main screen with three bottom tabs and a side drawer, shown only after the login check passes.
 * onCreate either sends the user to LoginActivity, or sets up the toolbar, the drawer and the tab
 * fragments and then shows the first tab. showTab is the one place that switches the visible
 * fragment and the tab label colors; tab clicks, onCreate and onResume all go through it. The tabs
 * array is also used to forward camera, gallery and storage-permission results to the home tab
 * fragment.
 */
package com.veldavia.yianshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.hxintegration.SyncUserInfoTask;
import com.veldavia.yianshi.yasbiz.driverLogistics.DriverLogisticsActivity;
import com.veldavia.yianshi.yasbiz.main.CallYasServerFragment;
import com.veldavia.yianshi.yasbiz.main.MainTabFragment;
import com.veldavia.yianshi.yasbiz.messageAndNitofications.NotificationActivity;
import com.veldavia.yianshi.yasbiz.orderList.OrderListFragment;
import com.veldavia.yianshi.yasbiz.settings.SettingActivity;
import com.veldavia.yianshi.yasbiz.settings.SettingFragment;

/**
 * 主页面: 首页, 订单, 我的 三个标签页, 侧边栏是 NavigationDrawerCellAdapter 的列表.
 * 没有登录 (登录成功才把 YasLogOut 记为 false; 或者没有保存的环信账号) 时转到登录页面.
 */
public class MainActivity extends BaseActivity
{
	/**
	 * Tab label ids in tab order; index i here matches tabs[i] and the fragment tag "tab" + i.
	 */
	private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_order, R.id.tab_me};
	/**
	 * Stays null when onCreate sends the user to the login page.
	 */
	private Fragment[] tabs;
	private DrawerLayout drawerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		YASApplication app = YASApplication.getInstance();
		// YasLogOut defaults to true, so with no stored value the user goes to the login page.
		if (app.getSharedPerferences().getBoolean("YasLogOut", true) || app.getUserName() == null)
		{
			startActivity(new Intent(this, LoginActivity.class));
			// finish and return so none of the tab setup runs for a user who is not logged in.
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setCenterTitle(getString(R.string.app_name));

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
		drawerLayout.addDrawerListener(toggle);
		// syncState makes the toolbar's drawer icon match the drawer's current open or closed
		// state.
		toggle.syncState();
		ListView drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new NavigationDrawerCellAdapter());
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The drawer closes before any action, so it is not left open over the page that
				// comes next.
				drawerLayout.closeDrawers();
				// 行: 0 联系客服, 1 我的二维码, 2 扫一扫, 3 我的消息, 4 设置
				if (position == 0)
				{
					// 长按呼叫客服的页面, 返回键回到标签页
					getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new CallYasServerFragment()).addToBackStack(null).commit();
				}
				else if (position == 1)
				{
					startActivity(new Intent(MainActivity.this, MyQRCodeActivity.class));
				}
				else if (position == 2)
				{
					startActivity(new Intent(MainActivity.this, DriverLogisticsActivity.class));
				}
				else if (position == 3)
				{
					startActivity(new Intent(MainActivity.this, NotificationActivity.class));
				}
				else if (position == 4)
				{
					startActivity(new Intent(MainActivity.this, SettingActivity.class));
				}
			}
		});

		// 冷启动时登录页面没有运行, 由这里登录环信并同步联系人
		if (!getIntent().getBooleanExtra("StartFromLogin", false))
		{
			SyncUserInfoTask.startSync(app.getUserName(), app.getPassword());
		}

		FragmentManager fm = getSupportFragmentManager();
		// After the activity is recreated, the fragment manager has already re-added the tabs.
		// They are looked up by tag so a second set is not added to main_container.
		tabs = new Fragment[]{fm.findFragmentByTag("tab0"), fm.findFragmentByTag("tab1"), fm.findFragmentByTag("tab2")};
		// Only tab0 is checked. If it is missing, all three fragments are created and added
		// together in one transaction.
		if (tabs[0] == null)
		{
			tabs = new Fragment[]{new MainTabFragment(), new OrderListFragment(), new SettingFragment()};
			FragmentTransaction ft = fm.beginTransaction();
			for (int i = 0; i < tabs.length; i++)
			{
				ft.add(R.id.main_container, tabs[i], "tab" + i);
			}
			ft.commit();
		}
		// Runs on every onCreate, including after recreation, so a recreated activity always opens
		// on the home tab.
		showTab(0);
	}

	/**
	 * 底部标签的点击 (布局 android:onClick)
	 */
	public void onTabClick(View view)
	{
		for (int i = 0; i < TAB_IDS.length; i++)
		{
			// Tab ids are distinct, so at most one tab matches the clicked view.
			if (TAB_IDS[i] == view.getId())
			{
				showTab(i);
			}
		}
	}

	/**
	 * Shows tabs[index] and hides the others in one transaction. The active label gets
	 * actionbar_color and the rest get gray_normal. commitAllowingStateLoss lets a call made after
	 * state saving go through instead of throwing.
	 */
	private void showTab(int index)
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++)
		{
			if (i == index)
			{
				ft.show(tabs[i]);
			}
			else
			{
				ft.hide(tabs[i]);
			}
			((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(i == index ? R.color.actionbar_color : R.color.gray_normal));
		}
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// tabs is null when the activity was sent to login. The flag is cleared after switching,
		// so each request forces the order tab only once.
		if (tabs != null && YASApplication.getInstance().isNeedShowOrderListFragment())
		{
			showTab(1);
			YASApplication.getInstance().setNeedShowOrderListFragment(false);
		}
	}

	/**
	 * 首页用 getActivity().startActivityForResult 拍照 (1011) 和选图 (1012), 结果交给首页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Requests with any other code are handled only by super.
		if (requestCode == MainTabFragment.ACTIVITY_TAG_CAM || requestCode == MainTabFragment.ACTIVITY_TAG_GALLERY)
		{
			tabs[0].onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the home tab's storage-permission request is forwarded; tabs[0] is the home
		// fragment set up in onCreate.
		if (requestCode == MainTabFragment.REQUEST_STORAGE_WRITE_ACCESS_PERMISSION)
		{
			tabs[0].onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
