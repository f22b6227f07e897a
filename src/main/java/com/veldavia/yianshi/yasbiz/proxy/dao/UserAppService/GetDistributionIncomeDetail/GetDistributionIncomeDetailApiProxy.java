/*
 * Sends a GetDistributionIncomeDetailInput as a JSON POST and delivers the parsed
 * GetDistributionIncomeDetailOutput to a listener. Each doRequest serializes the input with the
 * Gson from createGson and posts it through the supplied IHttpHelper. In the async callback it
 * parses the reply into Body. A true success flag passes result and the response cookies on;
 * anything else becomes a service or network error. The url-less overload builds the url from
 * getApiUrl and uses only the done-listener style.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetDistributionIncomeDetail;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetDistributionIncomeDetailApiProxy extends BaseProxy {
	/**
	 * Response envelope: success and error come from ResponseBody, and result holds the typed
	 * payload that Gson fills from the "result" member.
	 */
	class Body extends ResponseBody {
		public GetDistributionIncomeDetailOutput result = null;
	}
	
	/**
	 * 异步调用
	 * @param url Api完整Url
	 * @param httpHelper 请求url使用的交易通道,必须实现 IHttpHelper 接口
	 * @param input Api输入参数
	 * @param listener GetDistributionIncomeDetailOutput 监听器（回调方式）
	 **/
	public void doRequest(
			String url,
			IHttpHelper httpHelper,
			GetDistributionIncomeDetailInput input,
			final IOnProxyListener<GetDistributionIncomeDetailOutput> listener)
	{
		// The callback captures this same Gson instance, so the reply is parsed with the
		// configuration that wrote the request.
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
					// An unparseable reply is reported as a service error with code -1 and the
					// exception message, and no other listener method runs for it.
					listener.ServiceError(-1, e.getMessage());
					return;
				}

				// Gson returns null for empty input, so a null body is handled here and ends in
				// the generic -1 service error instead of an exception.
				if (null != body && body.success) {
					listener.Success(body.result, setCookies);
				}else {
					if (null != body && null != body.error) {
						listener.ServiceError(body.error.code, body.error.message);
					}else {
						listener.ServiceError(-1, "success is false and error object is null.");
					}
				}
			}
			@Override
			public void onError(int nErrorCode, String strErrorMsg) {
				listener.NetError(nErrorCode, strErrorMsg);
			}
		});
	}

	/**
	 * 异步调用
	 * @param url Api完整Url
	 * @param httpHelper 请求url使用的交易通道,必须实现 IHttpHelper 接口
	 * @param input Api输入参数
	 * @param listener GetDistributionIncomeDetailOutput 监听器（回调方式）
	 **/
	public void doRequest(
			String url,
			IHttpHelper httpHelper,
			GetDistributionIncomeDetailInput input,
			final IOnProxyDoneListener<GetDistributionIncomeDetailOutput> listener)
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
					// In this listener style done follows every error or success. Here it is
					// called before returning, so a parse failure still closes the request.
					listener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
					listener.done();
					return;
				}

				if (null != body && body.success) {
					listener.success(body.result, setCookies);
				}else {
					if (null != body && null != body.error) {
						listener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
					}else {
						listener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
					}
				}
				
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
		return getHost() + "/api/services/app/mobility/user/GetDistributionIncomeDetail";
	}
	
	/**
	 * 异步调用
	 * @param httpHelper 交易通道,必须实现 IHttpHelper 接口
	 * @param input Api输入参数
	 * @param listener GetDistributionIncomeDetailOutput 监听器（回调方式）
	 **/
	public void doRequest( 
			IHttpHelper httpHelper,
			GetDistributionIncomeDetailInput input,
			final IOnProxyDoneListener<GetDistributionIncomeDetailOutput> listener)
	{
		doRequest(getApiUrl(), httpHelper, input, listener);
	}
}
