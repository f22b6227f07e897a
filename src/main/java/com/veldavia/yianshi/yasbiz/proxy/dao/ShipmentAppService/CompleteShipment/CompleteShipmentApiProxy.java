/*
 * Posts a shipment id to the CompleteShipment endpoint and reports the outcome to a listener. The
 * input is serialized with a Gson from createGson. The reply is parsed into the nested Body, whose
 * success flag and error object choose among the success, service-error and network-error
 * callbacks. Two listener styles are supported: the done-listener style tags each error with a
 * type and calls done() when the request finishes, and only that style has the overload that fills
 * the URL from getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * Proxy to call CompleteShipment.
 */
public class CompleteShipmentApiProxy extends BaseProxy {

    /**
     * result is read only when success is true; on failure the listener gets the inherited error
     * fields instead.
     */
    class Body extends ResponseBody {
        public CompleteShipmentOutput result = null;
    }

    public void doRequest(String apiUrl, IHttpHelper httpHelper, CompleteShipmentInput input,
                          final IOnProxyListener<CompleteShipmentOutput> onListener){
        Gson gson = createGson();

        // The input object is serialized as the request body with the Gson built by createGson.
        httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonData, ArrayList<String> cookies) {
                CompleteShipmentApiProxy.Body body = null;
                try {
                    body = gson.fromJson(jsonData, CompleteShipmentApiProxy.Body.class);
                }catch(Exception e){
                    // An unparseable reply becomes a service error with code -1; returning here
                    // keeps body, still null, from being read.
                    onListener.ServiceError(-1,e.getMessage());
                    return;
                }
                if(body.success)
                    onListener.Success(body.result, cookies);
                else
                {
                    // A failure without an error object still reaches ServiceError, with code -1
                    // and a fixed message.
                    if(body.error != null)
                        onListener.ServiceError(body.error.code, body.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                onListener.NetError(code, errMsg);
            }
        });
    }

    public void doRequest(String apiUrl, IHttpHelper httpHelper, CompleteShipmentInput input,
                          final IOnProxyDoneListener<CompleteShipmentOutput> onListener){
        Gson gson = createGson();

        httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonData, ArrayList<String> cookies) {
                CompleteShipmentApiProxy.Body body = null;
                try {
                    body = gson.fromJson(jsonData, CompleteShipmentApiProxy.Body.class);
                }catch(Exception e){
                    // The same parse failure for the done-listener is typed ERR_TYPE_SERVICE and
                    // followed by done() before returning.
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }
                if(body.success)
                    onListener.success(body.result, cookies);
                else
                {
                    if(body.error != null)
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    else
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                }
                // Runs after every outcome that did not throw during parsing, so done() comes last
                // whether the shipment completed or the server refused it.
                onListener.done();
            }

            @Override
            public void onError(int code, String errMsg) {
                onListener.error(code, errMsg, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public String getApiUrl(){
        return getHost() + "/api/services/app/mobility/shipment/CompleteShipment";
    }

    public void doRequest(IHttpHelper httpHelper, CompleteShipmentInput input,
                          final IOnProxyDoneListener<CompleteShipmentOutput> onListener){
        doRequest(getApiUrl(), httpHelper, input, onListener);
    }
}
