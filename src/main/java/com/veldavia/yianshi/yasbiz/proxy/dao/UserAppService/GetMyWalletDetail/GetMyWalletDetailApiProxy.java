/*
 * Calls the wallet-detail endpoint. A GetMyWalletDetailInput is serialized to JSON with the Gson
 * from createGson and POSTed through IHttpHelper. The reply is parsed into Body and routed to
 * either an IOnProxyListener or an IOnProxyDoneListener. A true success flag delivers result plus
 * the response cookies. A false flag delivers the server's error code and message, or -1 with a
 * fixed message when no error object came back. The url-less overload targets getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetMyWalletDetailApiProxy extends BaseProxy {
	/**
	 * Reply envelope: success and error come from ResponseBody, and result holds the
	 * GetMyWalletDetailOutput parsed from the "result" member.
	 */
	class Body extends ResponseBody {
		public GetMyWalletDetailOutput result = null;
	}
	
	/**
	 * 异步调用
	 * @param url Api完整Url
	 * @param httpHelper 请求url使用的交易通道,必须实现 IHttpHelper 接口
	 * @param input Api输入参数
	 * @param listener GetMyWalletDetailOutput 监听器（回调方式）
	 **/
	public void doRequest(
			String url,
			IHttpHelper httpHelper,
			GetMyWalletDetailInput input,
			final IOnProxyListener<GetMyWalletDetailOutput> listener)
	{
		final Gson gson = createGson();
		String strJsonTx = gson.toJson(input);
		
		httpHelper.PostJson(url, strJsonTx, new IHttpHelperListener() {
			@Override
			public void onSuccess(String strResult, ArrayList<String> setCookies) {
				Body body = null;
				try {
					body = gson.fromJson(strResult, Body.class);
				}
				catch (Exception e)
				{
					listener.ServiceError(-1, e.getMessage());
					return;
				}

				if (body.success) {
					listener.Success(body.result, setCookies);
				}else {
					if (null != body.error) {
						listener.ServiceError(body.error.code, body.error.message);
					}else {
						listener.ServiceError(-1, "success is false and error object is null.");
					}
				}
			}
			@Override
			public void onError(int nErrorCode, String strErrorMsg) {
				// Transport failures go to NetError with the helper's own code and message. This
				// keeps them apart from the ServiceError path, which covers replies that arrived
				// but did not succeed.
				listener.NetError(nErrorCode, strErrorMsg);
			}
		});
	}

	/**
	 * 异步调用
	 * @param url Api完整Url
	 * @param httpHelper 请求url使用的交易通道,必须实现 IHttpHelper 接口
	 * @param input Api输入参数
	 * @param listener GetMyWalletDetailOutput 监听器（回调方式）
	 **/
	public void doRequest(
			String url,
			IHttpHelper httpHelper,
			GetMyWalletDetailInput input,
			final IOnProxyDoneListener<GetMyWalletDetailOutput> listener)
	{
		final Gson gson = createGson();
		String strJsonTx = gson.toJson(input);
		
		httpHelper.PostJson(url, strJsonTx, new IHttpHelperListener() {
			@Override
			public void onSuccess(String strResult, ArrayList<String> setCookies) {
				Body body = null;
				try {
					body = gson.fromJson(strResult, Body.class);
				}
				catch (Exception e)
				{
					listener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
					listener.done();
					return;
				}

				if (body.success) {
					listener.success(body.result, setCookies);
				}else {
					if (null != body.error) {
						listener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
					}else {
						listener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
					}
				}
				
				// done runs after both the success branch and the error branch. A done-listener
				// therefore sees one success or error call followed by done for each reply.
				listener.done();
			}
			@Override
			public void onError(int nErrorCode, String strErrorMsg) {
				listener.error(nErrorCode, strErrorMsg, IOnProxyDoneListener.ERR_TYPE_NET);
				listener.done();
			}
		});
	}

	/**
	 * 取到完整Api调用地址
	 **/
	public String getApiUrl() {
		// The path is appended directly to getHost, so a host that ends in "/" yields a url
		// containing "//api/...".
		return getHost() + "/api/services/app/mobility/user/GetMyWalletDetail";
	}
	
	/**
	 * 异步调用
	 * @param httpHelper 交易通道,必须实现 IHttpHelper 接口
	 * @param input Api输入参数
	 * @param listener GetMyWalletDetailOutput 监听器（回调方式）
	 **/
	public void doRequest( 
			IHttpHelper httpHelper,
			GetMyWalletDetailInput input,
			final IOnProxyDoneListener<GetMyWalletDetailOutput> listener)
	{
		doRequest(getApiUrl(), httpHelper, input, listener);
	}
}
