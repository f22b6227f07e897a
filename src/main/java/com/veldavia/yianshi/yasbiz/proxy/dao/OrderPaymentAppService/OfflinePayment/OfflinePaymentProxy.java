/*
 * Sends an offline payment request as JSON and reports the parsed reply through an
 * IOnProxyListener. Success carries the OfflinePaymentOutput, service errors come from the reply
 * or from parsing, and network errors come from the HTTP helper. Only this one listener style is
 * offered, and there is no default-URL overload, so callers pass getApiUrl() or another URL
 * explicitly.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePayment;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * OrderPaymentAppService 的 OfflinePayment Api Proxy.
 *
 */
public class OfflinePaymentProxy extends BaseProxy {

    /**
     * OfflinePayment 的 API URL
     * @return API URL
     */
    public String getApiUrl(){
        return getHost() + "/api/services/app/mobility/orderPayment/OfflinePayment";
    }

    /**
     * 通过 IOnProxyListener 请求 OfflinePayment
     * @param url  Url of API
     */
    public void doRequest(
            final String url,
            IHttpHelper getData, OfflinePaymentInput data,
            final IOnProxyListener<OfflinePaymentOutput> onListener){
        final Gson gson = createGson();

        String postjson = gson.toJson(data);
        getData.PostJson(url, postjson, new IHttpHelperListener() {
            @Override
            public void onSuccess(String data, ArrayList<String> headers) {
                OfflinePaymentProxy.Body body = null;
                try {
                    // data is the response text here; a parse exception is reported as a -1
                    // service error, and the method returns before touching body.
                    body = gson.fromJson(data, OfflinePaymentProxy.Body.class);
                } catch (Exception ex) {
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }

                if (body.success) {
                    onListener.Success(body.result, headers);
                } else {
                    // Without an error object the failure is still reported, using -1 and a fixed
                    // message.
                    if (body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // Transport failures skip parsing and reach NetError with the helper's code and
                // message unchanged.
                onListener.NetError(code, message);
            }
        });
    }


    /**
     *  Body 类，用于存储 payload 中的数据
     */
    class Body extends ResponseBody {
        public OfflinePaymentOutput result = null;
    }
}
