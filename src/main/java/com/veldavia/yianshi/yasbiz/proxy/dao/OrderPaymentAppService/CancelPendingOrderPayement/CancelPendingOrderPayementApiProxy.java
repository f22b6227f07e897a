/*
 * Posts a CancelPendingOrderPayementInput as JSON to the order-payment cancel endpoint and maps
 * the reply onto listener calls. Each doRequest serialises the input with the Gson from createGson
 * and sends it through IHttpHelper.PostJson. It then parses the text into Body, forwarding
 * body.result and the cookies when success is true and the server's error code and message, or -1
 * with a fixed text, otherwise. Failures reported by the helper's onError are passed on as network
 * errors. With IOnProxyDoneListener, done() follows every outcome, which lets callers release
 * waiting state in one place.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CancelPendingOrderPayement;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class CancelPendingOrderPayementApiProxy extends BaseProxy {

    /**
     Use callback to get Api result
     **/
    public void doRequest(String url, IHttpHelper helper, CancelPendingOrderPayementInput input, final IOnProxyListener<CancelPendingOrderPayementOutput> onListener) {
        // The final Gson is shared with the callback, so the reply is parsed with the same
        // configuration used for the request.
        final Gson gson = this.createGson();
        String strData = gson.toJson(input);
        helper.PostJson(url, strData, new IHttpHelperListener() {
            public void onSuccess(String responseText, ArrayList<String> cookies) {
                Body body;
                try{
                    // Any exception while parsing is turned into a service error with code -1 and
                    // the exception message.
                    body = gson.fromJson(responseText, Body.class);
                }
                catch(Exception exp){
                    onListener.ServiceError(-1, exp.getMessage());
                    return;
                }
                if (body.success) {
                    onListener.Success(body.result, cookies);
                } else {
                    // On a false success the error object, if present, gives the code and message;
                    // a missing one yields -1 and a fixed message.
                    if (body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            // The helper's error code and text go to NetError unchanged; no response body is
            // examined.
            public void onError(int errorCode, String errorText) {
                onListener.NetError(errorCode, errorText);
            }
        });
    }

    /**
     Use DoneListener to get Api result
     **/
    public void doRequest(String url, IHttpHelper helper, CancelPendingOrderPayementInput input, final IOnProxyDoneListener<CancelPendingOrderPayementOutput> onListener) {
        final Gson gson = this.createGson();
        String strData = gson.toJson(input);
        helper.PostJson(url, strData, new IHttpHelperListener() {
            public void onSuccess(String responseText, ArrayList<String> cookies) {
                Body body;
                try{
                    body = gson.fromJson(responseText, Body.class);
                }
                catch(Exception exp){
                    onListener.error(-1, exp.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // The early return would otherwise skip the closing done(), so it is called
                    // here first.
                    onListener.done();
                    return;
                }
                if (body.success) {
                    onListener.success(body.result, cookies);
                } else {
                    if (body.error != null) {
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                // Closes the success branch and both service-error branches, giving one done() per
                // parsed response.
                onListener.done();
            }

            public void onError(int errorCode, String errorText) {
                // Tagged ERR_TYPE_NET so a done-listener can separate transport failures from
                // service errors.
                onListener.error(errorCode, errorText, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /**
    get API URL
    **/
    public String getApiUrl() {
        // The endpoint is getHost() plus this fixed path; nothing is inserted between them.
        return this.getHost() + "/api/services/app/mobility/orderPayment/CancelPendingOrderPayement";
    }

    /**
     use listener to get Api result
     **/
    public void doRequest(IHttpHelper helper, CancelPendingOrderPayementInput input, final IOnProxyDoneListener<CancelPendingOrderPayementOutput> listener) {
        // Fills in getApiUrl() for the done-listener form; the IOnProxyListener form has no such
        // shortcut.
        this.doRequest(getApiUrl(), helper, input, listener);
    }


    /**
     * Typed wrapper over ResponseBody whose result is filled only when the JSON supplies it.
     */
    class Body extends ResponseBody {
        public CancelPendingOrderPayementOutput result = null;
    }
}
