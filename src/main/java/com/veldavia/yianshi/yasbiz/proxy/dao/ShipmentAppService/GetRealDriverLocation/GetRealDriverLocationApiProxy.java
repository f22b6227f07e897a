/*
 * Requests driver location data by posting a GetRealDriverLocationInput as JSON through an
 * IHttpHelper, then reports a GetRealDriverLocationOutput or an error to a listener. In both full
 * doRequest overloads the input is serialised by a Gson from createGson and the reply is parsed
 * into Body. The success flag then decides whether result travels on with the cookies or the error
 * object becomes a service error. Transport failures arriving through onError are passed on as
 * network errors. A three-argument overload for done-style listeners supplies the URL from
 * getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetRealDriverLocationApiProxy extends BaseProxy {

    public void doRequest(
    		String url, 
    		IHttpHelper httpHelper, 
    		GetRealDriverLocationInput data,
            IOnProxyListener<GetRealDriverLocationOutput> onListener) {
        // The callback reuses this Gson for the reply, keeping serialisation and parsing on the
        // same settings.
        Gson gson = createGson();
        httpHelper.PostJson(url, gson.toJson(data),
                new IHttpHelperListener() {
                    @Override
                    public void onSuccess(String data, ArrayList<String> cookies) {
                        Body obj = null;
                        try {
                            // A parse exception is reported as ServiceError with code -1 and the
                            // exception's message. The return skips the success check, since obj
                            // stays null.
                            obj = gson.fromJson(data, Body.class);
                        } catch (Exception ex) {
                            onListener.ServiceError(-1, ex.getMessage());
                            return;
                        }
                        if (obj.success) {
                            onListener.Success(obj.result, cookies);
                        } else {
                            // When success is false, the listener gets the server's code and
                            // message, or -1 and a fixed message if no error object came back.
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
	 * Done-style variant: done() follows every callback, a parse failure and onError too. The
	 * third error argument is 1 for reply-level problems and 0 for transport errors.
	 */
	public void doRequest(
			String url, 
			IHttpHelper httpHelper, 
			GetRealDriverLocationInput data,
			IOnProxyDoneListener<GetRealDriverLocationOutput> onListener) {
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
							// Needed because the return bypasses the final done call at the end of
							// onSuccess.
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
		// getHost() and the path are joined as they are; host H yields
		// H/api/services/app/mobility/shipment/GetRealDriverLocation, so a trailing slash on the
		// host would double up.
		return getHost() + "/api/services/app/mobility/shipment/GetRealDriverLocation";
	}

	public void doRequest(
    		IHttpHelper httpHelper, 
    		GetRealDriverLocationInput data,
			IOnProxyDoneListener<GetRealDriverLocationOutput> onListener) {
		
		// Convenience overload: computes the URL through getApiUrl on every call and delegates to
		// the done-style doRequest.
		doRequest(getApiUrl(), httpHelper, data, onListener);
	}

    /**
     * Shape of the parsed reply: success and error are inherited from ResponseBody, and result is
     * the GetRealDriverLocationOutput given to the success callback.
     */
    class Body extends ResponseBody {
        public GetRealDriverLocationOutput result = null;

        public Body() {
        }
    }
}
