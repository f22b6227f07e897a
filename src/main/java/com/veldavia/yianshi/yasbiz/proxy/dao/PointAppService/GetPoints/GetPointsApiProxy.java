/*
 * Posts a GetPointsInput, which carries a category and paging values, as JSON and hands the parsed
 * GetPointsOutput or an error to a listener. The Gson from createGson serialises the input,
 * PostJson sends it, and the reply is parsed into Body. The success flag then selects between
 * forwarding result and raising a service error. Network failures have their own callback. The
 * IOnProxyDoneListener overloads end every outcome with done(), and the IOnProxyListener overload
 * does not. The URL comes from getHost() plus a fixed path.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.PointAppService.GetPoints;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetPointsApiProxy extends BaseProxy {

    /**
     * Typed envelope for the reply: result holds the payload, and success and error are inherited
     * from ResponseBody.
     */
    class Body extends ResponseBody {

        public GetPointsOutput result = null;
    }

    /**
     * Fires one of Success, ServiceError or NetError per response, and there is no done() step in
     * this variant.
     */
    public void doRequest(String apiUrl, IHttpHelper httpHelper, GetPointsInput input, final IOnProxyListener<GetPointsOutput> onProxyListener){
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
                    // Malformed JSON is treated as a service error with code -1 and the exception
                    // message.
                    onProxyListener.ServiceError(-1, e.getMessage());
                    return;
                }
                if (body.success) {
                    onProxyListener.Success(body.result, headers);
                } else {
                    if(body.error != null) {
                        onProxyListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        // Covers a failure reply that has no error object, with code -1 and a
                        // fixed message.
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
     * Every branch ends in done() after its success() or error() call, so listeners can rely on
     * done() as the final call.
     */
    public void doRequest(String apiUrl, IHttpHelper httpHelper, GetPointsInput input, final IOnProxyDoneListener<GetPointsOutput> onProxyListener){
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
                    // A parse failure also finishes with done() before returning.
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
                // The transport code from the helper is forwarded unchanged and tagged
                // ERR_TYPE_NET.
                onProxyListener.error(responseCode, error, IOnProxyDoneListener.ERR_TYPE_NET);
                onProxyListener.done();
            }
        });
    }

    public String getApiUrl() {
        return  getHost() +
            "/api/services/app/mobility/point/GetPoints";
    }
    /**
     * URL-free overload for the done-listener variant, using getApiUrl().
     */
    public void doRequest(IHttpHelper httpHelper, GetPointsInput input, final IOnProxyDoneListener<GetPointsOutput> onProxyDoneListener) {
        String url = getApiUrl();
        doRequest(url, httpHelper, input, onProxyDoneListener);
    }

}
