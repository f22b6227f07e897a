/*
 * Runs the on-site service timing screen for one shipment. The arguments bundle, or its saved copy
 * after recreation, supplies the shipment track id and the timing status, and the status picks
 * both the button label and the confirmation text. Confirming moves a ready status to started and
 * sends the start-unload request; once started, confirming sends the end-timing broadcast and the
 * end request, whose success hands control back to the activity. The inner Handler counts seconds
 * from a given start and redraws minutes and seconds. mTimingStatus is shared by the click
 * handler, dialog callback, request listeners and setUIByStatus.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.LayoutFragmentLogisticsTiming;
import com.veldavia.yianshi.utils.IMUtils;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASError;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.driverLogistics.DriverLogisticsActivity;
import com.veldavia.yianshi.yasbiz.driverLogistics.broadcast.SyncBroadcast;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnloadTiming.EndUnloadTimingApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnloadTiming.EndUnloadTimingInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnloadTiming.EndUnloadTimingOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitSiteService.InitSiteServiceApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitSiteService.InitSiteServiceInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitSiteService.InitSiteServiceOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.StartUnload.StartUnloadApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.StartUnload.StartUnloadInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.StartUnload.StartUnloadOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LogisticsTimingFragment extends LogisticsBaseFragment implements View.OnClickListener {

	// 当前订单id
	public static final String INTENT_KEY_ORDER_ID = "OrderId";

	// 当前订单编号
	public static final String INTENT_KEY_ORDER_NUMBER = "OrderNumber";

	// 运单id
	public static final String INTENT_KEY_SHIPMENT_TRACK_ID = "shipmentTackId";

	/**
	 * Bundle key for the timing status; onSaveInstanceState writes the current status back under
	 * it so a restored screen resumes where it was.
	 */
	public static final String INTENT_KEY_TIMEING_STATUS = "timeingStatus";

	// 现场服务开始计时状态 0. ready 已到达现场准备开始计时
	public static final int SERVICE_TIMING_READY = 0;

	// 1. started 已经开始计时
	public static final int SERVICE_TIMING_STARTED = 1;

	/**
	 * The whole arguments bundle is stored in the saved state under this key, and a recreated
	 * fragment reads the id and status from it instead of getArguments().
	 */
	private final String INTENT_KEY_ARGS_BUNDLE = "argsBundle";

	// 加载中对话框
	private YASProgressDialog mLoadingDialog;
	private String LoadingDialogTag = "LoadingDialog";

	// 布局
	private LayoutFragmentLogisticsTiming mLayout;

	// 运单追踪编号
	private int mShipmentTrackId = -1;

	// 计时状态
	private int mTimingStatus = -1;

	/**
	 * Created by setUIByStatus each time timing starts; destroyed on replacement, on end success
	 * and in onDestroy.
	 */
	private TimingHelper mTimingHandler;

	/**
	 * One dialog serves both the start and the finish confirmations; onClick sets its message for
	 * the current status.
	 */
	private OrderOperationDialog mOrderOperationDialog;

	private String mConfigDialogTag = "mConfigDialogTag";

	private Bundle mArgs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_logistics_timing, container, Boolean.FALSE);

		if (savedInstanceState == null) {
			// 获取传入的bundle
			mArgs = getArguments();
		} else {
			// 恢复保存的 状态
			mArgs = savedInstanceState.getBundle(INTENT_KEY_ARGS_BUNDLE);
		}

		// initData must run before initFrag, which reads mTimingStatus to choose the button label;
		// bindData needs the loading dialog that initFrag creates.
		initData(mArgs);

		initFrag(view);

		bindData();

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Storing the status here means a fragment that reached STARTED is restored as STARTED,
		// not as the READY it was created with.
		if (mArgs != null) {
			mArgs.putInt(INTENT_KEY_TIMEING_STATUS, mTimingStatus);
		}
		// 保存传入的bundle
		outState.putBundle(INTENT_KEY_ARGS_BUNDLE, mArgs);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The handler exists only once timing has started, hence the null check.
		if (mTimingHandler != null) {
			mTimingHandler.destroy();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTimingEndView:

			// With any other status, such as the -1 default for a missing key, the click does
			// nothing.
			if (mTimingStatus == SERVICE_TIMING_READY) {
				mOrderOperationDialog.setMessage("是否已与现场负责人确定可以开始计时了，此操作可能会产生现场服务超时费。");
				mOrderOperationDialog.show(getFragmentManager(), mConfigDialogTag);
			} else if (mTimingStatus == SERVICE_TIMING_STARTED) {
				mOrderOperationDialog.setMessage("您是否确定现场服务已经完成？此操作可能会影响现场服务超时费。");
				mOrderOperationDialog.show(getFragmentManager(), mConfigDialogTag);
			}

			break;
		}
	}

	private void initData(Bundle args) {
		if (args != null) {
			mShipmentTrackId = args.getInt(INTENT_KEY_SHIPMENT_TRACK_ID, -1);
			mTimingStatus = args.getInt(INTENT_KEY_TIMEING_STATUS, -1);
		}
	}

	private void initFrag(View view) {
		// 当前activity
		mActy = (BaseActivity) getActivity();

		mLayout = new LayoutFragmentLogisticsTiming(view);

		mLoadingDialog = new YASProgressDialog();
		mLoadingDialog.setMessage("加载中");
		
		mOrderOperationDialog = new OrderOperationDialog();
		mOrderOperationDialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
			
			@Override
			public void onOk() {
				if (mTimingStatus == SERVICE_TIMING_READY) {
					// The status is switched before the request is sent; startUnload's error
					// listener sets it back to READY.
					mTimingStatus = SERVICE_TIMING_STARTED;
					startUnload();
					// The IM message goes out without waiting for the server reply, and the casts
					// require the host activity to be a DriverLogisticsActivity.
					IMUtils.sendIMMessage( ( ( DriverLogisticsActivity ) getActivity() ).getmOrderId(), ( ( DriverLogisticsActivity ) getActivity() ).getmOrderNum(), "已到达现场，现场服务开始计时，开始时间" + Utils.calendarToString(Calendar.getInstance()) );
				} else if (mTimingStatus == SERVICE_TIMING_STARTED) {
					endUnloadTiming();
				}
				
				mOrderOperationDialog.dismiss();
			}
			
			@Override
			public void onCancel() {//取消
				mOrderOperationDialog.dismiss();
			}
		});

		setToolbar(view, "现场服务");
		// With status -1 the label stays as the layout defines it.
		if (mTimingStatus == SERVICE_TIMING_READY) {
			mLayout.getBtnTimingEndView().setText("开始服务计时");
		} else if (mTimingStatus == SERVICE_TIMING_STARTED) {
			mLayout.getBtnTimingEndView().setText("现场服务完成");
		}
		mLayout.getBtnTimingEndView().setOnClickListener(this);
	}

	private void bindData() {
		loadData_InitSiteService();
	}

	/**
	 * 回溯
	 */
	private void loadData_InitSiteService() {
		// The listener's done() dismisses this dialog.
		mLoadingDialog.show(getFragmentManager(), LoadingDialogTag);

		InitSiteServiceInput init = new InitSiteServiceInput();
		// On success the server's elapsed seconds go to setUIByStatus, which starts counting only
		// when the status is STARTED, so a screen reopened mid-service continues, e.g. from 125
		// seconds.
		new InitSiteServiceApiProxy().doRequest(VolleyHelper.sharedRequestQueue(), init, new IOnProxyDoneListener<InitSiteServiceOutput>() {
			@Override
			public void done() {
				mLoadingDialog.dismiss();
			}

			@Override
			public void error(int code, String message, int errorType) {
				YASError.HttpErrorHandler(mActy, code, errorType, message);
			}

			@Override
			public void success(InitSiteServiceOutput result, ArrayList<String> warnings) {
				setUIByStatus(result.getEclapsedTimeInSeconds());
			}
		});
	}

	/**
	 开始现场服务即 司机开始卸货
	 */
	private void startUnload() {
		mLoadingDialog.show(getFragmentManager(), LoadingDialogTag);

		StartUnloadInput startUnloadInput = new StartUnloadInput();
		startUnloadInput.setShipmentTrackId(mShipmentTrackId);
		// The client start time comes from the device clock at the moment of the request.
		startUnloadInput.setClientUnloadStartTime(new Date());

		new StartUnloadApiProxy().doRequest(VolleyHelper.sharedRequestQueue(), startUnloadInput, new IOnProxyDoneListener<StartUnloadOutput>() {
			@Override
			public void done() {
				mLoadingDialog.dismiss();
			}

			@Override
			public void error(int code, String message, int errorType) {
				// Undoes the early switch to STARTED, so the next click again asks to start
				// timing.
				mTimingStatus = SERVICE_TIMING_READY;
				YASError.HttpErrorHandler(mActy, code, errorType, message);
			}

			@Override
			public void success(StartUnloadOutput result, ArrayList<String> warnings) {
				mTimingStatus = SERVICE_TIMING_STARTED;
				// A fresh start counts from zero.
				setUIByStatus(0);
			}
		});
	}

	private void endUnloadTiming() {
		// 结束计时
		SyncBroadcast.sendEndTimingTimingBroadcast(mActy);
		
		mLoadingDialog.show(getFragmentManager(), LoadingDialogTag);

		EndUnloadTimingInput startUnloadInput = new EndUnloadTimingInput();
		startUnloadInput.setShipmentTrackId(mShipmentTrackId);
		startUnloadInput.setClientUnloadEndTime(new Date());

		new EndUnloadTimingApiProxy().doRequest(VolleyHelper.sharedRequestQueue(), startUnloadInput, new IOnProxyDoneListener<EndUnloadTimingOutput>() {
			@Override
			public void done() {
				mLoadingDialog.dismiss();
			}

			@Override
			public void error(int code, String message, int errorType) {
				YASError.HttpErrorHandler(mActy, code, errorType, message);
			}

			@Override
			public void success(EndUnloadTimingOutput result, ArrayList<String> warnings) {
				if (mTimingHandler != null) {
					// Stops the ticking before the activity replaces this fragment.
					mTimingHandler.destroy();
				}

				// Built only after the server has accepted the end time; carries the track id to
				// the activity's fragment switch.
				Bundle data = new Bundle();
				data.putInt("shipmentTrackId", mShipmentTrackId);
				// 现场服务已完成
				((DriverLogisticsActivity) mActy).updateActivityFragment(5, data);
			}
		});
	}

	private void setUIByStatus(int passedSecond) {
		if (mTimingStatus == SERVICE_TIMING_STARTED) {
			mLayout.getBtnTimingEndView().setText("现场服务完成");

			// Destroying the old handler first keeps two runnables from each adding a second per
			// tick.
			if (mTimingHandler != null) {
				mTimingHandler.destroy();
			}
			mTimingHandler = new TimingHelper(passedSecond);

			// 开始计时
			mTimingHandler.start();
		} else if (mTimingStatus == SERVICE_TIMING_READY) {
			mLayout.getBtnTimingEndView().setText("开始服务计时");
		}
	}

	/**
	 * 计时器
	 */
	class TimingHelper extends Handler {

		// 当前时间
		private Date mNow = null;

		// 暂停
		private boolean isStop = false;

		// 是否已开始
		private boolean isStart = false;

		// 计时器
		Runnable mTimeRunnable = new Runnable() {

			@Override
			public void run() {
				// The counter is incremented before the redraw and the first run follows start()
				// at once, so a start from 0 shows 0 and 01 right away.
				mTimeDiffTotalSecs++;
				mThis.sendEmptyMessage(0);

				// Once stop() sets isStop the runnable no longer reposts itself, which ends the
				// one-second loop.
				if (!isStop) {
					mThis.postDelayed(this, 1000);
				}
			}
		};

		private long mTimeDiffTotalSecs = 0;
		/**
		 * Lets the anonymous Runnable post to this handler; it is assigned in the constructor
		 * before start() can run it.
		 */
		private TimingHelper mThis = null;

		/**
		 * The no-argument Handler constructor binds to the looper of the thread that creates it.
		 */
		public TimingHelper(int initTimeing) {
			super();

			mTimeDiffTotalSecs = initTimeing;
			mThis = this;
		}

		public void start() {
			isStop = false;
			isStart = true;
			this.post(mTimeRunnable);
		}

		public void stop() {
			// Calling stop before start has no effect.
			if (!isStart) {
				return;
			}
			isStop = true;
		}

		public void destroy() {
			stop();
			// Also drops a tick already posted but not yet run.
			this.removeCallbacks(mTimeRunnable);
		}

		@Override
		public void handleMessage(Message msg) {
			// 时差秒数
			long timeDiffSeconds = mTimeDiffTotalSecs % 60;

			// 时差分钟数
			long timeDiffMinute = (mTimeDiffTotalSecs - timeDiffSeconds) / 60;

			// 计时分钟 00'
			mLayout.getTxtMinuteView().setText(timeDiffMinute + "");

			// 计时秒 00"
			mLayout.getTxtSecondView().setText((timeDiffSeconds < 10 ? "0" : "") + timeDiffSeconds);
		}
	}

}
