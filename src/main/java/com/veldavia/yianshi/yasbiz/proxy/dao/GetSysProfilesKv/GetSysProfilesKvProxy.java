/*
 * Fetches system profile entries with a bodiless JSON POST and delivers them as
 * GetSysProfileOutput. Both full doRequest overloads take a URL and a helper, parse the reply into
 * Body and dispatch on the success flag. The IOnProxyListener overload has no completion call. The
 * IOnProxyDoneListener overload tags errors by type and ends every path with done. The
 * two-argument overload uses getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.GetSysProfilesKv;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetSysProfilesKvProxy extends BaseProxy {

    /**
     * 获取列表 - 不调用预处理方法
     */
    public void doRequest(final String url, final IHttpHelper helper, final IOnProxyListener<GetSysProfileOutput> onListener) {
        final Gson gson = createGson();

        // No request object exists for this call, so an empty string is posted as the body.
        helper.PostJson(url, "", new IHttpHelperListener() {

            @Override
            public void onSuccess(String data, ArrayList<String> setCookies) {

                Body body;

                try {
                    // Any parse exception is mapped to ServiceError with code -1 and returns
                    // before the success branch.
                    body = gson.fromJson(data, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                if (body.success == true) {
                    onListener.Success(body.result, setCookies);
                } else {
                    if (body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        // Covers a failed reply whose error object is missing.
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
     * 获取列表 - 不调用预处理方法
     */
    public void doRequest(final String url, final IHttpHelper helper, final IOnProxyDoneListener<GetSysProfileOutput> onListener) {
        final Gson gson = createGson();

        helper.PostJson(url, "", new IHttpHelperListener() {

            @Override
            public void onSuccess(String data, ArrayList<String> setCookies) {

                Body body;

                try {
                    body = gson.fromJson(data, Body.class);
                } catch (Exception e) {
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // done must be called here because the return bypasses the call at the end of
                    // this method.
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

                onListener.done();
            }

            @Override
            public void onError(int httpStatusCode, String httpStatusDescription) {
                // Network errors carry the HTTP status and are marked ERR_TYPE_NET before done.
                onListener.error(httpStatusCode, httpStatusDescription, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }

        });

    }

    class Body extends ResponseBody
    {
        /**
         * The reply's result object is parsed straight into GetSysProfileOutput.
         */
        public GetSysProfileOutput result = null;
    }


    /**
     * 获取列表 - api
     */
    public String getApiUrl() {
        // A fixed absolute address that, unlike the getHost-based URLs of the other proxies, does
        // not change with the configured host.
        return "http://review.example:6012/api/services/app/mobility/home/GetSysProfilesKv";
    }

    /**
     * 获取列表 - 调用预处理方法
     */
    public void doRequest(IHttpHelper helper, IOnProxyDoneListener<GetSysProfileOutput> listener) {
        // Entry point for the done-listener style that fills in the fixed URL.
        this.doRequest(this.getApiUrl(), helper, listener);
    }

}
