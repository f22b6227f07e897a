/*
 * Posts an offline-payment-type request as JSON and turns the reply into listener calls. doRequest
 * serializes the input with the Gson from createGson and hands it to the HTTP helper. In the
 * callback it parses the reply into the nested Body, whose result field carries the output, and
 * then calls Success, ServiceError or NetError on the listener. getApiUrl builds the endpoint from
 * the base host, and callers pass it in as url.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePaymentInit;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class OfflinePaymentInitProxy extends BaseProxy {

    /**
     *
     * @param url 接口地址
     * @param input 接口请求
     * @param onListener 返回结果监听
     * */
    public void doRequest(String url, IHttpHelper httpHelper,
                          OfflinePaymentInitInput input,
                          final IOnProxyListener<OfflinePaymentInitOutput> onListener) {
        // The same Gson instance serializes the request and is captured by the callback to parse
        // the reply.
        Gson gson = createGson();
        String body = gson.toJson(input);
        httpHelper.PostJson(url,  body, new IHttpHelperListener() {
            @Override
            public void onSuccess(String json, ArrayList<String> headVal) {
                Body result = null;
                try {
                    // A reply that cannot be parsed, such as malformed JSON, is reported as a
                    // service error with code -1 and the exception message.
                    result = gson.fromJson(json, Body.class);
                }
                catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }
                // Gson returns null for an empty reply, and this check catches it before the
                // success flag below is read.
                if (result == null) {
                    onListener.ServiceError(-1, "response body is empty.");
                    return;
                }

                if (result.success){
                    onListener.Success(result.result, headVal);
                }
                else{
                    // A failed reply with no error object still reports code -1 with a fixed
                    // message, so the listener hears back in this case too.
                    if (result.error != null)
                        onListener.ServiceError(result.error.code, result.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int errCode, String error) {
                // Transport failures pass through as NetError with the helper's own code and text.
                onListener.NetError(errCode, error);
            }
        });
    }

    /**
     * 返回接口地址
     * */
    public String getApiUrl(){
        return getHost() + "/api/services/app/mobility/orderPayment/GetOfflinePaymentType";
    }

    /*
    * body的返回实体定义
    * */
    class Body extends ResponseBody {
        /**
         * Mirrors the reply's result field and stays null if the reply has none.
         */
        public OfflinePaymentInitOutput result = null;
    }

}
