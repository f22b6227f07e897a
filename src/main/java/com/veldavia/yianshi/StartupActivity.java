/*
 * Startup screen that first resolves the service address for the current city, then asks the
 * server whether a newer app build is required, and either opens MainActivity or offers to
 * download the update. A failure in the city lookup, in reading the installed version, or in the
 * update request opens MainActivity directly. When the user accepts an update, DownloadManager
 * fetches the package into the public Downloads folder. A receiver registered in onCreate waits
 * for that download to finish, checks the archive's signature against the installed app, and only
 * then hands it to the system installer. The dm, enqueue and downLoding fields carry the
 * download's state between the dialog callback, the receiver and onBackPressed.
 */
package com.veldavia.yianshi;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.Multicity.MulticityHelper;
import com.veldavia.yianshi.yasbiz.dialogs.OkDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.CheckAppUpdate.CheckAppUpdateApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.CheckAppUpdate.CheckAppUpdateInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.CheckAppUpdate.CheckAppUpdateOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.Multicity.MulticityDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.Multicity.MulticityOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

public class StartupActivity extends BaseActivity
{
	/**
	 * Obtained in the update dialog's OK handler and reused by the receiver to query the finished
	 * download.
	 */
	private DownloadManager dm;
	/**
	 * Id returned by DownloadManager.enqueue; the receiver filters its query by this id, so only
	 * the update download's row is inspected.
	 */
	private long enqueue;
	private BroadcastReceiver downloadreceiver;
	/**
	 * True from enqueueing until a completion broadcast arrives; while true, onBackPressed refuses
	 * to leave the screen.
	 */
	private boolean downLoding = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		// Registered before any request starts, so it is already listening by the time a download
		// can be enqueued; onDestroy unregisters it.
		registerDownloadReceiver();

		MulticityHelper helper = new MulticityHelper();
		helper.getCurrentCity();
		helper.setCallback(new MulticityHelper.MulticityHelperCallback()
		{

			@Override
			public void updateServiceAddressSuccess(MulticityOutput data)
			{
				// The update check runs only after the service address succeeds; either exception
				// from reading the package version skips it and opens the main screen directly.
				try
				{
					checkUpdate();
				}
				catch (PackageManager.NameNotFoundException e)
				{
					e.printStackTrace();
					startMainActivity();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					startMainActivity();
				}
			}

			@Override
			public void updateServiceAddressFailed(String msg)
			{
				// 城市服务不可用时也进入主页面 (未选城市时登录页面会再取城市列表)
				startMainActivity();
			}

			@Override
			public void citySelected(MulticityDto data)
			{

			}
		});
		// Started only after the callback is set, so the success or failure result reaches the
		// handlers above.
		helper.updateServiceAddressFromCommService();

