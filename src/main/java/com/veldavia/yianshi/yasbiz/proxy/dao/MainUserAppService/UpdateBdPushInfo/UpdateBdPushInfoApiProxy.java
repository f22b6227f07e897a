/*
 * Sends the input as a JSON POST to the UpdateBdPushInfo path and maps the reply onto listener
 * callbacks. onSuccess parses the text into the nested Body envelope, then the success flag
 * selects the typed result or the envelope's error; onError carries transport failures. One
 * overload uses Success, ServiceError and NetError; the other uses error with a type plus a
 * closing done(). The short overload takes its URL from getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.UpdateBdPushInfo;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class UpdateBdPushInfoApiProxy extends BaseProxy {

    /**
     * Each helper callback ends in exactly one of Success, ServiceError or NetError, with no
     * completion call afterwards.
     */
    public void doRequest(String url, IHttpHelper helper, UpdateBdPushInfoInput input, final IOnProxyListener<UpdateBdPushInfoOutput> onListener) {
        // Final so the anonymous callback can decode the reply with the same Gson.
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String jsonString, ArrayList<String> headerList) {
                // jsonstring into an entity object
                Body body = null;
                try {
                    // Text that Gson cannot read as Body is reported as a service error with code
                    // -1 and the exception message, not as a network error.
                    body = gson.fromJson(jsonString, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                if (body.success) {
                    onListener.Success(body.result, headerList);
                } else {
                    // A failure with no error object still reaches the listener, as code -1 with a
                    // fixed message.
                    if (body.error != null)
                        onListener.ServiceError(body.error.code, body.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // Passes the helper's transport code and message through unchanged.
                onListener.NetError(errorNo, strMsg);
            }

        });
    }

    public void doRequest(String url, IHttpHelper helper, UpdateBdPushInfoInput input, final IOnProxyDoneListener<UpdateBdPushInfoOutput> onListener) {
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
                    // Called before returning because the return skips the done() at the end.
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

                // Called after success or a reported service error; the parse-failure branch
                // calls it before returning.
                onListener.done();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                onListener.error(errorNo, strMsg, IOnProxyDoneListener.ERR_TYPE_NET); // neterror
                // Ensures a network failure also ends with done().
                onListener.done();
            }

        });
    }

    public String getApiUrl() {
        // The path is concatenated directly onto getHost().
        return getHost() + "/api/services/app/user/UpdateBdPushInfo";
    }

    public void doRequest(IHttpHelper helper, UpdateBdPushInfoInput input, IOnProxyDoneListener<UpdateBdPushInfoOutput> listener) {
        // Resolves to the IOnProxyDoneListener overload through the listener's static type.
        doRequest(getApiUrl(), helper, input, listener);
    }


    // response envelope whose result is parsed into the typed output
    class Body extends ResponseBody {
        /**
         * Remains null when the reply carries no result field.
         */
        public UpdateBdPushInfoOutput result = null;
    }
}
