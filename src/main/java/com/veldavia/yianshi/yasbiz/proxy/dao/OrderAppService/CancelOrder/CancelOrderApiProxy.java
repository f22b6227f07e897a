/*
 * Sends the cancel-order input as a JSON POST and relays the outcome to a listener. Both full
 * doRequest overloads share one flow: serialize with createGson(), post through IHttpHelper, parse
 * into Body, then branch on the success flag and the error object. The IOnProxyDoneListener form
 * tags each error as service or network and calls done() once on each path. The short overload
 * supplies getApiUrl() as the URL.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CancelOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * 取消订单
 */

public class CancelOrderApiProxy extends BaseProxy {

	public CancelOrderApiProxy() {

	}

	public void doRequest(String apiUrl, IHttpHelper helper,
			final CancelOrderInput input,
			final IOnProxyListener<CancelOrderOutput> onListener) {
		final Gson gson = createGson();

		helper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {

			@Override
			public void onSuccess(String responseBody,
					ArrayList<String> headers) {

				Body body;
				try {
					body = gson.fromJson(responseBody, Body.class);
				} catch (Exception ex) {
					onListener.ServiceError(-1, ex.getMessage());
					return;
				}

				if (body.success) {
					onListener.Success(body.result, headers);
				} else {
					if (body.error != null) {
						onListener.ServiceError(body.error.code,
								body.error.message);
					} else {
						onListener.ServiceError(-1,
								"success is false and error object is null.");
					}
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				onListener.NetError(errorCode, errorMessage);
			}
		});
	}

	public void doRequest(String apiUrl, IHttpHelper helper,
			final CancelOrderInput input,
			final IOnProxyDoneListener<CancelOrderOutput> onListener) {
		final Gson gson = createGson();

		helper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {

			@Override
			public void onSuccess(String responseBody,
					ArrayList<String> headers) {

				Body body;
				try {
					body = gson.fromJson(responseBody, Body.class);
				} catch (Exception ex) {
					onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
					// On a parse failure done() is called before the early return, because the
					// shared done() at the end would otherwise be skipped.
					onListener.done();
					return;
				}

				// A true success flag passes result with the headers. Result stays null when the
				// reply carries no result key.
				if (body.success) {
					onListener.success(body.result, headers);
				} else {
					if (body.error != null) {
						onListener.error(body.error.code, body.error.message,
								IOnProxyDoneListener.ERR_TYPE_SERVICE);
					} else {
						onListener.error(-1,
								"success is false and error object is null.",
								IOnProxyDoneListener.ERR_TYPE_SERVICE);
					}
				}

				onListener.done();
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				// Transport failures are tagged ERR_TYPE_NET so listeners can tell them apart from
				// ERR_TYPE_SERVICE replies.
				onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
				onListener.done();
			}
		});
	}

	/**
	 * Joins getHost() with a fixed service path, so the result depends on whatever host BaseProxy
	 * holds at call time.
	 */
	public String getApiUrl() {
		return this.getHost() + "/api/services/app/mobility/order/"
				+ "CancelOrder";
	}

	public void doRequest(IHttpHelper helper, CancelOrderInput input,
			final IOnProxyDoneListener<CancelOrderOutput> listener) {
		doRequest(getApiUrl(), helper, input, listener);
	}

	class Body extends ResponseBody {
		public CancelOrderOutput result = null;
	}

}
