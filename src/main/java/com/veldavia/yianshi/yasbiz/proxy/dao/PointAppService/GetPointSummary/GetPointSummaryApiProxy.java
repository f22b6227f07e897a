/*
 * Posts a GetPointSummaryInput as JSON and delivers the parsed GetPointSummaryOutput or an error
 * to a listener. The request is built with createGson and sent through IHttpHelper.PostJson. The
 * reply is parsed into Body, and its success flag picks the success or service-error callback.
 * Transport failures go to the net-error callback. With IOnProxyDoneListener each outcome is
 * followed by done(); the IOnProxyListener overload ends without it. getApiUrl appends a fixed
 * path to getHost(), and the two-argument doRequest uses it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.PointAppService.GetPointSummary;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetPointSummaryApiProxy extends BaseProxy {

    /**
     * result is the typed payload; the success and error fields it is checked against come from
     * ResponseBody.
     */
    class Body extends ResponseBody {

        public GetPointSummaryOutput result = null;
    }

    /**
     * Plain-listener variant: exactly one of Success, ServiceError or NetError fires per response,
     * with no completion call.
     */
    public void doRequest(String apiUrl, IHttpHelper httpHelper, GetPointSummaryInput input, final IOnProxyListener<GetPointSummaryOutput> onProxyListener){
        final Gson gson = createGson();
        String json = gson.toJson(input);
        httpHelper.PostJson(apiUrl, json, new IHttpHelperListener() {
            @Override
            public void onSuccess(String response, ArrayList<String> headers) {
                Body body = null;
                try{
                    body = gson.fromJson(response, Body.class);
                }
                catch(Exception e){
                    // A parse exception becomes a service error with code -1 carrying the
                    // exception's message.
                    onProxyListener.ServiceError(-1, e.getMessage());
                    return;
                }
                if (body.success) {
                    onProxyListener.Success(body.result, headers);
                } else {
                    if(body.error != null) {
                        onProxyListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        // Used when the server reports failure but sends no error object, so the
                        // listener still hears back.
                        onProxyListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int responseCode, String error) {
                onProxyListener.NetError(responseCode, error);
            }
        });
    }

    /**
     * Completion-aware variant: success() or error() is always followed by done(), including after
     * a parse failure or a network error.
     */
    public void doRequest(String apiUrl, IHttpHelper httpHelper, GetPointSummaryInput input, final IOnProxyDoneListener<GetPointSummaryOutput> onProxyListener){
        final Gson gson = createGson();
        String json = gson.toJson(input);
        httpHelper.PostJson(apiUrl, json, new IHttpHelperListener() {
            @Override
            public void onSuccess(String response, ArrayList<String> headers) {
                Body body = null;
                try{
                    body = gson.fromJson(response, Body.class);
                }
                catch(Exception e){
                    onProxyListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // A parse failure is also closed with done() before the early return.
                    onProxyListener.done();
                    return;
                }
                if (body.success) {
                    onProxyListener.success(body.result, headers);
                } else {
                    if(body.error != null) {
                        onProxyListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        onProxyListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                onProxyListener.done();
            }

            @Override
            public void onError(int responseCode, String error) {
                // The helper's response code is passed through unchanged, and ERR_TYPE_NET marks
                // it as a transport failure rather than a server-reported one.
                onProxyListener.error(responseCode, error, IOnProxyDoneListener.ERR_TYPE_NET);
                onProxyListener.done();
            }
        });
    }

    public String getApiUrl() {
        return  getHost() +
            "/api/services/app/mobility/point/GetPointSummary";
    }
    /**
     * Shortcut for the done-listener variant that fills in the URL from getApiUrl().
     */
    public void doRequest(IHttpHelper httpHelper, GetPointSummaryInput input, final IOnProxyDoneListener<GetPointSummaryOutput> onProxyDoneListener) {
        String url = getApiUrl();
        doRequest(url, httpHelper, input, onProxyDoneListener);
    }

}
