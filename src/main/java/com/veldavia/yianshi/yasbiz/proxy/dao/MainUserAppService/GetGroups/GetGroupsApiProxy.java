/*
 * Calls the GetGroups endpoint with a JSON POST and converts the reply into listener events. A
 * Gson from createGson serializes the input for IHttpHelper.PostJson and parses the reply text
 * into the nested Body. Depending on body.success, result is delivered or the server's error is
 * passed on. Two listener styles are handled, and one overload fills in the address from getHost.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetGroups;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetGroupsApiProxy extends BaseProxy {

	/**
	 * Older listener: transport failures reach NetError, and replies reach Success or
	 * ServiceError. Only one of these is called, and nothing signals completion afterwards.
	 */
	public void doRequest(String addr, IHttpHelper helper, GetGroupsInput input, final IOnProxyListener<GetGroupsOutput> onListener)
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
					// A reply Gson cannot parse is reported as ServiceError(-1, message), and the
					// return skips the success check.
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
						// Gives the listener a ServiceError even when the server sends success
						// false with no error object.
						onListener.ServiceError(-1, "success is false and error object is null.");
					}
				}
			}
		});
	}
	
	/**
	 * Completion listener: one success or typed error call per request, then done() exactly once.
	 */
	public void doRequest(String addr, IHttpHelper helper, GetGroupsInput input, final IOnProxyDoneListener<GetGroupsOutput> onListener)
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
					// done() precedes the return because the closing done() is not reached from
					// here.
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
				// Reached from both the success and the server-error branches, so done() comes
				// last either way.
				onListener.done();
			}
		});
	}
	
	public String getApiUrl()
	{
		return getHost() + "/api/services/app/user/GetGroups";
	}
	
	/**
	 * Uses getApiUrl() as the address and exists only for the completion listener.
	 */
	public void doRequest(IHttpHelper helper, GetGroupsInput input, final IOnProxyDoneListener<GetGroupsOutput> listener)
	{
		doRequest(getApiUrl(), helper, input, listener);
	}
	
	/**
	 * Reply shape: ResponseBody provides success and error, and result holds the GetGroupsOutput
	 * or null.
	 */
	class Body extends ResponseBody
	{
		public GetGroupsOutput result = null;
	}
}
