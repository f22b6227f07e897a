/*
 * Calls the take-shipment-track-by-number service. The input is turned into JSON with the Gson
 * from createGson and posted through the supplied IHttpHelper. The reply is parsed into Body,
 * whose success, error and result fields decide which listener callback runs. An IOnProxyListener
 * gets Success, ServiceError or NetError. An IOnProxyDoneListener gets success, or an error tagged
 * as service or net, and then done. The overload without a URL takes it from getApiUrl and uses
 * the done-style listener.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class TakeShipmentTrackByNumberApiProxy extends BaseProxy {

    /**
     * Adds the typed result to the shared response envelope, so Gson fills success, error and
     * result from one reply.
     */
    class Body extends ResponseBody {
        public TakeShipmentTrackByNumberOutput result = null;
    };

    public void doRequest(String apiUrl, IHttpHelper httpHelper, TakeShipmentTrackByNumberInput input, final IOnProxyListener<TakeShipmentTrackByNumberOutput> onListener) {

        Gson gson = this.createGson();
        String jsonStr = gson.toJson(input);
        httpHelper.PostJson(apiUrl, jsonStr, new IHttpHelperListener() {
            @Override
            public void onSuccess(String bodyJson, ArrayList<String> arrayList) {
                Body body;
                try {
                    // Malformed JSON is reported as a service error with code -1 and the
                    // exception's message. The method then returns before body is read.
                    body = gson.fromJson(bodyJson, Body.class);
                }
                catch(Exception ex) {
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }
                if (body.success) {
                    onListener.Success(body.result, arrayList);
                } else {
                    // A failed reply with no error object still produces a service error, using
                    // code -1 and a fixed message, so the listener is told in every failure case.
                    if(body.error != null)
                        onListener.ServiceError(body.error.code, body.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int netErrorCode, String netErrorMessage) {
                // Transport failures keep the helper's own code and message and go to NetError,
                // kept apart from service errors.
                onListener.NetError(netErrorCode, netErrorMessage);
            }
        });
    }

   /**
    * Follows the same flow as the overload above. Each path (parse failure, success, service
    * error, network error) calls done once, after its result callback, so done marks the end of
    * the request whatever the outcome.
    */
   public void doRequest(String apiUrl, IHttpHelper httpHelper, TakeShipmentTrackByNumberInput input, final IOnProxyDoneListener<TakeShipmentTrackByNumberOutput> onListener) {

        Gson gson = this.createGson();
        String jsonStr = gson.toJson(input);
        httpHelper.PostJson(apiUrl, jsonStr, new IHttpHelperListener() {
            @Override
            public void onSuccess(String bodyJson, ArrayList<String> arrayList) {
                Body body;
                try {
                    body = gson.fromJson(bodyJson, Body.class);
                }
                catch(Exception ex) {
                    onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }
                if (body.success) {
                    onListener.success(body.result, arrayList);
                    onListener.done();
                } else {
                    if(body.error != null)
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    else
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                }
            }

            @Override
            public void onError(int netErrorCode, String netErrorMessage) {
                onListener.error(netErrorCode, netErrorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public String getApiUrl() {
        // The path is appended to getHost from BaseProxy, so the value getHost returns decides
        // which server is called.
        return this.getHost() + "/api/services/app/mobility/shipment/TakeShipmentTrackByNumber";
    }

    /**
     * Shortcut for the default endpoint. There is no matching shortcut for IOnProxyListener
     * callers.
     */
    public void doRequest(IHttpHelper httpHelper, TakeShipmentTrackByNumberInput input, final IOnProxyDoneListener<TakeShipmentTrackByNumberOutput> onListener) {
        doRequest(getApiUrl(), httpHelper, input, onListener);
    }

}
