/*
 * Posts a request object as JSON to the user service's GetHXGroupIdByGroupName endpoint and
 * reports the parsed reply through a listener. Each doRequest serialises the input with a Gson
 * from the base proxy and hands it to the supplied HTTP helper. The helper's callbacks decode the
 * reply into a Body, whose success flag and error object decide which listener method fires. One
 * listener style has separate service-error and network-error methods. The other gets one error
 * method tagged with a type, then done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetHXGroupIdByGroupName;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetHXGroupIdByGroupNameApiProxy extends BaseProxy {
	public void doRequest(final String apiUrl, IHttpHelper httpHelper,
			GetHXGroupIdByGroupNameInput input,
			final IOnProxyListener<GetHXGroupIdByGroupNameOutput> onListener) {
		// The callback captures this same Gson instance, so the request and the reply are handled
		// with one configuration.
		final Gson gson = createGson();
		String content = gson.toJson(input);
		httpHelper.PostJson(apiUrl, content, new IHttpHelperListener() {

			public void onSuccess(String resultContent,
					ArrayList<String> headers) {
				Body body = null;
				try {
					body = gson.fromJson(resultContent, Body.class);
				} catch (Exception ex) {
					// Reply text that fails to parse is reported as a service error with code -1
					// and the exception message.
					onListener.ServiceError(-1, ex.getMessage());
					return;
				}
				// If success is false, the server's code and message are passed on when an error
				// object is present. Otherwise a fixed message with code -1 is sent.
				if (body.success)
					onListener.Success(body.result, headers);
				else if (body.error != null)
					onListener.ServiceError(body.error.code, body.error.message);
				else
					onListener.ServiceError(-1,
							"success is false and error object is null.");
			}

			public void onError(int errorCode, String errorMessage) {
				onListener.NetError(errorCode, errorMessage);
			}
		});
	}

	public void doRequest(final String apiUrl, IHttpHelper httpHelper,
			GetHXGroupIdByGroupNameInput input,
			final IOnProxyDoneListener<GetHXGroupIdByGroupNameOutput> onListener) {
		final Gson gson = createGson();
		String content = gson.toJson(input);
		httpHelper.PostJson(apiUrl, content, new IHttpHelperListener() {

			public void onSuccess(String resultContent,
					ArrayList<String> headers) {
				Body body = null;
				try {
					body = gson.fromJson(resultContent, Body.class);
				} catch (Exception ex) {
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
				// done() comes after the success or error call, so the listener can put cleanup
				// that follows either outcome here.
				onListener.done();
			}

			public void onError(int errorCode, String errorMessage) {
				onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
				onListener.done();
			}
		});
	}

	public String getApiUrl() {
		return getHost() + "/api/services/app/user/GetHXGroupIdByGroupName";
	}

	public void doRequest(
			IHttpHelper httpHelper,
			GetHXGroupIdByGroupNameInput input,
			final IOnProxyDoneListener<GetHXGroupIdByGroupNameOutput> listener) {
		// Only the done-listener style has an overload without a URL. It builds the address from
		// the host and forwards to the overload above.
		final String apiUrl = getApiUrl() + "";
		doRequest(apiUrl, httpHelper, input, listener);
	}

	class Body extends ResponseBody {
		public GetHXGroupIdByGroupNameOutput result = null;
	};

}
