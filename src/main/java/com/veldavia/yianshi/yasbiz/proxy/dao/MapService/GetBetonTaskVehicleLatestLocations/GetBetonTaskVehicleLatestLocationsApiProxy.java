/*
 * Posts the input as JSON and maps the reply to listener callbacks. Each full doRequest serializes
 * the input with createGson(), sends it through IHttpHelper.PostJson, parses the reply into Body,
 * and reports either the result with the response headers, a service error or a network error.
 * IOnProxyListener callers get one callback per reply. IOnProxyDoneListener callers also get
 * done() after each outcome. The overload without a URL argument takes its URL from getApiUrl().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MapService.GetBetonTaskVehicleLatestLocations;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * 获取混凝土任务车辆最新地理位置信息
 */

public class GetBetonTaskVehicleLatestLocationsApiProxy extends BaseProxy {

	public GetBetonTaskVehicleLatestLocationsApiProxy() {

	}

	/**
	 * In this variant exactly one of Success, ServiceError or NetError fires for each reply the
	 * helper reports.
	 */
	public void doRequest(String apiUrl, IHttpHelper helper,
			final GetBetonTaskVehicleLatestLocationsInput input,
			final IOnProxyListener<GetBetonTaskVehicleLatestLocationsOutput> onListener) {
		final Gson gson = createGson();

		helper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {

			@Override
			public void onSuccess(String responseBody,
					ArrayList<String> headers) {

				Body body;
				try {
					body = gson.fromJson(responseBody, Body.class);
				} catch (Exception ex) {
					// A reply that Gson cannot parse is reported as a service error with code -1
					// and the exception message, and the return stops body from being read.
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
						// A reply with success false and no error object still ends in a service
						// error, with code -1 and a fixed message.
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
			final GetBetonTaskVehicleLatestLocationsInput input,
			final IOnProxyDoneListener<GetBetonTaskVehicleLatestLocationsOutput> onListener) {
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
					onListener.done();
					return;
				}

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

				// This is reached after either branch, so done() follows a success and a service
				// error alike.
				onListener.done();
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
				onListener.done();
			}
		});
	}

	public String getApiUrl() {
		return this.getHost() + "/api/services/app/mobility/map/"
				+ "GetBetonTaskVehicleLatestLocations";
	}

	public void doRequest(
			IHttpHelper helper,
			GetBetonTaskVehicleLatestLocationsInput input,
			final IOnProxyDoneListener<GetBetonTaskVehicleLatestLocationsOutput> listener) {
		doRequest(getApiUrl(), helper, input, listener);
	}

	/**
	 * Adds the typed result to the success flag and error object read from ResponseBody.
	 */
	class Body extends ResponseBody {
		public GetBetonTaskVehicleLatestLocationsOutput result = null;
	}

}
