/*
 * Receives the result of a WeChat Pay request: the IWXAPI passes the launching or re-delivered
 * intent through handleIntent to onResp. When the SDK reports ERR_OK, the activity shows a
 * progress dialog and asks the server for the trade state of the payment whose id is held in
 * WXPayHelper.currentWXPaymentId. Each server callback then resets that id to 0, sends a local
 * WXPayHelper.WXPAY_BROADCAST with a boolean PaymentSuccess extra, and finishes the activity. The
 * other handled SDK codes only show a toast and call onBackPressed, with no server check and no
 * broadcast.
 */
package com.veldavia.yianshi.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.payment.WXPayHelper;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetWXPaymentStatus.GetWXPaymentStatusApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetWXPaymentStatus.WXPaymentStatusInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetWXPaymentStatus.WXPaymentStatusOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
	/**
	 * Built in onCreate and reused by onNewIntent, so onNewIntent needs onCreate to have run
	 * first.
	 */
	private IWXAPI api;
	/**
	 * Null until the first payment check, then created once and reused.
	 */
	private YASProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wx_pay_entry);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Routes the SDK payload in the launch intent to onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so that later getIntent calls return the newest SDK result
		// instead of the intent that started the activity.
		setIntent(intent);
	    api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The SDK's OK code is not treated as final here, because the broadcast value comes from
		// the server's trade state. An errCode that matches none of the branches below gets no
		// message and does not exit.
		if(resp.errCode == BaseResp.ErrCode.ERR_OK){
			showProgressDialogWithMessage("正在检查支付结果...");
			
			//获取当前微信支付状态
			WXPaymentStatusInput input = new WXPaymentStatusInput();
			// This static id is shared with WXPayHelper, and every server callback below sets it
			// back to 0.
			input.setOrderPaymentId(WXPayHelper.currentWXPaymentId);
			
			GetWXPaymentStatusApiProxy proxy = new GetWXPaymentStatusApiProxy();
			// Asynchronous Volley request: the activity stays open behind the progress dialog
			// until one of the three callbacks finishes it.
			proxy.doRequest(YASApplication.getInstance().getBaseUrl()+RequestConstant.YAS_GET_WX_PAYMENT_STATUS, VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<WXPaymentStatusOutput>(){

				@Override
				public void Success(WXPaymentStatusOutput output,ArrayList<String> failedFieldNames) {
					// The match ignores case, so "success" or "Success" also counts as paid. Every
					// other state is broadcast as PaymentSuccess false.
					if(output.getTradeState().equalsIgnoreCase("SUCCESS")){
						dismissProgressDialog();
						WXPayHelper.currentWXPaymentId = 0;
						Intent intent = new Intent(WXPayHelper.WXPAY_BROADCAST);
						intent.putExtra("PaymentSuccess", true);
						LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
					}
					else{
						
						// Shows two long toasts in a row: a fixed failure text, then the reason
						// the server returned.
						showMessage("支付失败!");
						showMessage(output.getFailedReasonDescription());
						
						WXPayHelper.currentWXPaymentId = 0;
						Intent intent = new Intent(WXPayHelper.WXPAY_BROADCAST);
						intent.putExtra("PaymentSuccess", false);
						LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
					}
					
					//在此退出页面
					WXPayEntryActivity.this.finish();
				}

				// A network failure during the check is broadcast as PaymentSuccess false, even
				// though the payment's real state was never learned.
				@Override
				public void NetError(int netErrorCode,String netErrorMsg) {
					dismissProgressDialog();
					
					showMessage("无法验证支付结果，请检查您的网络!");
					
					WXPayHelper.currentWXPaymentId = 0;
					Intent intent = new Intent(WXPayHelper.WXPAY_BROADCAST);
					intent.putExtra("PaymentSuccess", false);
					LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
					
					//在此退出页面
					WXPayEntryActivity.this.finish();
				}

				// Handled the same way as NetError, but the server's message is shown inside the
				// parentheses of the toast text.
				@Override
				public void ServiceError(int serviceErrorCode,String serviceErrorMsg) {
					dismissProgressDialog();
					
					showMessage("无法验证支付结果("+serviceErrorMsg+")");
					
					WXPayHelper.currentWXPaymentId = 0;
					Intent intent = new Intent(WXPayHelper.WXPAY_BROADCAST);
					intent.putExtra("PaymentSuccess", false);
					LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
					
					//在此退出页面
					WXPayEntryActivity.this.finish();
				}
			});
			
			

		} 
		else if(resp.errCode == BaseResp.ErrCode.ERR_COMM) {
			// Appends the numeric errCode to the text. The four error branches share this message
			// and differ only by that number.
			showMessage("支付出错, 请联系示例科技"+String.valueOf(resp.errCode));
			
			onBackPressed();
		} 
		else if(resp.errCode == BaseResp.ErrCode.ERR_SENT_FAILED) {
			showMessage("支付出错, 请联系示例科技"+String.valueOf(resp.errCode));
			
			onBackPressed();
		} 
		else if(resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
			showMessage("支付出错, 请联系示例科技"+String.valueOf(resp.errCode));
			
			onBackPressed();
		} 
		else if(resp.errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
			showMessage("支付出错, 请联系示例科技"+String.valueOf(resp.errCode));
			
			onBackPressed();
		} 
		else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			// Cancelling also exits without a broadcast, so listeners on WXPAY_BROADCAST receive
			// nothing in this case.
			showMessage("支付已取消");
			
			onBackPressed();
		}
	}
	
	private void showMessage(final String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
	}
	
	private void showProgressDialogWithMessage(String message) {

		// Creates the dialog lazily. The isAdded check below keeps a repeated call from adding the
		// same fragment twice, so that call only updates the text.
		if (progressDialog == null) {
			progressDialog = new YASProgressDialog();
		}

		progressDialog.setMessage(message);

		if (!progressDialog.isAdded()) {
			progressDialog.show(
					getSupportFragmentManager(),
					"PaymentActivitytag");
		}
	}
	
	
	private void dismissProgressDialog() {
		// Does nothing when no payment check has created the dialog yet.
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
