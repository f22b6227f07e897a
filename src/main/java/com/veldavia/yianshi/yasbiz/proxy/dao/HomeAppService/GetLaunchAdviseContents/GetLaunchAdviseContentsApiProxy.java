/*
 * Asks the server whether a launch advice picture should be shown, posting an empty JSON body, and
 * delivers a parsed GetLaunchAdviseContentsOutput to a listener. Each doRequest overload
 * deserializes the reply into the nested Body with a Gson from createGson, then branches on the
 * success flag. Success passes the result and response headers. A false flag or a parse exception
 * is a service error, and a transport failure is a network error. The IOnProxyDoneListener variant
 * calls done after each outcome.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetLaunchAdviseContents;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetLaunchAdviseContentsApiProxy extends BaseProxy {
    /**
     * success and error are inherited from ResponseBody; result holds the launch advice payload.
     */
    class Body extends ResponseBody {
        public GetLaunchAdviseContentsOutput result = null;
    }

    /**
     * Listener-style variant that reports through Success, ServiceError or NetError with no
     * completion call.
     */
    public void doRequest(String url, IHttpHelper httpHelper, final IOnProxyListener<GetLaunchAdviseContentsOutput> listener) {
        final Gson gson = createGson();
        httpHelper.PostJson(url, "", new IHttpHelperListener() {
            @Override
            public void onSuccess(String json, ArrayList<String> headers) {
                Body body = null;
                try {
                    // A parse exception is reported as a service error with code -1 and the
                    // exception text, and the early return keeps body from being read.
                    body = gson.fromJson(json, Body.class);
                } catch (Exception ex) {
                    listener.ServiceError(-1, ex.getMessage());
                    return;
                }

                if (body.success) {
                    listener.Success(body.result, headers);
                } else {
                    if (body.error != null) {
                        listener.ServiceError(body.error.code, body.error.message);
                    } else {
                        // The failure arrived without an error object, so code -1 and a fixed
                        // message are reported.
                        listener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Transport failures forward the helper's code and message as a network error.
                listener.NetError(code, msg);
            }
        });
    }

    /**
     * Completion-style variant: success or error, with errors tagged ERR_TYPE_SERVICE or
     * ERR_TYPE_NET, is always followed by done.
     */
    public void doRequest(String url, IHttpHelper httpHelper, final IOnProxyDoneListener<GetLaunchAdviseContentsOutput> listener) {
        final Gson gson = createGson();
        httpHelper.PostJson(url, "", new IHttpHelperListener() {
            @Override
            public void onSuccess(String json, ArrayList<String> headers) {
                Body body = null;
                try {
                    body = gson.fromJson(json, Body.class);
                } catch (Exception ex) {
                    listener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    listener.done();
                    return;
                }

                if (body.success) {
                    listener.success(body.result, headers);
                } else {
                    if (body.error != null) {
                        listener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        listener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }

                // Shared by the success branch and the server-failure branch, so done fires once
                // after either.
                listener.done();
            }

            @Override
            public void onError(int code, String msg) {
                // Network failures get ERR_TYPE_NET, and done is still called.
                listener.error(code, msg, IOnProxyDoneListener.ERR_TYPE_NET);
                listener.done();
            }
        });
    }

    public String getApiUrl() {
        // Builds the endpoint URL by appending this path to getHost().
        return getHost() +
                "/api/services/app/mobility/home/GetLaunchAdviseContents";
    }

    //using "doRequest" by instance function.
    public void doRequest(IHttpHelper httpHelper, IOnProxyDoneListener<GetLaunchAdviseContentsOutput> listener) {
        // Targets getApiUrl() with the completion-style listener.
        this.doRequest(this.getApiUrl(), httpHelper, listener);
    }
}
