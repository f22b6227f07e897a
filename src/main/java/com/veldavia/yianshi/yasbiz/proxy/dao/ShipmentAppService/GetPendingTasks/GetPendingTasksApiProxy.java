/*
 * Posts a GetPendingTasksInput as JSON through an IHttpHelper and delivers the reply to a listener
 * as a GetPendingTasksOutput or an error. Each full doRequest converts the input with a Gson from
 * createGson, converts the reply text into Body, then reads its success flag: true passes result
 * and the cookies on, and false raises a service error from the error object. An onError from the
 * helper is forwarded as a network error carrying the helper's code and text. The three-argument
 * overload, for done-style listeners only, takes its URL from getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetPendingTasksApiProxy extends BaseProxy {

    public void doRequest(
    		String url, 
    		IHttpHelper httpHelper, 
    		GetPendingTasksInput data,
            IOnProxyListener<GetPendingTasksOutput> onListener) {
        // This Gson instance also parses the reply inside the callback, so both directions use one
        // configuration.
        Gson gson = createGson();
        httpHelper.PostJson(url, gson.toJson(data),
                new IHttpHelperListener() {
                    @Override
                    public void onSuccess(String data, ArrayList<String> cookies) {
                        Body obj = null;
                        try {
                            // If parsing throws, the listener gets ServiceError(-1, message) and
                            // nothing else. Returning early avoids reading obj, which is still
                            // null.
                            obj = gson.fromJson(data, Body.class);
                        } catch (Exception ex) {
                            onListener.ServiceError(-1, ex.getMessage());
                            return;
                        }
                        if (obj.success) {
                            onListener.Success(obj.result, cookies);
                        } else {
                            // With success false, the code and message come from the error object
                            // when it is present; otherwise -1 and a fixed text are sent, so a
                            // failed reply is never silent.
                            if (obj.error != null) {
                                onListener.ServiceError(obj.error.code, obj.error.message);
                            } else {
                                onListener.ServiceError(-1, "success is false and error object is null.");
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String data) {
                        onListener.NetError(code, data);
                    }
                });
    }

	/**
	 * Done-style variant: done() follows every callback, a parse failure and a transport failure
	 * too. The error's third argument is 1 for reply-content failures and 0 for HTTP-level
	 * onError.
	 */
	public void doRequest(
			String url, 
			IHttpHelper httpHelper, 
			GetPendingTasksInput data,
			IOnProxyDoneListener<GetPendingTasksOutput> onListener) {
		Gson gson = createGson();
		httpHelper.PostJson(url, gson.toJson(data),
				new IHttpHelperListener() {
					@Override
					public void onSuccess(String data, ArrayList<String> cookies) {
						Body obj = null;
						try{
							obj = gson.fromJson(data, Body.class);
						}catch (Exception ex) {
							onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
							// The early return bypasses the done call after the success check, so
							// done is issued here as well.
							onListener.done();
							return;
						}
						if(obj.success) {
							onListener.success(obj.result, cookies);
						}else {
							if(obj.error != null) {
								onListener.error(obj.error.code, obj.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
							}else {
								onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
							}
						}
						onListener.done();
					}
	
					@Override
					public void onError(int code, String data) {
						onListener.error(code, data, IOnProxyDoneListener.ERR_TYPE_NET);
						onListener.done();
					}
				});
	}


	public String getApiUrl() {
		// No slash is inserted between getHost() and the path, so getHost() must not end with one;
		// host H gives H/api/services/app/mobility/shipment/GetPendingTasks.
		return getHost() + "/api/services/app/mobility/shipment/GetPendingTasks";
	}

	public void doRequest(
    		IHttpHelper httpHelper, 
    		GetPendingTasksInput data,
			IOnProxyDoneListener<GetPendingTasksOutput> onListener) {
		
		// Builds the URL with getApiUrl at call time and hands everything to the done-style
		// overload.
		doRequest(getApiUrl(), httpHelper, data, onListener);
	}

    /**
     * Parsed reply shape: ResponseBody supplies success and error, and result carries the
     * GetPendingTasksOutput handed to the success callback.
     */
    class Body extends ResponseBody {
        public GetPendingTasksOutput result = null;

        public Body() {
        }
    }
}