		// Loads the server key/value profile alongside the city lookup; the empty callback means
		// nothing waits on it, and later lookups such as the app name in toasts read whatever has
		// arrived by then.
		SystemProfileHelper.getSystemConfiguration(new SystemProfileHelper.GetSystemConfigurationListener()
		{
			@Override
			public void done()
			{

			}
		});
	}

	private void registerDownloadReceiver()
	{
		downloadreceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()))
				{
					downLoding = false;
					intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(enqueue);
					Cursor c = dm.query(query);
					// An empty cursor means there is nothing to install; the cursor is still
					// closed below.
					if (c.moveToFirst())
					{
						int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
						if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex))
						{
							String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							YASLog.e("uriString", uriString);
							// The file is rebuilt from the same Downloads folder and fixed name
							// that the download request used.
							File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GongChengBang.apk");
							// A package whose name or signing certificates differ from this app is
							// deleted and never offered to the installer.
							if (!isSignedAsThisApp(file))
							{
								file.delete();
								showMessage("升级包校验失败，请联系" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
								c.close();
								return;
							}
							// 执行动作
							Intent intentTemp = new Intent();
							intentTemp.setAction(Intent.ACTION_VIEW);
							// A file Uri with the APK MIME type asks the system to open its
							// package installer on the downloaded file.
							intentTemp.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							startActivity(intentTemp);
						}
					}
					c.close();
				}
			}
		};
		registerReceiver(downloadreceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * Returns true only when the archive parses, declares this app's package name, carries at
	 * least one signature, and has a signature array equal to the installed app's, element by
	 * element and in the same order. Any other case, including a failed lookup of the installed
	 * package, returns false.
	 */
	private boolean isSignedAsThisApp(File apk)
	{
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null || archive.signatures.length == 0)
		{
			return false;
		}
		try
		{
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * 检测App更新
	 */
	private void checkUpdate() throws PackageManager.NameNotFoundException, JSONException
	{
		// 获取当前应用的版本号
		PackageManager manager = this.getPackageManager();
		PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
		String appVersion = info.versionName;
		// Pads two-part version names to three parts: "2.1" (length 3) becomes "2.1.0", while
		// "2.10" has length 4 and is sent unchanged.
		if (appVersion.length() == 3)
		{
			appVersion += ".0";
		}
		String mobileVersion = android.os.Build.VERSION.RELEASE;
		CheckAppUpdateInput input = new CheckAppUpdateInput();
		input.setAppVersion(appVersion);
		input.setIsAndroid(true);
		input.setIsIOS(false);
		input.setMobileOS("Android");
		input.setMobileVersion(mobileVersion);
		CheckAppUpdateApiProxy proxy = new CheckAppUpdateApiProxy();
		Log.e("Morgan Tag", proxy.getApiUrl());
		// Network and service errors both skip updating and open the main screen.
		proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<CheckAppUpdateOutput>()
		{
			@Override
			public void NetError(int code, String message)
			{
				startMainActivity();
			}

			@Override
			public void ServiceError(int code, String message)
			{
				startMainActivity();
			}

			@Override
			public void Success(final CheckAppUpdateOutput output, ArrayList<String> messages)
			{
				Log.e("Morgan Tag", output.toString());
				// When an update is required, the user stays on this screen; the OK handler starts
				// the download and does not open MainActivity.
				if (output.getUpdateRequired())
				{
					OkDialog okDialog = new OkDialog();
					okDialog.setMessage("检测到有新的版本更新, 请点击确定下载新版本!");
					okDialog.setCallback(new OkDialog.OkDialogCallback()
					{
						@Override
						public void onOk()
						{
							File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GongChengBang.apk");
							// Any older copy is removed first, so the new download lands under the
							// fixed name the receiver looks for.
							if (file.exists())
							{
								file.delete();
							}
							dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
							// A null URL only shows a toast; nothing is enqueued and downLoding
							// stays false.
							if (output.getNewAppDownloadUrl() == null)
							{
								showMessage("升级地址错误，请联系" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
							}
							else
							{
								DownloadManager.Request request = new DownloadManager.Request(Uri.parse(output.getNewAppDownloadUrl()));
								// Android 10 起只接受标准的公共目录
								request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "GongChengBang.apk");
								enqueue = dm.enqueue(request);
								downLoding = true;
							}
						}
					});
					okDialog.show(getSupportFragmentManager(), "UpdateAppDialog");
				}
				else
				{
					startMainActivity();
				}
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		// The null check plus the reset keep the receiver from being unregistered twice.
		if (downloadreceiver != null)
		{
			unregisterReceiver(downloadreceiver);
			downloadreceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		if (downLoding)
		{
			showMessage(SystemProfileHelper.valueForKey(SystemProfileHelper.AppName) + "正在更新, 请按Home退出");
		}
		else
		{
			super.onBackPressed();
		}

	}

	/**
	 * Posts the toast to the UI thread, so this can be called from any thread.
	 */
	private void showMessage(final String msg)
	{
		this.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(StartupActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * finish removes the startup screen, so Back from MainActivity does not return here.
	 */
	private void startMainActivity()
	{
		Intent intent = new Intent(StartupActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
