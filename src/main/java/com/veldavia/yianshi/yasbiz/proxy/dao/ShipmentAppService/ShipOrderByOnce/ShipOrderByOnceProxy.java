/*
 * Sends a ship-order request as JSON through an IHttpHelper POST and turns the reply into listener
 * callbacks. Each doRequest serializes the input with a Gson from createGson, posts it, and parses
 * the reply into the inner Body envelope. The envelope's success flag decides between delivering
 * result and reporting an error code and message. Two listener styles are served: one with
 * separate service and network error methods, and one that tags errors by type and always ends
 * with done. The shortest overload takes its URL from getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.ShipOrderByOnce;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class ShipOrderByOnceProxy extends BaseProxy {

	/**
	 * Reply envelope: ResponseBody supplies success and error, and this adds the typed payload,
	 * which stays null when the reply carries none.
	 */
	class Body extends ResponseBody
	{
        public ShipOrderByOnceOutput result = null;

	}

	/**
	 * A reply that fails to parse is reported as service error -1 with the parser's message;
	 * transport failures go to NetError unchanged.
	 */
	public void doRequest(String apiUrl, IHttpHelper helper, ShipOrderByOnceInput content,
			final IOnProxyListener<ShipOrderByOnceOutput>onListener) {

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
	 * Same decision path as the other overload, but every outcome is followed by exactly one done
	 * call, so callers can put cleanup there.
	 */
	public void doRequest(String apiUrl, IHttpHelper helper, ShipOrderByOnceInput content,
			final IOnProxyDoneListener<ShipOrderByOnceOutput>onListener) {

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
public String getApiUrl() {
		return getHost() + "/api/services/app/mobility/shipment/ShipOrderByOnce";
}

	/**
	 * Only the done-listener style has this form without a URL.
	 */
	public void doRequest(IHttpHelper helper, ShipOrderByOnceInput content,
			final IOnProxyDoneListener<ShipOrderByOnceOutput>onListener) {
		doRequest(getApiUrl(), helper, content, onListener);
	}
}
