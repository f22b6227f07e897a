/*
 * Sends a GetGroupUsers request as a JSON POST and routes the reply to a listener. Each doRequest
 * serializes the input with a Gson from createGson, posts it through IHttpHelper, and parses the
 * reply into the nested Body. The success flag picks result delivery or error reporting. Both the
 * older and the completion listener styles are supported, plus a shortcut that derives the URL
 * from getHost.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetGroupUsers;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetGroupUsersApiProxy extends BaseProxy {

	/**
	 * Older listener style: exactly one of NetError, Success or ServiceError fires per request,
	 * with no completion call after it.
	 */
	public void doRequest(String addr, IHttpHelper helper, GetGroupUsersInput input, final IOnProxyListener<GetGroupUsersOutput> onListener)
	{
		final Gson gson = createGson();
		helper.PostJson(addr, gson.toJson(input), new IHttpHelperListener() {

			@Override
			public void onError(int code, String msg) {
				onListener.NetError(code, msg);
			}

			@Override
			public void onSuccess(String jsonData, ArrayList<String> sessionCookie) {
				Body body;
				try
				{
					body = gson.fromJson(jsonData, Body.class);
				}
				catch (Exception e)
				{
					// If Gson throws on the reply, the listener gets code -1 with the exception
					// message, and the method stops before touching body.
					onListener.ServiceError(-1, e.getMessage());
					return;
				}

				if (body.success)
				{
					onListener.Success(body.result, sessionCookie);
				}
				else
				{
					if (body.error != null)
					{
						onListener.ServiceError(body.error.code, body.error.message);
					}
					else
					{
						// Covers success false without an error object by reporting code -1 and a
						// fixed message.
						onListener.ServiceError(-1, "success is false and error object is null.");
					}
				}
			}
		});
	}
	
	/**
	 * Completion style: one success or error call, marked ERR_TYPE_NET for transport failures and
	 * ERR_TYPE_SERVICE otherwise, always followed by a single done().
	 */
	public void doRequest(String addr, IHttpHelper helper, GetGroupUsersInput input, final IOnProxyDoneListener<GetGroupUsersOutput> onListener)
	{
		final Gson gson = createGson();
		helper.PostJson(addr, gson.toJson(input), new IHttpHelperListener() {

			@Override
			public void onError(int code, String msg) {
				onListener.error(code, msg, IOnProxyDoneListener.ERR_TYPE_NET);
				onListener.done();
			}

			@Override
			public void onSuccess(String jsonData, ArrayList<String> sessionCookie) {
				Body body;
				try
				{
					body = gson.fromJson(jsonData, Body.class);
				}
				catch (Exception e)
				{
					onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
					// This path returns early, so it calls done() itself instead of reaching the
					// final one.
					onListener.done();
					return;
				}

				if (body.success)
				{
					onListener.success(body.result, sessionCookie);
				}
				else
				{
					if (body.error != null)
					{
						onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
					}
					else
					{
						onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
					}
				}
				// Runs after the success branch and the server-error branches alike, keeping the
				// order outcome then done().
				onListener.done();
			}
		});
	}
	
	public String getApiUrl()
	{
		return getHost() + "/api/services/app/user/GetGroupUsers";
	}
	
	/**
	 * Completion-style shortcut that posts to getApiUrl(). No such shortcut exists for the older
	 * listener.
	 */
	public void doRequest(IHttpHelper helper, GetGroupUsersInput input, final IOnProxyDoneListener<GetGroupUsersOutput> listener)
	{
		doRequest(getApiUrl(), helper, input, listener);
	}
	
	/**
	 * Gson reads success and error into the ResponseBody fields and the payload into result, which
	 * is null if absent.
	 */
	class Body extends ResponseBody
	{
		public GetGroupUsersOutput result = null;
	}
}
