/*
 * Calls the GetUsersByReferrer service. A GetUsersByReferrerInput is serialised by createGson's
 * Gson and POSTed through the given IHttpHelper. The reply text is parsed into Body, where success
 * selects between delivering the GetUsersByReferrerOutput result and reporting an error.
 * IOnProxyListener callers get Success, ServiceError or NetError. IOnProxyDoneListener callers get
 * success or a type-tagged error, then done.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsersByReferrer;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * GetUsersByReferrer代理类
 *
 * 获取用户数组
 *
 */
public class GetUsersByReferrerApiProxy extends BaseProxy {

    /**
     * Reports only through the PostJson callback. Parse failures and success=false replies are
     * both ServiceError, transport failures are NetError, and no done-style call is made.
     */
    public void doRequest(String url, IHttpHelper httpHelper, GetUsersByReferrerInput input
        , final IOnProxyListener<GetUsersByReferrerOutput> onListener) {
        // Captured by the callback, this Gson both writes the request and reads the reply.
        final Gson gson = createGson();
        String json = gson.toJson(input);
        httpHelper.PostJson(url, json, new IHttpHelperListener() {
            @Override
            public void onSuccess(String responseString, ArrayList<String> cookies) {
                Body body;
                try {
                    body = gson.fromJson(responseString, Body.class);
                } catch(Exception ex) {
                    // When Gson throws while parsing, code -1 and the exception text are reported,
                    // and processing of that reply stops.
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }

                // When true, result and cookies go to Success; when false, the error branch below
                // runs.
                if(body.success) {
                    onListener.Success(body.result, cookies);
                } else {
                    if(body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        // success false without an error object still produces a ServiceError,
                        // with code -1 and a fixed message.
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                onListener.NetError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Mirrors the IOnProxyListener overload, but failures go to error with ERR_TYPE_SERVICE or
     * ERR_TYPE_NET. Every branch shown here ends with a single done.
     */
    public void doRequest(String url, IHttpHelper httpHelper, GetUsersByReferrerInput input
        , final IOnProxyDoneListener<GetUsersByReferrerOutput> onListener) {
        final Gson gson = createGson();
        String json = gson.toJson(input);
        httpHelper.PostJson(url, json, new IHttpHelperListener() {
            @Override
            public void onSuccess(String responseString, ArrayList<String> cookies) {
                Body body;
                try {
                    body = gson.fromJson(responseString, Body.class);
                } catch(Exception ex) {
                    onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // done precedes the return so the parse-failure path also ends with done.
                    onListener.done();
                    return;
                }

                if(body.success) {
                    onListener.success(body.result, cookies);
                } else {
                    if(body.error != null) {
                        onListener.error(body.error.code, body.error.message
                            , IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        onListener.error(-1, "success is false and error object is null."
                            , IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                // Shared tail of the success and server-error branches, so done follows each of
                // them once.
                onListener.done();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // ERR_TYPE_NET marks failures from the HTTP layer, as opposed to the
                // ERR_TYPE_SERVICE errors above.
                onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public void doRequest(IHttpHelper httpHelper, GetUsersByReferrerInput model
            , IOnProxyDoneListener<GetUsersByReferrerOutput> onListener) {
        // Sends to the fixed GetUsersByReferrer endpoint from getApiUrl.
        doRequest(getApiUrl(), httpHelper, model, onListener);
    }

    public String getApiUrl(){
        // For a host value h from getHost, the result is h followed by
        // /api/services/app/user/GetUsersByReferrer.
        return getHost() + "/api/services/app/user/GetUsersByReferrer";
    }

    /**
     * Parsed reply: success and error come from ResponseBody, and result is the typed payload,
     * which is null when the reply has none.
     */
    class Body extends ResponseBody{
        public GetUsersByReferrerOutput result = null;
    }
}
