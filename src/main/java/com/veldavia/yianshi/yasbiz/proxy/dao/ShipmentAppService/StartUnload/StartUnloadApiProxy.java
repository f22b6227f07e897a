/*
 * Posts a start-unload request and reports the outcome to a listener. Each doRequest turns the
 * input into JSON with the createGson instance, sends it with PostJson, then reads the reply into
 * the inner Body. A true success flag passes result and cookies on. A false one reports the
 * server's error code and message, or -1 and a fixed text when no error object came back. The two
 * listener-style overloads differ only in how errors and completion are signalled, and getApiUrl
 * supplies the default endpoint.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.StartUnload;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class StartUnloadApiProxy extends BaseProxy {

	/**
	 * Typed envelope for the reply; success and error come from ResponseBody.
	 */
	class Body extends ResponseBody
	{
        public StartUnloadOutput result = null;

	}

	/**
	 * Parse failures and server-side failures both reach ServiceError; NetError is kept for
	 * transport failures reported by the helper.
	 */
	public void doRequest(String apiUrl, IHttpHelper helper, StartUnloadInput content,
			final IOnProxyListener<StartUnloadOutput>onListener) {

		Gson gson = createGson();
		String body = gson.toJson(content);

		helper.PostJson(apiUrl, body, new IHttpHelperListener() {

			@Override
			public void onSuccess(String json, ArrayList<String> cookies) {
				Body b = null;
				try {
					b = gson.fromJson(json, Body.class);
				} catch (Exception ex) {
					onListener.ServiceError(-1, ex.getMessage());
					return;
				}

				if (b.success) {
					// 业务接口成功
					onListener.Success(b.result, cookies);
				} else {
					// 业务接口失败
					if (b.error != null) {
						onListener.ServiceError(b.error.code, b.error.message);
					} else {
						// Error字段未赋值，不应该进入这个分支
						onListener.ServiceError(-1, "success is false and error object is null.");
					}
				}
			}

			@Override
			public void onError(int code, String msg) {
				onListener.NetError(code, msg);
			}
		});
	}

	/**
	 * Each callback path ends in exactly one done call, after success or error, including the
	 * parse-failure path that returns early.
	 */
	public void doRequest(String apiUrl, IHttpHelper helper, StartUnloadInput content,
			final IOnProxyDoneListener<StartUnloadOutput>onListener) {

		Gson gson = createGson();
		String body = gson.toJson(content);

		helper.PostJson(apiUrl, body, new IHttpHelperListener() {

			@Override
			public void onSuccess(String json, ArrayList<String> cookies) {
				Body b = null;
				try {
					b = gson.fromJson(json, Body.class);
				} catch (Exception ex) {
					onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
					onListener.done();
					return;
				}

				if (b.success) {
					// 业务接口成功
					onListener.success(b.result, cookies);
				} else {
					// 业务接口失败
					if (b.error != null) {
						onListener.error(b.error.code, b.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
					} else {
						// Error字段未赋值，不应该进入这个分支
						onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
					}
				}
				onListener.done();
			}

			@Override
			public void onError(int code, String msg) {
				onListener.error(code, msg, IOnProxyDoneListener.ERR_TYPE_NET);
				onListener.done();
			}
		});
	}
/**
 * Plain concatenation, so a host ending in a slash yields a doubled slash before api.
 */
public String getApiUrl() {
		return getHost() + "/api/services/app/mobility/shipment/StartUnload";
}

	public void doRequest(IHttpHelper helper, StartUnloadInput content,
			final IOnProxyDoneListener<StartUnloadOutput>onListener) {
		doRequest(getApiUrl(), helper, content, onListener);
	}
}
