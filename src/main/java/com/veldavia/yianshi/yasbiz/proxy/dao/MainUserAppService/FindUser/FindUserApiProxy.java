/*
 * Posts a FindUser lookup as JSON and maps the reply to listener callbacks. A Gson from createGson
 * serializes the input for IHttpHelper.PostJson and parses the reply into the nested Body.
 * body.success then chooses between handing over result and reporting the server's error. One
 * overload serves the older listener, one serves the completion listener, and one builds the
 * address from getHost.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.FindUser;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class FindUserApiProxy extends BaseProxy {

	/**
	 * Older listener: NetError covers transport failures, and Success or ServiceError covers
	 * replies. No completion call follows any of them.
	 */
	public void doRequest(String addr, IHttpHelper helper, FindUserInput input, final IOnProxyListener<FindUserOutput> onListener)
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
					// A parse failure becomes ServiceError(-1, exception message), and returning
					// here prevents reading fields of an unset body.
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
						// success false with a null error object still yields a ServiceError,
						// using code -1 and this fixed text.
						onListener.ServiceError(-1, "success is false and error object is null.");
					}
				}
			}
		});
	}
	
	/**
	 * Completion listener: exactly one success or error call, with error typed network or service,
	 * then done() once on every path.
	 */
	public void doRequest(String addr, IHttpHelper helper, FindUserInput input, final IOnProxyDoneListener<FindUserOutput> onListener)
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
					// done() is called here explicitly because the return skips the done() at the
					// end.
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
				// Shared by the success and server-error branches, so the listener always sees its
				// outcome before done().
				onListener.done();
			}
		});
	}
	
	public String getApiUrl()
	{
		return getHost() + "/api/services/app/user/FindUser";
	}
	
	/**
	 * Address-free overload, offered only for the completion listener, using getApiUrl().
	 */
	public void doRequest(IHttpHelper helper, FindUserInput input, final IOnProxyDoneListener<FindUserOutput> listener)
	{
		doRequest(getApiUrl(), helper, input, listener);
	}
	
	/**
	 * Gson target for the reply: success and error come from ResponseBody, and result holds the
	 * FindUserOutput or stays null.
	 */
	class Body extends ResponseBody
	{
		public FindUserOutput result = null;
	}
}
