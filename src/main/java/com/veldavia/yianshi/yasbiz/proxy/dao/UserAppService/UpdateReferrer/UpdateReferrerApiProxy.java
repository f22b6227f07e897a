/*
 * Sends an UpdateReferrerInput, serialized to JSON with Gson, as the POST body to the
 * UpdateReferrer endpoint and maps the reply onto listener callbacks. The response text is parsed
 * into the nested Body: success passes its UpdateReferrerOutput result on, a failed body passes
 * its error code and message, and anything unparsable or without an error object becomes service
 * error -1. Network failures from the IHttpHelper arrive through onError. The done-listener
 * overloads also close every outcome with done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.UpdateReferrer;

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
public class UpdateReferrerApiProxy extends  BaseProxy {

	/**
	* 响应数据的解析类
	*/
	class Body extends  ResponseBody
	{
		/**
		 * Filled by Gson from the reply's result member and handed to the listener even when it is
		 * null.
		 */
		public UpdateReferrerOutput result = null;
	}

	/**
	* 真实的请求方法
	*/
	public void doRequest(String apiUrl, IHttpHelper helper, UpdateReferrerInput input, final IOnProxyListener<UpdateReferrerOutput > onListener) {
		final Gson gson = createGson();
		// The same Gson instance serializes the input and later parses the reply; a null input
		// serializes to the JSON text null.
		helper.PostJson(apiUrl, gson.toJson(input),
			new IHttpHelperListener() {

				@Override
				public void onSuccess(String data, ArrayList<String> cookies) {

					Body body = null;
					try
					{
						// Any exception from parsing becomes service error -1 with the exception's
						// message and stops the callback here.
						body = gson.fromJson(data, UpdateReferrerApiProxy.Body.class);
					}
					catch (Exception ex)
					{
						onListener.ServiceError(-1, ex.getMessage());
						return;
					}

					// With success false the error object decides the outcome; when it is also
					// null the listener gets -1 and a fixed message.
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
	public void doRequest(String apiUrl, IHttpHelper helper, UpdateReferrerInput input, final IOnProxyDoneListener<UpdateReferrerOutput> onListener) {
		final Gson gson = createGson();
		helper.PostJson(apiUrl, gson.toJson(input),
			new IHttpHelperListener() {

				@Override
				public void onSuccess(String data, ArrayList<String> cookies) {

					Body body = null;
					try
					{
						body = gson.fromJson(data, UpdateReferrerApiProxy.Body.class);
					}
					catch (Exception ex)
					{
						onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
						// done() follows error() before returning, because the return skips the
						// shared done() call further down.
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
			"/api/services/app/mobility/user/UpdateReferrer";
	}

	public void doRequest( IHttpHelper helper, UpdateReferrerInput input, final IOnProxyDoneListener<UpdateReferrerOutput > onListener) {
		// The address comes from getApiUrl, which joins the host with the UpdateReferrer path.
		doRequest(getApiUrl(), helper,input, onListener);
	}
}
