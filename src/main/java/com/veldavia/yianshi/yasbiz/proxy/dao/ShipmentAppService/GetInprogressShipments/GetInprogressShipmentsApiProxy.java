/*
 * Sends a GetInprogressShipmentsInput as a JSON POST through an IHttpHelper and reports the
 * outcome to a listener, either as a GetInprogressShipmentsOutput or as an error. Both full
 * doRequest overloads serialise with the Gson from createGson, parse the reply text into Body, and
 * let its success flag choose between handing on result with the cookies and raising a service
 * error. Failures reported through the helper's onError go to the listener as network errors with
 * the helper's code and text. Only the done-style listener has an overload that fills the URL in
 * from getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetInprogressShipments;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetInprogressShipmentsApiProxy extends BaseProxy {

    public void doRequest(
    		String url, 
    		IHttpHelper httpHelper, 
    		GetInprogressShipmentsInput data,
            IOnProxyListener<GetInprogressShipmentsOutput> onListener) {
        // The callback captures this same Gson to parse the reply, so the request and the reply
        // share its settings.
        Gson gson = createGson();
        httpHelper.PostJson(url, gson.toJson(data),
                new IHttpHelperListener() {
                    @Override
                    public void onSuccess(String data, ArrayList<String> cookies) {
                        Body obj = null;
                        try {
                            // Text that cannot be parsed as Body throws here and becomes
                            // ServiceError with code -1 and the exception message. The return
                            // keeps the success check from reading obj.
                            obj = gson.fromJson(data, Body.class);
                        } catch (Exception ex) {
                            onListener.ServiceError(-1, ex.getMessage());
                            return;
                        }
                        if (obj.success) {
                            onListener.Success(obj.result, cookies);
                        } else {
                            // A failed reply that lacks an error object still yields a service
                            // error, with code -1 and a fixed message, so the listener hears of
                            // every failure the reply reports.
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
	 * Done-style variant: done() is called after every callback, a parse failure and a transport
	 * failure too. The third error argument is 1 for problems in a received reply and 0 for
	 * onError from the HTTP layer.
	 */
	public void doRequest(
			String url, 
			IHttpHelper httpHelper, 
			GetInprogressShipmentsInput data,
			IOnProxyDoneListener<GetInprogressShipmentsOutput> onListener) {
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
							// done has to be called here because the return skips the shared done
							// call after the success check.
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
		// The path is appended to getHost() with no separator added; for a host value H the URL is
		// H/api/services/app/mobility/shipment/GetInprogressShipments.
		return getHost() + "/api/services/app/mobility/shipment/GetInprogressShipments";
	}

	public void doRequest(
    		IHttpHelper httpHelper, 
    		GetInprogressShipmentsInput data,
			IOnProxyDoneListener<GetInprogressShipmentsOutput> onListener) {
		
		// The URL is rebuilt from getApiUrl on each call, and the four-argument done-style
		// overload then does the work.
		doRequest(getApiUrl(), httpHelper, data, onListener);
	}

    /**
     * Reply envelope: success and error come from ResponseBody, and result holds the typed payload
     * passed to the success callback.
     */
    class Body extends ResponseBody {
        public GetInprogressShipmentsOutput result = null;

        public Body() {
        }
    }
}
