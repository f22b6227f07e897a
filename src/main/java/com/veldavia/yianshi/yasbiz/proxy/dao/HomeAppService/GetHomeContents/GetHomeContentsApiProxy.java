/*
 * Fetches the home screen contents by posting an empty JSON body to a fixed endpoint and hands a
 * parsed GetHomeContentsOutput to a listener. Each doRequest overload parses the reply with a Gson
 * from createGson into the nested Body. A true success flag delivers the result and response
 * headers. A false flag or a parse failure becomes a service error, and a transport failure
 * becomes a network error. The IOnProxyDoneListener path also calls done after whichever outcome
 * it reports.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetHomeContents;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetHomeContentsApiProxy extends BaseProxy {
    /**
     * Shape of the reply: success and error are inherited from ResponseBody, and result holds the
     * payload handed to the listener on success.
     */
    class Body extends ResponseBody {
        public GetHomeContentsOutput result = null;
    }

    /**
     * Listener-style variant: it reports through Success, ServiceError or NetError and has no
     * completion callback.
     */
    public void doRequest(String url, IHttpHelper httpHelper, final IOnProxyListener<GetHomeContentsOutput> listener) {
        final Gson gson = createGson();
        httpHelper.PostJson(url, "", new IHttpHelperListener() {
            @Override
            public void onSuccess(String json, ArrayList<String> headers) {
                Body body = null;
                try {
                    // A malformed reply makes fromJson throw; the catch reports a service error
                    // with code -1 and the exception message, then returns so body is never read.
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
                        // The server flagged failure but sent no error object, so code -1 and a
                        // fixed message are reported instead.
                        listener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Transport failures pass the helper's code and message through unchanged as a
                // network error.
                listener.NetError(code, msg);
            }
        });
    }

    /**
     * Completion-style variant: each outcome goes to success or error, tagged ERR_TYPE_SERVICE or
     * ERR_TYPE_NET, and is followed by done, so callers can release state in done whatever
     * happened.
     */
    public void doRequest(String url, IHttpHelper httpHelper, final IOnProxyDoneListener<GetHomeContentsOutput> listener) {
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

                // Gson returns null for empty input rather than throwing, so this guard reports an
                // empty reply as a service error instead of dereferencing body.
                if (body == null) {
                    listener.error(-1, "response body is empty.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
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

                // Reached after a success or a server-reported failure, so done also fires on
                // these paths.
                listener.done();
            }

            @Override
            public void onError(int code, String msg) {
                listener.error(code, msg, IOnProxyDoneListener.ERR_TYPE_NET);
                listener.done();
            }
        });
    }

    public String getApiUrl() {
        // Appends the endpoint path, which starts with a slash, to getHost(), so a host that ends
        // in a slash yields a double slash.
        return getHost() +
                "/api/services/app/mobility/home/GetHomeContents";
    }

    //using "doRequest" by instance function.
    public void doRequest(IHttpHelper httpHelper, IOnProxyDoneListener<GetHomeContentsOutput> listener) {
        // Targets getApiUrl() and uses the completion-style listener.
        this.doRequest(this.getApiUrl(), httpHelper, listener);
    }
}
