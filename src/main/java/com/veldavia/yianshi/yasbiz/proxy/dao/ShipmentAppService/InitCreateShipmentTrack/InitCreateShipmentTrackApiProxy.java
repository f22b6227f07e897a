/*
 * Requests the data needed to start tracking a shipment as a JSON POST, and maps the reply onto
 * listener callbacks. The two listener overloads serialize the input with createGson, post it
 * through IHttpHelper, and parse the reply text into Body. They then choose a callback from the
 * success flag and error object. The done-style overload tags each error as service or network and
 * always ends with done. The short overload supplies getApiUrl and uses that done-style path.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class InitCreateShipmentTrackApiProxy extends BaseProxy {

    /**
     * This older listener style gets a single callback per request: Success, ServiceError or
     * NetError. It has no completion call.
     */
    public void doRequest(String controlUrl, IHttpHelper httpHelper, InitCreateShipmentTrackInput input, 
        IOnProxyListener<InitCreateShipmentTrackOutput> onListener)
    {
        Gson gson = createGson();

        httpHelper.PostJson(controlUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String strResponse, ArrayList<String> cookies) {
                Body body = null;
                // A malformed reply becomes ServiceError(-1, exception message). The return
                // prevents body from being read.
                try {
                    body = gson.fromJson(strResponse, Body.class);
                } catch (Exception ex) {
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }
                if (body.success){
                    onListener.Success(body.result, cookies);
                }
                else{
                    // The server's own code and message are used when an error object is present;
                    // otherwise code -1 with a fixed message is used.
                    if (body.error != null){
                        onListener.ServiceError(body.error.code, body.error.message);
                    }
                    else{
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Network failures are passed through unchanged and never reach the parser.
                onListener.NetError(code, msg);
            }
        });
    }

    /**
     * Callers can rely on done following every outcome, which makes it a single place for cleanup
     * such as hiding progress.
     */
    public void doRequest(String controlUrl, IHttpHelper httpHelper, InitCreateShipmentTrackInput input, 
        IOnProxyDoneListener<InitCreateShipmentTrackOutput> onListener)
    {
        Gson gson = createGson();

        httpHelper.PostJson(controlUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String strResponse, ArrayList<String> cookies) {
                Body body = null;
                try {
                    body = gson.fromJson(strResponse, Body.class);
                } catch (Exception ex) {
                    // Parse failures count as service errors, not network errors, because the HTTP
                    // call itself succeeded.
                    onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }
                if (body.success){
                    onListener.success(body.result, cookies);
                }
                else{
                    if (body.error != null){
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                    else{
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                // Called after a success or a server-reported error. The parse-failure branch
                // calls it itself before returning earlier.
                onListener.done();
            }

            @Override
            public void onError(int code, String msg) {
                // Transport failures carry ERR_TYPE_NET so callers can tell them apart from
                // server-side failures.
                onListener.error(code, msg, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /**
     * Adds the typed result to the success and error fields inherited from ResponseBody.
     */
    class Body extends ResponseBody{
        public InitCreateShipmentTrackOutput result; // output dto

        public Body() {
            result = null;
        }

    }

    /**
     * Built on every call from getHost, so a change to the host is picked up by the next request.
     */
    public String getApiUrl()
    {
        return getHost() + "/api/services/app/mobility/shipment/InitCreateShipmentTrack";
    }

    /**
     * Uses the default endpoint; the controlUrl overloads allow another address.
     */
    public void doRequest(IHttpHelper httpHelper, InitCreateShipmentTrackInput input, 
        IOnProxyDoneListener<InitCreateShipmentTrackOutput> onListener)
    {
        doRequest(getApiUrl(), httpHelper, input, onListener);
    }

}
