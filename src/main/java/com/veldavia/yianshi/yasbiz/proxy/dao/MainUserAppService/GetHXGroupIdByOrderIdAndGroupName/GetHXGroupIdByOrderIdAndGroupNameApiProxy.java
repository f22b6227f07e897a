/*
 * Calls the GetHXGroupIdByOrderIdAndGroupName user-service endpoint, sending the input as a JSON
 * POST and delivering the decoded reply to a caller-supplied listener. Both URL-taking overloads
 * serialise with a Gson from BaseProxy and send through IHttpHelper.PostJson. They then sort the
 * helper's outcome into a result, a service error or a network error. The IOnProxyListener
 * overload reports these through Success, ServiceError and NetError. The IOnProxyDoneListener
 * overload uses success or a typed error, then always finishes with done(). The overload without a
 * URL resolves the endpoint itself and uses the done-listener path.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetHXGroupIdByOrderIdAndGroupName;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetHXGroupIdByOrderIdAndGroupNameApiProxy extends BaseProxy {
	public void doRequest(
			final String apiUrl,
			IHttpHelper httpHelper,
			GetHXGroupIdByOrderIdAndGroupNameInput input,
			final IOnProxyListener<GetHXGroupIdByOrderIdAndGroupNameOutput> onListener) {
		final Gson gson = createGson();
		String content = gson.toJson(input);
		httpHelper.PostJson(apiUrl, content, new IHttpHelperListener() {

			public void onSuccess(String resultContent,
					ArrayList<String> headers) {
				Body body = null;
				try {
					body = gson.fromJson(resultContent, Body.class);
				} catch (Exception ex) {
					// A parse exception counts as a service fault: code -1 and the exception's
					// message go to ServiceError, and nothing else is called.
					onListener.ServiceError(-1, ex.getMessage());
					return;
				}
				// The server's own error code and message win when an error object is present. A
				// false flag with no error object falls back to code -1 and a fixed message.
				if (body.success)
					onListener.Success(body.result, headers);
				else if (body.error != null)
					onListener.ServiceError(body.error.code, body.error.message);
				else
					onListener.ServiceError(-1,
							"success is false and error object is null.");
			}

			public void onError(int errorCode, String errorMessage) {
				// Transport failures keep the helper's code and message unchanged.
				onListener.NetError(errorCode, errorMessage);
			}
		});
	}

	public void doRequest(
			final String apiUrl,
			IHttpHelper httpHelper,
			GetHXGroupIdByOrderIdAndGroupNameInput input,
			final IOnProxyDoneListener<GetHXGroupIdByOrderIdAndGroupNameOutput> onListener) {
		final Gson gson = createGson();
		String content = gson.toJson(input);
		httpHelper.PostJson(apiUrl, content, new IHttpHelperListener() {

			public void onSuccess(String resultContent,
					ArrayList<String> headers) {
				Body body = null;
				try {
					body = gson.fromJson(resultContent, Body.class);
				} catch (Exception ex) {
					// The error is tagged ERR_TYPE_SERVICE and done() follows at once, because the
					// early return skips the done() call below.
					onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
					onListener.done();
					return;
				}
				if (body.success)
					onListener.success(body.result, headers);
				else if (body.error != null)
					onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
				else
					onListener.error(-1,
							"success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
				onListener.done();
			}

			public void onError(int errorCode, String errorMessage) {
				// Network failures are tagged ERR_TYPE_NET, which lets one error method tell them
				// apart from service errors.
				onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
				onListener.done();
			}
		});
	}

	public String getApiUrl() {
		return getHost()
				+ "/api/services/app/user/GetHXGroupIdByOrderIdAndGroupName";
	}

	public void doRequest(
			IHttpHelper httpHelper,
			GetHXGroupIdByOrderIdAndGroupNameInput input,
			final IOnProxyDoneListener<GetHXGroupIdByOrderIdAndGroupNameOutput> listener) {
		final String apiUrl = getApiUrl() + "";
		doRequest(apiUrl, httpHelper, input, listener);
	}

	/**
	 * success and error come from ResponseBody. result holds the endpoint's payload and stays null
	 * when the JSON has no result field.
	 */
	class Body extends ResponseBody {
		public GetHXGroupIdByOrderIdAndGroupNameOutput result = null;
	};

}
