/*
 * Posts the input as JSON to the SendSmsVerificationCode path and turns the reply into callbacks.
 * Both doRequest overloads serialize with the Gson from createGson, call PostJson, and parse the
 * reply into the nested Body envelope, choosing result or error by its success flag. The
 * IOnProxyListener form ends with Success, ServiceError or NetError; the IOnProxyDoneListener form
 * passes a type with each error and calls done() after every outcome. The two-argument overload
 * supplies the URL from getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.SendSmsVerificationCode;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class SendSmsVerificationCodeApiProxy extends BaseProxy {

    /**
     * Exactly one of Success, ServiceError or NetError follows each helper callback; there is no
     * separate completion signal.
     */
    public void doRequest(String url, IHttpHelper helper, SendSmsVerificationCodeInput input, final IOnProxyListener<SendSmsVerificationCodeOutput> onListener) {
        // Final because the anonymous listener uses it again to parse the reply.
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String jsonString, ArrayList<String> headerList) {
                // jsonstring into an entity object
                Body body = null;
                try {
                    // A parse failure is treated as a service error with code -1 and the exception
                    // message, since the request itself got through.
                    body = gson.fromJson(jsonString, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                if (body.success) {
                    onListener.Success(body.result, headerList);
                } else {
                    // Without an error object in a failed reply, code -1 and a fixed message are
                    // reported instead.
                    if (body.error != null)
                        onListener.ServiceError(body.error.code, body.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // Transport error number and message are forwarded as they are.
                onListener.NetError(errorNo, strMsg);
            }

        });
    }

    public void doRequest(String url, IHttpHelper helper, SendSmsVerificationCodeInput input, final IOnProxyDoneListener<SendSmsVerificationCodeOutput> onListener) {
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String jsonString, ArrayList<String> headerList) {
                // jsonstring into an entity object
                Body body = null;
                try {
                    body = gson.fromJson(jsonString, Body.class);
                } catch (Exception e) {
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE); // service error
                    // The return below skips the shared done() at the end, so it is called here.
                    onListener.done();
                    return;
                }

                if (body.success) {
                    onListener.success(body.result, headerList);
                } else {
                    if (body.error != null)
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE); // service error
                    else
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE); // service error
                }

                // Runs after success or a reported service error, so every parsed reply ends with
                // done().
                onListener.done();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                onListener.error(errorNo, strMsg, IOnProxyDoneListener.ERR_TYPE_NET); // neterror
                // Keeps done() on the network-failure path as well.
                onListener.done();
            }

        });
    }

    public String getApiUrl() {
        // The fixed path is appended to getHost() as is.
        return getHost() + "/api/services/app/user/SendSmsVerificationCode";
    }

    public void doRequest(IHttpHelper helper, SendSmsVerificationCodeInput input, IOnProxyDoneListener<SendSmsVerificationCodeOutput> listener) {
        // The listener's declared type picks the done-style overload.
        doRequest(getApiUrl(), helper, input, listener);
    }


    // response envelope whose result is parsed into the typed output
    class Body extends ResponseBody {
        /**
         * Stays null when the reply has no result field.
         */
        public SendSmsVerificationCodeOutput result = null;
    }
}
