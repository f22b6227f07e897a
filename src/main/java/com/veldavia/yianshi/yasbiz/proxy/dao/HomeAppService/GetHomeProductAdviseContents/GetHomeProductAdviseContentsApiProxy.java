/*
 * Requests the product advice contents for the home screen by posting an empty JSON body and
 * delivers a parsed GetHomeProductAdviseContentsOutput to a listener. Both doRequest overloads
 * deserialize the reply into the nested Body with a Gson from createGson. A true success flag
 * passes the result plus response headers. A false flag or a parse exception is reported as a
 * service error, and a transport failure as a network error. With IOnProxyDoneListener, done
 * follows every reported outcome.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetHomeProductAdviseContents;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetHomeProductAdviseContentsApiProxy extends BaseProxy {
    /**
     * Reply wrapper whose success and error fields come from ResponseBody; result carries the
     * advice payload.
     */
    class Body extends ResponseBody {
        public GetHomeProductAdviseContentsOutput result = null;
    }

    /**
     * Listener-style variant: outcomes go to Success, ServiceError or NetError, and there is no
     * completion call.
     */
    public void doRequest(String url, IHttpHelper httpHelper, final IOnProxyListener<GetHomeProductAdviseContentsOutput> listener) {
        final Gson gson = createGson();
        httpHelper.PostJson(url, "", new IHttpHelperListener() {
            @Override
            public void onSuccess(String json, ArrayList<String> headers) {
                Body body = null;
                try {
                    // If parsing throws, the exception message is reported with code -1 and the
                    // method returns before body is touched.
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
                        // No error object came with the failure flag, so -1 and a fixed message
                        // replace the server's code and text.
                        listener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Network failures keep the helper's own code and message.
                listener.NetError(code, msg);
            }
        });
    }

    /**
     * Completion-style variant: every path ends with done after a success or error call, and
     * errors are tagged ERR_TYPE_SERVICE or ERR_TYPE_NET.
     */
    public void doRequest(String url, IHttpHelper httpHelper, final IOnProxyDoneListener<GetHomeProductAdviseContentsOutput> listener) {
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

                // Runs after both success and server-reported failure, so done is called once on
                // these paths.
                listener.done();
            }

            @Override
            public void onError(int code, String msg) {
                // Transport errors are tagged ERR_TYPE_NET so callers can tell them apart from
                // server-side failures.
                listener.error(code, msg, IOnProxyDoneListener.ERR_TYPE_NET);
                listener.done();
            }
        });
    }

    public String getApiUrl() {
        // Full URL is the host from getHost() plus this fixed endpoint path.
        return getHost() +
                "/api/services/app/mobility/home/GetHomeProductAdviseContents";
    }

    //using "doRequest" by instance function.
    public void doRequest(IHttpHelper httpHelper, IOnProxyDoneListener<GetHomeProductAdviseContentsOutput> listener) {
        // Uses getApiUrl() with the completion-style listener.
        this.doRequest(this.getApiUrl(), httpHelper, listener);
    }
}
