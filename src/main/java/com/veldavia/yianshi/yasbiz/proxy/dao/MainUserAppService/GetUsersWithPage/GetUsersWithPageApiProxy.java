/*
 * Calls the GetUsersWithPage service. A GetUsersWithPageInput is turned into JSON by createGson's
 * Gson and POSTed via the caller's IHttpHelper. The reply is parsed into Body, and its success
 * flag decides between handing over the GetUsersWithPageOutput page and reporting an error. With
 * IOnProxyListener the calls are Success, ServiceError or NetError. With IOnProxyDoneListener they
 * are success or a typed error, followed by done.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsersWithPage;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * GetUsersWithPage代理类
 *
 * 获取用户数组
 *
 */
public class GetUsersWithPageApiProxy extends BaseProxy {

    /**
     * The result comes back only through the PostJson callback. ServiceError covers parse failures
     * and success=false replies, NetError covers transport failures, and there is no completion
     * call.
     */
    public void doRequest(String url, IHttpHelper httpHelper, GetUsersWithPageInput input
        , final IOnProxyListener<GetUsersWithPageOutput> onListener) {
        // Because the callback holds this Gson, request and reply share one configuration.
        final Gson gson = createGson();
        String json = gson.toJson(input);
        httpHelper.PostJson(url, json, new IHttpHelperListener() {
            @Override
            public void onSuccess(String responseString, ArrayList<String> cookies) {
                Body body;
                try {
                    body = gson.fromJson(responseString, Body.class);
                } catch(Exception ex) {
                    // A reply that does not parse yields code -1 plus the exception message, and
                    // nothing further is done with it.
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }

                // When true, the page and the cookies go to Success; when false, the server's code
                // and message are reported.
                if(body.success) {
                    onListener.Success(body.result, cookies);
                } else {
                    if(body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        // Covers success=false with no error object: code -1 and a fixed message.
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
     * Same logic as the IOnProxyListener overload, with errors tagged ERR_TYPE_SERVICE or
     * ERR_TYPE_NET. Each branch shown here closes with one done call.
     */
    public void doRequest(String url, IHttpHelper httpHelper, GetUsersWithPageInput input
        , final IOnProxyDoneListener<GetUsersWithPageOutput> onListener) {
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
                    // Keeps the rule that done ends every outcome, even on this early return.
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
                // Runs after the success or server-error branch, so each parsed reply ends with
                // done.
                onListener.done();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // ERR_TYPE_NET separates HTTP-layer failures from the ERR_TYPE_SERVICE errors.
                onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public void doRequest(IHttpHelper httpHelper, GetUsersWithPageInput model
            , IOnProxyDoneListener<GetUsersWithPageOutput> onListener) {
        // Uses the fixed GetUsersWithPage endpoint from getApiUrl.
        doRequest(getApiUrl(), httpHelper, model, onListener);
    }

    public String getApiUrl(){
        // For a host value h from getHost, the result is h followed by
        // /api/services/app/user/GetUsersWithPage.
        return getHost() + "/api/services/app/user/GetUsersWithPage";
    }

    /**
     * Reply envelope: success and error come from ResponseBody, and result holds the page, which
     * is null if the reply has none.
     */
    class Body extends ResponseBody{
        public GetUsersWithPageOutput result = null;
    }
}
