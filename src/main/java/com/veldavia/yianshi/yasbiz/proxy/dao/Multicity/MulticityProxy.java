/*
 * Posts the multicity input as JSON to a caller-given URL and reports the parsed reply through
 * IOnProxyListener. Unlike the other proxies it has no getApiUrl and no done-style listener, so
 * the full URL is passed on every call.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.Multicity;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class MulticityProxy extends BaseProxy {

    public void doRequest(String apiUrl, IHttpHelper helper,
                            final MulticityInput input,
                            final IOnProxyListener<MulticityOutput> onListener) {
        final Gson gson = createGson();

        helper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String responseBody,
                                  ArrayList<String> headers) {

                Body body;
                try {
                    body = gson.fromJson(responseBody, Body.class);
                } catch (Exception ex) {
                    // An unparseable reply becomes a ServiceError with code -1 and the exception
                    // text.
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }

                if (body.success) {
                    onListener.Success(body.result, headers);
                } else {
                    if (body.error != null) {
                        onListener.ServiceError(body.error.code,
                                body.error.message);
                    } else {
                        // Code -1 with a fixed message covers a missing error object, so a failed
                        // reply always yields one ServiceError.
                        onListener.ServiceError(-1,
                                "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Transport failures go to NetError, kept apart from service errors.
                onListener.NetError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Pairs the typed result with the flag and error read from ResponseBody.
     */
    class Body extends ResponseBody {
        public MulticityOutput result = null;
    }

}
