/*
 * Sends login credentials as a JSON POST and turns the reply into listener callbacks. Each full
 * doRequest serializes the input with the Gson from createGson, posts it through the supplied
 * IHttpHelper, parses the reply into Body and branches on its success flag. The IOnProxyListener
 * variant reports Success, ServiceError or NetError. The IOnProxyDoneListener variant reports
 * success or a typed error and then calls done on every path. The short overload passes getApiUrl
 * as the first argument, so the parameter named host receives a full endpoint URL.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.AccountAuthenticate;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * 用户登录
 */
public class AccountAuthenticateProxy extends BaseProxy {

    /**
     * 用户登录 - 不调用预处理方法
     */
    public void doRequest(final String host, final IHttpHelper helper, final AccountAuthenticateInput input, final IOnProxyListener<String> onListener) {
        final Gson gson = createGson();

        helper.PostJson(host, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String data, ArrayList<String> setCookies) {

                Body body;

                try {
                    // A reply that Gson cannot parse becomes a service error with code -1 and the
                    // exception message.
                    body = gson.fromJson(data, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                // On success the string result and the helper's Set-Cookie values go to the
                // listener. Otherwise the server's code and message are forwarded, or -1 with a
                // fixed text when error is null.
                if (body.success == true) {
                    onListener.Success(body.result, setCookies);
                } else {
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
     * 用户登录 - 不调用预处理方法
     */
    public void doRequest(final String host, final IHttpHelper helper, final AccountAuthenticateInput input, final IOnProxyDoneListener<String> onListener) {
        final Gson gson = createGson();

        helper.PostJson(host, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String data, ArrayList<String> setCookies) {

                Body body;

                try {
                    body = gson.fromJson(data, Body.class);
                } catch (Exception e) {
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // Needed here because the return skips the shared done call below.
                    onListener.done();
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

                // Runs after both the success and the service-error branches, so done fires once
                // per parsed reply.
                onListener.done();
            }

            @Override
            public void onError(int httpStatusCode, String httpStatusDescription) {
                // ERR_TYPE_NET separates transport failures from the ERR_TYPE_SERVICE errors sent
                // through the same error callback.
                onListener.error(httpStatusCode, httpStatusDescription, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }

        });

    }

    class Body extends ResponseBody
    {
        public String result = null;
    }

    /**
     * 用户登录 - api
     */
    public String getApiUrl() {
        // For a host value H this yields H/api/account/authenticate, so a trailing slash on
        // getHost() would double the separator.
        return this.getHost() + "/api/account/authenticate";
    }

    /**
     * 用户登录 - 调用预处理方法
     */
    public void doRequest(IHttpHelper helper, AccountAuthenticateInput input, IOnProxyDoneListener<String> listener) {
        this.doRequest(this.getApiUrl(), helper, input, listener);
    }
}
