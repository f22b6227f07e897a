/*
 * Sends an UpdateOrderPaymentCategoryInput as a JSON POST and turns the reply into callbacks on
 * one of two listener kinds. Each doRequest serialises the input with the Gson from createGson and
 * hands it to IHttpHelper.PostJson. In the HTTP callback it parses the reply into Body, whose
 * success flag decides between passing result on and reporting a service error. Transport failures
 * take a separate net-error path. The IOnProxyDoneListener variant follows every outcome with
 * done(), while the IOnProxyListener variant has no closing call. The URL-free overload builds the
 * address from getHost() plus a fixed path.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.UpdateOrderPaymentCategory;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class UpdateOrderPaymentCategoryApiProxy extends BaseProxy {

    /**
     * Envelope the reply is parsed into: success and error come from ResponseBody, and result
     * holds the typed payload, staying null when the JSON has none.
     */
    class Body extends ResponseBody {

        public UpdateOrderPaymentCategoryOutput result = null;
    }

    /**
     * Calls one of Success, ServiceError or NetError per response, and nothing signals completion
     * afterwards.
     */
    public void doRequest(String apiUrl, IHttpHelper httpHelper, UpdateOrderPaymentCategoryInput input, final IOnProxyListener<UpdateOrderPaymentCategoryOutput> onProxyListener){
        final Gson gson = createGson();
        String json = gson.toJson(input);
        httpHelper.PostJson(apiUrl, json, new IHttpHelperListener() {
            @Override
            public void onSuccess(String response, ArrayList<String> headers) {
                Body body = null;
                try{
                    body = gson.fromJson(response, Body.class);
                }
                catch(Exception e){
                    // JSON that Gson cannot parse is reported as a service error with code -1 and
                    // the exception message, not as a network error.
                    onProxyListener.ServiceError(-1, e.getMessage());
                    return;
                }
                if (body.success) {
                    onProxyListener.Success(body.result, headers);
                } else {
                    if(body.error != null) {
                        onProxyListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        // A failure reply without an error object still reaches the listener, with
                        // code -1 and a fixed text, so the caller always gets a callback.
                        onProxyListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int responseCode, String error) {
                onProxyListener.NetError(responseCode, error);
            }
        });
    }

    /**
     * Each path calls error() or success() and then done(), so a caller can put cleanup in done()
     * alone.
     */
    public void doRequest(String apiUrl, IHttpHelper httpHelper, UpdateOrderPaymentCategoryInput input, final IOnProxyDoneListener<UpdateOrderPaymentCategoryOutput> onProxyListener){
        final Gson gson = createGson();
        String json = gson.toJson(input);
        httpHelper.PostJson(apiUrl, json, new IHttpHelperListener() {
            @Override
            public void onSuccess(String response, ArrayList<String> headers) {
                Body body = null;
                try{
                    body = gson.fromJson(response, Body.class);
                }
                catch(Exception e){
                    onProxyListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // A parse failure also finishes with done() after error().
                    onProxyListener.done();
                    return;
                }
                if (body.success) {
                    onProxyListener.success(body.result, headers);
                } else {
                    if(body.error != null) {
                        onProxyListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        onProxyListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                onProxyListener.done();
            }

            @Override
            public void onError(int responseCode, String error) {
                // HTTP-level failures keep the helper's response code and are tagged ERR_TYPE_NET,
                // so the listener can tell them from ERR_TYPE_SERVICE.
                onProxyListener.error(responseCode, error, IOnProxyDoneListener.ERR_TYPE_NET);
                onProxyListener.done();
            }
        });
    }

    public String getApiUrl() {
        return  getHost() +
            "/api/services/app/mobility/orderPayment/UpdateOrderPaymentCategory";
    }
    /**
     * Only the done-listener variant has this overload that fills in the URL from getApiUrl().
     */
    public void doRequest(IHttpHelper httpHelper, UpdateOrderPaymentCategoryInput input, final IOnProxyDoneListener<UpdateOrderPaymentCategoryOutput> onProxyDoneListener) {
        String url = getApiUrl();
        doRequest(url, httpHelper, input, onProxyDoneListener);
    }

}
