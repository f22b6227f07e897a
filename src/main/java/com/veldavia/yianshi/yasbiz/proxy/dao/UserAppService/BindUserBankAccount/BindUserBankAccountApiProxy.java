/*
 * Calls the bind-user-bank-account service. The input becomes JSON through createGson and is
 * posted with IHttpHelper.PostJson. The reply is parsed into Body, and one listener callback is
 * chosen from it. The IOnProxyListener overload reports Success, ServiceError or NetError. The
 * IOnProxyDoneListener overload reports success or a typed error and then calls done. The overload
 * without a URL supplies getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.BindUserBankAccount;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class BindUserBankAccountApiProxy extends BaseProxy {

    /**
     * Typed envelope for this call. result stays null when the reply omits it.
     */
    class Body extends ResponseBody {
        public BindUserBankAccountOutput result = null;
    };

    public void doRequest(String apiUrl, IHttpHelper httpHelper, BindUserBankAccountInput input, final IOnProxyListener<BindUserBankAccountOutput> onListener) {

        Gson gson = this.createGson();
        String jsonStr = gson.toJson(input);
        httpHelper.PostJson(apiUrl, jsonStr, new IHttpHelperListener() {
            @Override
            public void onSuccess(String bodyJson, ArrayList<String> arrayList) {
                Body body;
                try {
                    body = gson.fromJson(bodyJson, Body.class);
                }
                catch(Exception ex) {
                    // Parse failures reach the listener as a service error with code -1, not a
                    // network error, because the HTTP exchange itself completed.
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }
                if (body.success) {
                    onListener.Success(body.result, arrayList);
                } else {
                    // When success is false and no error object came back, code -1 and a fixed
                    // message are used so the listener still hears of the failure.
                    if(body.error != null)
                        onListener.ServiceError(body.error.code, body.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int netErrorCode, String netErrorMessage) {
                // Network failures pass the helper's code and message through unchanged.
                onListener.NetError(netErrorCode, netErrorMessage);
            }
        });
    }

   /**
    * Each of the four outcomes calls done exactly once, after error or success, so done marks the
    * end of the request.
    */
   public void doRequest(String apiUrl, IHttpHelper httpHelper, BindUserBankAccountInput input, final IOnProxyDoneListener<BindUserBankAccountOutput> onListener) {

        Gson gson = this.createGson();
        String jsonStr = gson.toJson(input);
        httpHelper.PostJson(apiUrl, jsonStr, new IHttpHelperListener() {
            @Override
            public void onSuccess(String bodyJson, ArrayList<String> arrayList) {
                Body body;
                try {
                    body = gson.fromJson(bodyJson, Body.class);
                }
                catch(Exception ex) {
                    onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }
                if (body.success) {
                    onListener.success(body.result, arrayList);
                    onListener.done();
                } else {
                    if(body.error != null)
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    else
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                }
            }

            @Override
            public void onError(int netErrorCode, String netErrorMessage) {
                onListener.error(netErrorCode, netErrorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public String getApiUrl() {
        // The full URL depends on what getHost returns, with this endpoint path appended.
        return this.getHost() + "/api/services/app/mobility/user/BindUserBankAccount";
    }

    /**
     * Uses getApiUrl, so only the done-style listener has a default-URL form.
     */
    public void doRequest(IHttpHelper httpHelper, BindUserBankAccountInput input, final IOnProxyDoneListener<BindUserBankAccountOutput> onListener) {
        doRequest(getApiUrl(), httpHelper, input, onListener);
    }

}
