/*
 * Sends a shipment-creation setup request as a JSON POST and turns the JSON reply into callbacks
 * on a caller-supplied listener. Both listener-taking doRequest overloads follow the same path:
 * the input is serialized with the Gson from createGson, posted through the IHttpHelper, and the
 * reply text is parsed into Body. They then branch on its success flag and error object. One
 * overload reports through Success, ServiceError and NetError. The other reports through success
 * or error with an error type, and then calls done. The shortest overload only fills in the URL
 * from getHost and delegates to the done-style path.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class InitCreateShipmentApiProxy extends BaseProxy {

    /**
     * The same Gson instance serializes the request and, inside the callback, parses the reply, so
     * both use one configuration. This listener gets exactly one call per request and no
     * completion signal.
     */
    public void doRequest(String controlUrl, IHttpHelper httpHelper, InitCreateShipmentInput input, 
        IOnProxyListener<InitCreateShipmentOutput> onListener)
    {
        Gson gson = createGson();

        httpHelper.PostJson(controlUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String strResponse, ArrayList<String> cookies) {
                Body body = null;
                // A reply that cannot be parsed is reported as a service error with code -1 and
                // the exception text. The early return keeps the code below from reading body.
                try {
                    body = gson.fromJson(strResponse, Body.class);
                } catch (Exception ex) {
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }
                // When the server reports success, the parsed result is passed on as it is,
                // together with the cookies from the HTTP layer.
                if (body.success){
                    onListener.Success(body.result, cookies);
                }
                else{
                    if (body.error != null){
                        onListener.ServiceError(body.error.code, body.error.message);
                    }
                    else{
                        // A failure flag with no error object still gets code -1 and a fixed
                        // message, so the listener is never left without a callback.
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Transport-level failures skip parsing entirely and keep the helper's own code
                // and message.
                onListener.NetError(code, msg);
            }
        });
    }

    /**
     * Each path here makes one outcome call, either success or error, and then calls done exactly
     * once. Errors are tagged ERR_TYPE_SERVICE for parse or server failures and ERR_TYPE_NET for
     * transport failures.
     */
    public void doRequest(String controlUrl, IHttpHelper httpHelper, InitCreateShipmentInput input, 
        IOnProxyDoneListener<InitCreateShipmentOutput> onListener)
    {
        Gson gson = createGson();

        httpHelper.PostJson(controlUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String strResponse, ArrayList<String> cookies) {
                Body body = null;
                try {
                    body = gson.fromJson(strResponse, Body.class);
                } catch (Exception ex) {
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
                // Reached after success or a server-reported error. The parse-failure path has
                // already called done and returned.
                onListener.done();
            }

            @Override
            public void onError(int code, String msg) {
                onListener.error(code, msg, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /**
     * Reply envelope: success and error come from ResponseBody, and result holds the typed
     * payload.
     */
    class Body extends ResponseBody{
        public InitCreateShipmentOutput result; // output dto

        public Body() {
            result = null;
        }

    }

    /**
     * The path starts with a slash and nothing is trimmed, so a host ending in "/" would produce a
     * double slash.
     */
    public String getApiUrl()
    {
        return getHost() + "/api/services/app/mobility/shipment/InitCreateShipment";
    }

    /**
     * This form exists only for the done-style listener and always targets getApiUrl.
     */
    public void doRequest(IHttpHelper httpHelper, InitCreateShipmentInput input, 
        IOnProxyDoneListener<InitCreateShipmentOutput> onListener)
    {
        doRequest(getApiUrl(), httpHelper, input, onListener);
    }

}
