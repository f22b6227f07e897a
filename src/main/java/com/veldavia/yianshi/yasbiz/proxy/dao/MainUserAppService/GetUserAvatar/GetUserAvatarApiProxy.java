package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUserAvatar;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * Requests user avatars from the GetUserAvatar endpoint. The input is posted as JSON through the
 * caller's HTTP helper, and the decoded GetUserAvatarOutput or an error is handed back through a
 * listener. The response text is parsed into a Body envelope. The success flag, then the presence
 * of an error object, selects between the result, the server's error and a generic code -1 error.
 * The overload without a URL targets the host-based endpoint and only accepts the done-style
 * listener.
 */
public class GetUserAvatarApiProxy extends BaseProxy {
	public void doRequest(
			final String apiUrl,
			IHttpHelper httpHelper,
			GetUserAvatarInput input,
			final IOnProxyListener<GetUserAvatarOutput> onListener) {
		final Gson gson = createGson();
		String content = gson.toJson(input);
		httpHelper.PostJson(apiUrl, content, new IHttpHelperListener() {

			public void onSuccess(String resultContent,
					ArrayList<String> headers) {
				Body body = null;
				try {
					body = gson.fromJson(resultContent, Body.class);
				} catch (Exception ex) {
					// JSON that cannot be parsed becomes a service error with code -1 carrying the
					// exception's message.
					onListener.ServiceError(-1, ex.getMessage());
					return;
				}
				// A successful reply hands over body.result along with the response headers.
				// result may be null if the server sent no result field.
				if (body.success)
					onListener.Success(body.result, headers);
				else if (body.error != null)
					onListener.ServiceError(body.error.code, body.error.message);
				else
					onListener.ServiceError(-1,
							"success is false and error object is null.");
			}

			public void onError(int errorCode, String errorMessage) {
				// Connection-level failures go to NetError with the helper's values unchanged.
				onListener.NetError(errorCode, errorMessage);
			}
		});
	}

	public void doRequest(
			final String apiUrl,
			IHttpHelper httpHelper,
			GetUserAvatarInput input,
			final IOnProxyDoneListener<GetUserAvatarOutput> onListener) {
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
				// done() follows the success or error callback, so listeners can hide progress or
				// release resources there.
				onListener.done();
			}

			public void onError(int errorCode, String errorMessage) {
				onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
				onListener.done();
			}
		});
	}

	public String getApiUrl() {
		return getHost() + "/api/services/app/user/GetUserAvatar";
	}

	public void doRequest(
			IHttpHelper httpHelper,
			GetUserAvatarInput input,
			final IOnProxyDoneListener<GetUserAvatarOutput> listener) {
		// Builds the address from the host via getApiUrl and delegates to the done-listener
		// overload.
		final String apiUrl = getApiUrl() + "";
		doRequest(apiUrl, httpHelper, input, listener);
	}

	/**
	 * Holds the envelope fields from ResponseBody plus the typed result that Gson fills from the
	 * reply.
	 */
	class Body extends ResponseBody {
		public GetUserAvatarOutput result = null;
	};

}
