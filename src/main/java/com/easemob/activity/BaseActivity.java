/*
 * Base class that tracks each activity instance in the application's activity stack for its whole
 * lifetime. It also offers a centered-title helper and a click handler that closes the page.
 * Subclasses must call through to super.onCreate and super.onDestroy, or the stack goes out of
 * step.
 */
package com.easemob.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;

/**
 * 所有页面的基类. 创建时加入 YASApplication 的页面栈, 销毁时移除, 因此 popAll() 可以关闭全部页面.
 */
public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YASApplication.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The activity is removed before super.onDestroy, mirroring the push made right after
		// super.onCreate.
		YASApplication.getInstance().popActivity(this);
		super.onDestroy();
	}

	/**
	 * 标题显示在 toolbar 中间的 R.id.toolbar_title 上; 布局中没有这个 TextView 时使用普通标题.
	 * 在 setSupportActionBar 之后调用.
	 */
	public void setCenterTitle(String title) {
		TextView titleView = (TextView) findViewById(R.id.toolbar_title);
		if (titleView != null) {
			titleView.setText(title);
			// This null check covers activities that have a toolbar_title view but never called
			// setSupportActionBar.
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayShowTitleEnabled(false);
			}
		} else {
			setTitle(title);
		}
	}

	/**
	 * 返回按钮 (android:onClick="back").
	 */
	public void back(View view) {
		finish();
	}
}
