/*
 * Posts a SaveOrderStatementInput as JSON through an IHttpHelper and turns the reply into listener
 * callbacks. Both doRequest overloads that take a url serialize the input with one Gson from
 * createGson. They parse the reply into the inner Body, whose result holds a
 * SaveOrderStatementOutput. Transport failures reach the network-error callback, while unparseable
 * or null bodies and success-false replies reach the service-error path. The IOnProxyDoneListener
 * variant calls done() last in every branch, and the overload without a url posts to getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class SaveOrderStatementApiProxy extends BaseProxy {


	/**
     * Call API (api/services/app/mobility/order/SaveOrderStatement) 
     * Use IOnProxyListener callback interface, result data is SaveOrderStatementOutput object
     * 
     * @param url API url
     * @param helper IHttpHelper implemented object
     * @param input SaveOrderStatementInput data object
     * @param onListener IOnProxyListener callback listener
     */
	public void doRequest(String url, IHttpHelper helper, SaveOrderStatementInput input, final IOnProxyListener<SaveOrderStatementOutput> onListener) {
		
        // Declared final so the anonymous callback can reuse the same Gson, and so the same
        // configuration, to parse the reply.
        final Gson gson = createGson();
		String jsonData = gson.toJson(input);
		helper.PostJson(url, jsonData, new IHttpHelperListener(){

			@Override
			public void onSuccess(String result, ArrayList<String> cookies) {
				Body responseBody;
				try
				{
					// Malformed JSON throws here, and Gson yields null for empty text; the null
					// check turns that case into an exception so both cases reach the catch.
					responseBody = gson.fromJson(result, Body.class);
					if (responseBody == null)
						throw new IllegalStateException("Response body is empty.");
				}
				catch(Exception parseEx)
				{
					// Code -1 marks a failure found on this side, and the early return keeps the
					// checks below from reading a null body.
					onListener.ServiceError(-1, parseEx.getMessage());
					return;
				}

				// Only the success branch passes result, which stays null if the reply lacks it,
				// together with the cookies from the helper.
				if (responseBody.success)
					onListener.Success(responseBody.result, cookies);
				else
				{
					// A failure reported without an error object carries no server code, so -1 and
					// a fixed message are sent instead.
					if (responseBody.error != null)
						onListener.ServiceError(responseBody.error.code, responseBody.error.message);
					else
						onListener.ServiceError(-1, "success is false and error object is null.");
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				onListener.NetError(errorCode, errorMsg);
			}
		});
	}		

	/**
     * Call API (api/services/app/mobility/order/SaveOrderStatement) 
     * Use IOnProxyDoneListener callback interface, result data is SaveOrderStatementOutput  object
     * 
     * @param url API url
     * @param helper IHttpHelper implemented object
     * @param input SaveOrderStatementInput input data object
     * @param onListener IOnProxyDoneListener callback listener
     */
	public void doRequest(String url, IHttpHelper helper, SaveOrderStatementInput input, final IOnProxyDoneListener<SaveOrderStatementOutput> onListener) {
		
        final Gson gson = createGson();
		String jsonData = gson.toJson(input);
		helper.PostJson(url, jsonData, new IHttpHelperListener(){

			@Override
			public void onSuccess(String result, ArrayList<String> cookies) {
				Body responseBody;
				try
				{
					responseBody = gson.fromJson(result, Body.class);
					if (responseBody == null)
						throw new IllegalStateException("Response body is empty.");
				}
				catch(Exception parseEx)
				{
					// Parse failures are typed as service errors, not network errors, and done()
					// still runs before returning.
					onListener.error(-1, parseEx.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
					onListener.done();
					return;
				}

				if (responseBody.success)
					onListener.success(responseBody.result, cookies);
				else
				{
					if (responseBody.error != null)
						onListener.error(responseBody.error.code, responseBody.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
					else
						onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
				}

				// Reached after both success and reported failure, so done() always follows the
				// outcome callback.
				onListener.done();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				// Transport failures are tagged ERR_TYPE_NET so a done-listener can tell them
				// apart from service errors.
				onListener.error(errorCode, errorMsg, IOnProxyDoneListener.ERR_TYPE_NET);
				onListener.done();
			}
		});
	}		

	/**
	 * Get service API url
	 * 
	 * @return Api full url(Host+Api Address) string value
	 */
	public String getApiUrl() {
		return (this.getHost() + "/api/services/app/mobility/order/SaveOrderStatement");
    }	

    class Body extends ResponseBody{
		public SaveOrderStatementOutput result = null;
	}

	/**
	 * Shortcut that posts to getApiUrl(); only the IOnProxyDoneListener form has one.
	 */
	public void doRequest(IHttpHelper helper, SaveOrderStatementInput input, final IOnProxyDoneListener<SaveOrderStatementOutput> listener)
	{
		doRequest(getApiUrl(), helper, input, listener);
	}
}
