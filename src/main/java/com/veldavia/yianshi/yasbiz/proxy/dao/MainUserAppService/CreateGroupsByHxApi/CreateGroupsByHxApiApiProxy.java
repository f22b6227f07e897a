/*
 * Posts a JSON request to the CreateGroupsByHxApi endpoint and turns the reply into listener
 * calls. Each doRequest serializes the input with a Gson from createGson and passes it to
 * IHttpHelper.PostJson. The callback parses the reply text into the nested Body type, and its
 * success flag decides between delivering result and reporting an error. Two listener styles are
 * handled, and the overload without an address builds the URL from getHost.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.CreateGroupsByHxApi;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class CreateGroupsByHxApiApiProxy extends BaseProxy {

	/**
	 * Older listener style: a transport failure goes to NetError, and a reply ends in Success or
	 * ServiceError. Exactly one of the three is called per request and nothing follows it.
	 */
	public void doRequest(String addr, IHttpHelper helper, CreateGroupsByHxApiInput input, final IOnProxyListener<CreateGroupsByHxApiOutput> onListener)
	{
		// The same Gson instance writes the request and is captured by the callback to read the
		// reply.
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
					// Unparseable JSON is reported as a service error with code -1 and the
					// exception message. The return keeps the success check below from running.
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
						// When success is false and no error object came back, -1 and a fixed
						// message are reported so the listener still receives a ServiceError.
						onListener.ServiceError(-1, "success is false and error object is null.");
					}
				}
			}
		});
	}
	
	/**
	 * Completion style: each outcome is either success or an error tagged ERR_TYPE_NET or
	 * ERR_TYPE_SERVICE, and done() is called once after it on every path.
	 */
	public void doRequest(String addr, IHttpHelper helper, CreateGroupsByHxApiInput input, final IOnProxyDoneListener<CreateGroupsByHxApiOutput> onListener)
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
					// done() has to run before this return, because the shared done() call at the
					// end of the method is skipped.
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
				// Reached after both the success branch and the server-error branches, so done()
				// always comes after the outcome call.
				onListener.done();
			}
		});
	}
	
	public String getApiUrl()
	{
		return getHost() + "/api/services/app/user/CreateGroupsByHxApi";
	}
	
	/**
	 * Shortcut for the completion style only. The address is getApiUrl(), which is the host plus
	 * the fixed path above.
	 */
	public void doRequest(IHttpHelper helper, CreateGroupsByHxApiInput input, final IOnProxyDoneListener<CreateGroupsByHxApiOutput> listener)
	{
		doRequest(getApiUrl(), helper, input, listener);
	}
	
	/**
	 * Reply shape for Gson: success and error come from ResponseBody, and result stays null when
	 * the JSON carries none.
	 */
	class Body extends ResponseBody
	{
		public CreateGroupsByHxApiOutput result = null;
	}
}
