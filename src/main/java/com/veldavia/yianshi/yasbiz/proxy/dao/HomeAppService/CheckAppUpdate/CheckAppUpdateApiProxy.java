/*
 * Asks the server whether a newer app build exists, posting CheckAppUpdateInput as JSON and
 * delivering CheckAppUpdateOutput to a listener. Both full doRequest overloads serialize with
 * createGson's Gson, send through IHttpHelper.PostJson, parse into Body and branch on the success
 * flag. The IOnProxyListener form has no completion call. The IOnProxyDoneListener form tags each
 * error and then calls done. The two-argument overload supplies getApiUrl, which also writes a log
 * line each time it runs.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.CheckAppUpdate;

import android.util.Log;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.Multicity.MulticityHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * 检查应用更新
 */
public class CheckAppUpdateApiProxy extends BaseProxy {

    /**
     * 检查应用更新 - 不调用预处理方法
     */
    public void doRequest(final String url, final IHttpHelper helper, final CheckAppUpdateInput input, final IOnProxyListener<CheckAppUpdateOutput> onListener) {
        final Gson gson = createGson();

        helper.PostJson(url, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String data, ArrayList<String> setCookies) {

                Body body;

                try {
                    // Unparseable replies become ServiceError(-1, exception message) and stop
                    // here.
                    body = gson.fromJson(data, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                // Success delivers the parsed output with the helper's cookie list. Failures
                // forward the server error, or -1 with a fixed text if error is null.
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
     * 检查应用更新 - 不调用预处理方法
     */
    public void doRequest(final String url, final IHttpHelper helper, final CheckAppUpdateInput input, final IOnProxyDoneListener<CheckAppUpdateOutput> onListener) {
        final Gson gson = createGson();

        helper.PostJson(url, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String data, ArrayList<String> setCookies) {

                Body body;

                try {
                    body = gson.fromJson(data, Body.class);
                } catch (Exception e) {
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    // The early return skips the trailing done, so done is called here instead.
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

                // Shared completion for the success and service-error branches.
                onListener.done();
            }

            @Override
            public void onError(int httpStatusCode, String httpStatusDescription) {
                // Transport failures keep their HTTP status and are typed ERR_TYPE_NET.
                onListener.error(httpStatusCode, httpStatusDescription, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }

        });

    }

    /**
     * 检查应用更新 - api
     */
    public String getApiUrl() {
        // Creates a MulticityHelper and logs its getUpdateAppUrl() value at error level, under the
        // tag "Update Tag", on every call.
        Log.e("Update Tag", new MulticityHelper().getUpdateAppUrl());
        // The returned address is fixed and does not depend on getHost() or on the logged value.
        return "http://review.example:6012/api/services/app/mobility/home/CheckAppUpdate";
    }

    /**
     * 检查应用更新 - 调用预处理方法
     */
    public void doRequest(IHttpHelper helper, CheckAppUpdateInput input, IOnProxyDoneListener<CheckAppUpdateOutput> listener) {
        // Only the done-listener style gets this overload that fills in the URL.
        this.doRequest(this.getApiUrl(), helper, input, listener);
    }

    class Body extends ResponseBody
    {
        /**
         * Gson fills this from the reply's result object; it stays null if the key is missing.
         */
        public CheckAppUpdateOutput result = null;
    }

}
