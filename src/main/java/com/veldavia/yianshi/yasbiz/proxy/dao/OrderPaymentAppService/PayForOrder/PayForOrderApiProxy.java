/*
 * Sends the pay-for-order request as JSON and reports the reply through one of two listener
 * styles. Both doRequest overloads serialize the input with createGson, post it through the HTTP
 * helper and parse the reply into the nested Body. The IOnProxyListener overload maps the reply to
 * Success, ServiceError or NetError. The IOnProxyDoneListener overload calls success or error,
 * tagging each error as a service or network error, and then calls done. The three-argument
 * doRequest fills in the URL from getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class PayForOrderApiProxy extends BaseProxy {
    /**
     * @param url 接口地址
     * @param input 接口请求
     * @param onListener 返回结果监听
     * */
    public void doRequest(String url, IHttpHelper httpHelper,
                          CreateOrderPaymentDetailInput input,
                          final IOnProxyListener<CreateOrderPaymentDetailOutput> onListener) {
        Gson gson = createGson();
        String body = gson.toJson(input);
        // The callback captures gson, so the reply is parsed with the same configuration used for
        // the request.
        httpHelper.PostJson(url,  body, new IHttpHelperListener() {
            @Override
            public void onSuccess(String json, ArrayList<String> headVal) {
                Body result = null;
                try {
                    result = gson.fromJson(json, Body.class);
                }
                catch (Exception e) {
                    // A reply that cannot be parsed is reported as a service error with code -1
                    // and the exception message.
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                if (result.success){
                    onListener.Success(result.result, headVal);
                }
                else{
                    // A failed reply with no error object falls back to code -1 and a fixed
                    // message.
                    if (result.error != null)
                        onListener.ServiceError(result.error.code, result.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int errCode, String error) {
                onListener.NetError(errCode, error);
            }
        });
    }

    /**
     * @param url 接口地址
     * @param input 接口请求
     * @param onListener 返回结果监听
     * */
    public void doRequest(String url, IHttpHelper httpHelper,
                          CreateOrderPaymentDetailInput input,
                          final IOnProxyDoneListener<CreateOrderPaymentDetailOutput> onListener) {
        Gson gson = createGson();
        String body = gson.toJson(input);
        httpHelper.PostJson(url,  body, new IHttpHelperListener() {
            @Override
            public void onSuccess(String json, ArrayList<String> headVal) {
                Body result = null;
                try {
                    result = gson.fromJson(json, Body.class);
                }
                catch (Exception e) {
                    // Parse failures count as service errors. done must be called here because the
                    // return skips the done call at the end of the method.
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }

                if (result.success){
                    onListener.success(result.result, headVal);
                }
                else{
                    if (result.error != null)
                        onListener.error(result.error.code, result.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    else
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                }

                // Reached after both the success branch and the service-error branch, so done
                // fires once after every parsed reply, and callers can put shared cleanup there.
                onListener.done();
            }

            @Override
            public void onError(int errCode, String error) {
                // Transport failures are tagged ERR_TYPE_NET so the listener can tell them apart
                // from service errors, and they are followed by done as well.
                onListener.error(errCode, error, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /**
     * 返回接口地址
     * */
    public String getApiUrl(){
        // The host comes from the base class getHost, so the endpoint follows whatever host it
        // returns.
        return getHost() + "/api/services/app/mobility/orderPayment/PayForOrder";
    }

    /**
     * Only the done-listener style has this shortcut. Callers that use IOnProxyListener must pass
     * the URL themselves.
     */
    public void doRequest(IHttpHelper httpHelper, CreateOrderPaymentDetailInput input, final IOnProxyDoneListener<CreateOrderPaymentDetailOutput> onListener) {
        doRequest(getApiUrl(), httpHelper, input, onListener);
    }

    /*
     * body的返回实体定义
     * */
    class Body extends ResponseBody {
        /**
         * Receives the reply's result field and stays null if the reply has none.
         */
        public CreateOrderPaymentDetailOutput result = null;
    }
}
