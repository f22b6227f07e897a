/*
 * Posts an empty body to the GetUserBankAccount endpoint through an IHttpHelper and turns the
 * reply into listener callbacks. Each doRequest overload parses the response text with Gson into
 * the nested Body, whose result carries a GetUserBankAccountOutput, and then picks one outcome:
 * success, a service error taken from the body, or a generic service error. Transport failures
 * reported by the helper reach the listener as network errors. The two-argument doRequest builds
 * the address with getApiUrl and goes through the done-listener path.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetUserBankAccount;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
*childclass 中包含了真实请求所必须的有效数据。
*/
public class GetUserBankAccountApiProxy extends  BaseProxy {

	/**
	* 响应数据的解析类
	*/
	class Body extends  ResponseBody
	{
		/**
		 * Gson fills this from the reply's result member; it stays null when the reply has none
		 * and is passed to the listener as is on success.
		 */
		public GetUserBankAccountOutput result = null;
	}

	/**
	* 真实的请求方法
	*/
	public void doRequest(String apiUrl, IHttpHelper helper, final IOnProxyListener<GetUserBankAccountOutput > onListener) {
		final Gson gson = createGson();
		helper.PostJson(apiUrl, "",
			new IHttpHelperListener() {

				@Override
				public void onSuccess(String data, ArrayList<String> cookies) {

					Body body = null;
					try
					{
						// Any parse exception, such as malformed JSON, becomes service error -1
						// with the exception's message and ends the callback here; an empty
						// response parses to null and falls into the last branch below.
						body = gson.fromJson(data, GetUserBankAccountApiProxy.Body.class);
					}
					catch (Exception ex)
					{
						onListener.ServiceError(-1, ex.getMessage());
						return;
					}

					// A reply counts as successful only when success is true; otherwise its error
					// code and message are passed on, or -1 with a fixed text when error is
					// absent.
					if (body != null && body.success) {
						onListener.Success(body.result, cookies);
					} else if (body != null && body.error != null) {
						onListener.ServiceError(body.error.code, body.error.message);
					}
					else{
						onListener.ServiceError(-1, "success is false and error object is null.");
					}
				}

				@Override
				public void onError(int errCode, String errMsg) {
					onListener.NetError(errCode, errMsg);
				}
			}
		);
	}


	/**
	 * 带完成通知的请求方法
	 */
	public void doRequest(String apiUrl, IHttpHelper helper, final IOnProxyDoneListener<GetUserBankAccountOutput> onListener) {
		final Gson gson = createGson();
		helper.PostJson(apiUrl, "",
			new IHttpHelperListener() {

				@Override
				public void onSuccess(String data, ArrayList<String> cookies) {

					Body body = null;
					try
					{
						body = gson.fromJson(data, GetUserBankAccountApiProxy.Body.class);
					}
					catch (Exception ex)
					{
						// In this variant every outcome goes through error(...) tagged as service
						// or network, and each path ends with one done() call; this catch path
						// calls done() itself because the shared call further down is skipped by
						// the return.
						onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
						onListener.done();
						return;
					}

					if (body != null && body.success) {
						onListener.success(body.result, cookies);
					} else if (body != null && body.error != null) {
						onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
					}
					else{
						onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
					}
					onListener.done();
				}

				@Override
				public void onError(int errCode, String errMsg) {
					onListener.error(errCode, errMsg, IOnProxyDoneListener.ERR_TYPE_NET);
					onListener.done();
				}
			}
		);
	}



	/**
	 * 此Api处理的子地址
	 */
	public String getApiUrl() {
		return  getHost() +
			"/api/services/app/mobility/user/GetUserBankAccount";
	}

	public void doRequest( IHttpHelper helper, final IOnProxyDoneListener<GetUserBankAccountOutput > onListener) {
		// Takes its address from getApiUrl; only the done-listener variant has this shortcut.
		doRequest(getApiUrl(), helper,onListener);
	}
}
