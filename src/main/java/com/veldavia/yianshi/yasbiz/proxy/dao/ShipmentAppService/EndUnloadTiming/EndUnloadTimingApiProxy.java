/*
 * Posts an EndUnloadTimingInput as JSON and reports the parsed EndUnloadTimingOutput, or a
 * failure, through a listener. The reply text is parsed into the inner Body, whose success flag
 * decides between the success and error paths. Server error details are passed on, or -1 with a
 * fixed text when they are missing. getApiUrl supplies this endpoint's address for the short
 * overload.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnloadTiming;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class EndUnloadTimingApiProxy extends BaseProxy{
 
    /**
     * Each helper callback leads to exactly one of Success, ServiceError or NetError, and there is
     * no done call in this style.
     */
    public void doRequest(String hostUrl, IHttpHelper httpHelper, final EndUnloadTimingInput inputPara, final IOnProxyListener<EndUnloadTimingOutput> onListener)
    {
        final Gson gson = this.createGson();
        httpHelper.PostJson(hostUrl, gson.toJson(inputPara), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> headers) {
                Body body = new Body();
                try {
                    body = gson.fromJson(result, Body.class);
                }catch(Exception e)
                {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }
                if (body.success == true) {
                    onListener.Success(body.result, headers);
                } else {
                    // A missing error object still produces an error call, coded -1, so the
                    // listener always hears back when success is false.
                    if (body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                onListener.NetError(errorCode, errorMessage);
            }
        });
    }
    /**
     * Use this overload when cleanup must run once per request. done fires after a success, a
     * service error, a parse failure or a network error.
     */
    public void doRequest(String hostUrl, IHttpHelper httpHelper, final EndUnloadTimingInput inputPara, final IOnProxyDoneListener<EndUnloadTimingOutput> onListener)
    {
        final Gson gson = this.createGson();
        httpHelper.PostJson(hostUrl, gson.toJson(inputPara), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> headers) {
                Body body = new Body();
                try {
                    body = gson.fromJson(result, Body.class);
                }catch(Exception e)
                {
                    // Gson's exception message becomes the error text, tagged ERR_TYPE_SERVICE
                    // with code -1.
                    onListener.error(-1, e.getMessage(),IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }
                if (body.success == true) {
                    onListener.success(body.result, headers);
                } else {
                    if (body.error != null) {
                        onListener.error(body.error.code, body.error.message,IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        onListener.error(-1, "success is false and error object is null.",IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                // Reached after success or a service error. The parse-failure branch calls
                // done() itself before returning.
                onListener.done();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The ERR_TYPE_NET tag lets the listener tell transport failures apart from
                // server-side errors.
                onListener.error(errorCode, errorMessage,IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }
    public String getApiUrl() { return this.getHost() + "/api/services/app/mobility/shipment/EndUnloadTiming"; }
    /**
     * Only the done-listener style has a form without an explicit URL.
     */
    public void doRequest(IHttpHelper httpHelper, final EndUnloadTimingInput inputPara, final IOnProxyDoneListener<EndUnloadTimingOutput> onListener)
    {
        this.doRequest(this.getApiUrl(), httpHelper, inputPara, onListener);
    }

    /**
     * Typed reply wrapper; result holds the elapsed-time payload passed to success.
     */
    class Body extends ResponseBody
    {
        public EndUnloadTimingOutput result = null;
    }

}
