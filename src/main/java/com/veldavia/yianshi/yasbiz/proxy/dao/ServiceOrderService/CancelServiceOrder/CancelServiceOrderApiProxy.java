/*
 * Asks the server to cancel a service order and reports the outcome through one of two listener
 * styles. The CancelServiceOrderInput is turned into JSON by the Gson from createGson and posted
 * through the given IHttpHelper. The same Gson parses the reply into Body. If success is true, the
 * result and the auth strings reach the listener. Otherwise, a parse failure, a failure reply or a
 * transport error becomes an error callback.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CancelServiceOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class CancelServiceOrderApiProxy extends BaseProxy {

    public CancelServiceOrderApiProxy(){

    }

    /**
     * This style has no completion callback: each helper response ends in exactly one of Success,
     * ServiceError or NetError.
     */
    public void doRequest(String url, IHttpHelper helper, final CancelServiceOrderInput dto, final IOnProxyListener<CancelServiceOrderOutput> onListener){
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(dto), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> auths) {
                Body response;
                try {
                    response = gson.fromJson(result, Body.class);
                }catch(Exception ex){
                    // A parse failure is reported as a service error with code -1 and the
                    // exception text, and the method returns before touching response.
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }

                if(response.success){
                    onListener.Success(response.result, auths);
                }
                else{
                    // The server's error code and message are used when present; a failure reply
                    // with no error object gets code -1 and a fixed message instead.
                    if(response.error != null) {
                        onListener.ServiceError(response.error.code, response.error.message);
                    }
                    else{
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int errorCode,  String errorMessage) {
                onListener.NetError(errorCode, errorMessage);
            }
        });
    }

    // error type: 1 = service error, 0 = network error
    public void doRequest(String url, IHttpHelper helper, final CancelServiceOrderInput dto, final IOnProxyDoneListener<CancelServiceOrderOutput> onListener){
        // Mirrors the overload above but tags each error as service or network, and calls done
        // once after the outcome callback on every path, the early return after a parse failure
        // included.
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(dto), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> auths) {
                Body response;
                try {
                    response = gson.fromJson(result, Body.class);
                }catch(Exception ex){
                    onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }

                if(response.success){
                    onListener.success(response.result, auths);
                }
                else{
                    if(response.error != null) {
                        onListener.error(response.error.code, response.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                    else{
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }

                onListener.done();
            }

            @Override
            public void onError(int errorCode,  String errorMessage) {
                onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public String getApiUrl(){
        return getHost() + "/api/services/app/mobility/serviceorder/CancelServiceOrder";
    }

    /**
     * Uses the fixed CancelServiceOrder path on getHost, and exists only for the done-listener
     * style.
     */
    public void doRequest(IHttpHelper helper, CancelServiceOrderInput dto, IOnProxyDoneListener<CancelServiceOrderOutput> onListener){
        doRequest(getApiUrl(), helper, dto, onListener);
    }
    
    /**
     * Typed reply: result is the payload, and success and error come from ResponseBody.
     */
    class Body extends ResponseBody{
        public CancelServiceOrderOutput result = null;
    }
}
