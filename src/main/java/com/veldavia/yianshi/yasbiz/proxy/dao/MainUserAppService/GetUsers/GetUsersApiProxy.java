/*
 * Calls the GetUsers service, which returns a list of users. A GetUsersInput filter is turned into
 * JSON by createGson's Gson and POSTed via the supplied IHttpHelper. The reply is parsed into
 * Body, and its success flag picks between delivering the ListResultOutput_UserDto result and
 * reporting an error. One overload reports through IOnProxyListener's Success, ServiceError and
 * NetError. The other reports through IOnProxyDoneListener's success or typed error, followed by
 * done.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsers;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * GetUsers代理类
 *
 * 获取用户数组
 *
 */
public class GetUsersApiProxy extends BaseProxy {

    /**
     * Results arrive only via the PostJson callback. Unparseable replies and success=false replies
     * go to ServiceError, network failures go to NetError, and no completion call is made.
     */
    public void doRequest(String url, IHttpHelper httpHelper, GetUsersInput input, final IOnProxyListener<ListResultOutput_UserDto> onListener) {
        // The callback captures this Gson, so it is used both to build the request body and to
        // read the reply.
        final Gson gson = createGson();
        String json = gson.toJson(input);
        httpHelper.PostJson(url, json, new IHttpHelperListener() {
            @Override
            public void onSuccess(String responseString, ArrayList<String> cookies) {
                Body body;
                try {
                    body = gson.fromJson(responseString, Body.class);
                } catch(Exception ex) {
                    // On a parse exception the listener gets code -1 with the exception message,
                    // and the return stops any further handling of that reply.
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }

                // When true, the parsed list and the cookies go to Success; when false, the
                // server's code and message are passed to ServiceError.
                if(body.success) {
                    onListener.Success(body.result, cookies);
                } else {
                    if(body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        // An error object can be absent even when success is false; code -1 with a
                        // fixed message covers that case.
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
     * Same parsing and branching as the IOnProxyListener overload. Errors carry ERR_TYPE_SERVICE
     * or ERR_TYPE_NET, and every branch shown here finishes with one done call.
     */
    public void doRequest(String url, IHttpHelper httpHelper, GetUsersInput input
        , final IOnProxyDoneListener<ListResultOutput_UserDto> onListener) {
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
                    // Without this call the early return would skip done for a reply that failed
                    // to parse.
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
                // Runs after success and after either server-error report, so done closes every
                // parsed reply.
                onListener.done();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Network failures are tagged ERR_TYPE_NET to tell them apart from
                // ERR_TYPE_SERVICE errors.
                onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public void doRequest(IHttpHelper httpHelper, GetUsersInput model
            , IOnProxyDoneListener<ListResultOutput_UserDto> onListener) {
        // Uses the fixed GetUsers endpoint from getApiUrl in place of a caller-supplied URL.
        doRequest(getApiUrl(), httpHelper, model, onListener);
    }

    public String getApiUrl(){
        // For a host value h from getHost, the result is h followed by
        // /api/services/app/user/GetUsers.
        return getHost() + "/api/services/app/user/GetUsers";
    }

    /**
     * Wraps the reply: success and error come from ResponseBody, and result is the user list,
     * which is null if the reply carries none.
     */
    class Body extends ResponseBody{
        public ListResultOutput_UserDto result = null;
    }
}
