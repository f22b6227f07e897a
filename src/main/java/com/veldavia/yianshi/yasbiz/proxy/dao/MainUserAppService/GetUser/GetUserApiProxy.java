/*
 * Fetches a user through the GetUser endpoint, posting the serialised input with the given HTTP
 * helper and turning the JSON reply into listener callbacks. The reply is decoded into a Body
 * envelope. A true success flag yields its result and headers. A false flag yields the server's
 * error, or a generic code -1 error when no error object came back. Network failures bypass
 * decoding. In the IOnProxyDoneListener variant, every reported outcome is followed by done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUser;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetUserApiProxy extends BaseProxy {
	public void doRequest(final String apiUrl, IHttpHelper httpHelper,
			GetUserInput input, final IOnProxyListener<GetUserOutput> onListener) {
		final Gson gson = createGson();
		String content = gson.toJson(input);
		httpHelper.PostJson(apiUrl, content, new IHttpHelperListener() {

			public void onSuccess(String resultContent,
					ArrayList<String> headers) {
				Body body = null;
				try {
					body = gson.fromJson(resultContent, Body.class);
				} catch (Exception ex) {
					// A parse exception is reported as a service error with code -1, and the
					// method returns before the body is read.
					onListener.ServiceError(-1, ex.getMessage());
					return;
				}
				// Gson returns null rather than throwing for empty reply text. This check reports
				// that case as a service error with code -1 instead of reading fields from a null
				// body.
				if (body == null) {
					onListener.ServiceError(-1, "response body is empty.");
					return;
				}
				// For example, a reply with success false and an error carrying code 404 calls
				// ServiceError(404, message). With no error object, ServiceError(-1, ...) is
				// called.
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

	public void doRequest(
			final String apiUrl,
			IHttpHelper httpHelper,
			GetUserInput input,
			final IOnProxyDoneListener<GetUserOutput> onListener) {
		final Gson gson = createGson();
		String content = gson.toJson(input);
		httpHelper.PostJson(apiUrl, content, new IHttpHelperListener() {

			public void onSuccess(String resultContent,
					ArrayList<String> headers) {
				Body body = null;
				try {
					body = gson.fromJson(resultContent, Body.class);
				} catch (Exception ex) {
					// Decoding failures are typed ERR_TYPE_SERVICE. done() is called here because
					// the return skips the final done().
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
				// The helper's error code and message are forwarded as ERR_TYPE_NET, then done()
				// closes the request.
				onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
				onListener.done();
			}
		});
	}

	public String getApiUrl() {
		return getHost() + "/api/services/app/user/GetUser";
	}

	public void doRequest(IHttpHelper httpHelper, GetUserInput input,
			final IOnProxyDoneListener<GetUserOutput> listener) {
		// The URL is rebuilt from getHost() on each call, so a changed host takes effect on the
		// next request.
		final String apiUrl = getApiUrl() + "";
		doRequest(apiUrl, httpHelper, input, listener);
	}

	class Body extends ResponseBody {
		public GetUserOutput result = null;
	};

}
