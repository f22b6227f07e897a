/*
 * Requests a signature for the given content by POSTing it as JSON, then hands the parsed
 * AlipaySignOutput to a listener. The two full doRequest variants share one flow: serialize with
 * createGson's Gson, call IHttpHelper.PostJson, parse into Body, then route on the success flag.
 * One variant uses IOnProxyListener callbacks with no completion signal. The other uses
 * IOnProxyDoneListener, tagging errors as service or network and ending every path with done. The
 * short overload targets getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.AliPaySign;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * AliPayment - 签名
 */
public class AlipaySignProxy extends BaseProxy {

    /**
     * AliPayment - 签名 - 不调用预处理方法
     */
    public void doRequest(final String host, final IHttpHelper helper, final AlipaySignInput input, final IOnProxyListener<AlipaySignOutput> onListener) {
        final Gson gson = createGson();

        helper.PostJson(host, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String data, ArrayList<String> setCookies) {

                Body body;

                try {
                    // Parse exceptions surface as ServiceError(-1, message) and end the callback
                    // before the success check.
                    body = gson.fromJson(data, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                if (body.success == true) {
                    onListener.Success(body.result, setCookies);
                } else {
                    // A failed reply without an error object is still reported, using code -1 and
                    // a fixed message.
                    if (body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int httpStatusCode, String httpStatusDescription) {
                onListener.NetError(httpStatusCode, httpStatusDescription);
            }

        });

    }

    /**
     * AliPayment - 签名 - 不调用预处理方法
     */
    public void doRequest(final String host, final IHttpHelper helper, final AlipaySignInput input, final IOnProxyDoneListener<AlipaySignOutput> onListener) {
        final Gson gson = createGson();

        helper.PostJson(host, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String data, ArrayList<String> setCookies) {

                Body body;

                try {
                    body = gson.fromJson(data, Body.class);
                } catch (Exception e) {
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    // Returning early skips the final done, which is why done is called just
                    // above.
                    return;
                }

                if (body.success == true) {
                    onListener.success(body.result, setCookies);
                } else {
                    if (body.error != null) {
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }

                onListener.done();
            }

            @Override
            public void onError(int httpStatusCode, String httpStatusDescription) {
                // HTTP failures are passed on with their status code and description, then
                // completed with done.
                onListener.error(httpStatusCode, httpStatusDescription, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }

        });

    }
    class Body extends ResponseBody
    {
        /**
         * Gson maps the reply's result object onto AlipaySignOutput; it stays null when the key is
         * absent.
         */
        public AlipaySignOutput result = null;
    }

    /**
     * AliPayment - 签名 - api
     */
    public String getApiUrl() {
        // Built from getHost(): for host H the address is H followed by this path.
        return this.getHost() + "/api/services/app/mobility/OrderPayment/AlipaySign";
    }

    /**
     * AliPayment - 签名 - 调用预处理方法
     */
    public void doRequest(IHttpHelper helper, AlipaySignInput input, IOnProxyDoneListener<AlipaySignOutput> listener) {
        // Only the done-listener style has an overload that fills in the URL.
        this.doRequest(this.getApiUrl(), helper, input, listener);
    }

}
