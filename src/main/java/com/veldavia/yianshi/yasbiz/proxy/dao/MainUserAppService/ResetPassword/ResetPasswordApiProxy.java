/*
 * Sends the input as a JSON POST to the ResetPassword path and maps the reply onto callbacks. The
 * helper's PostJson does the transport; its onSuccess parses the text into the nested Body
 * envelope and branches on the success flag, while onError forwards transport failures. The
 * IOnProxyListener overload splits results into Success, ServiceError and NetError. The
 * IOnProxyDoneListener overload reports error types and always finishes with done(); the short
 * overload builds the URL with getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.ResetPassword;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class ResetPasswordApiProxy extends BaseProxy {

    /**
     * Each helper callback produces one of Success, ServiceError or NetError and nothing after it,
     * since this listener has no done().
     */
    public void doRequest(String url, IHttpHelper helper, ResetPasswordInput input, final IOnProxyListener<ResetPasswordOutput> onListener) {
        // Declared final so the anonymous callback can reuse it to decode the reply.
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String jsonString, ArrayList<String> headerList) {
                // jsonstring into an entity object
                Body body = null;
                try {
                    // Malformed JSON becomes a service error with code -1 and the parser's message
                    // rather than a network error.
                    body = gson.fromJson(jsonString, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                if (body.success) {
                    onListener.Success(body.result, headerList);
                } else {
                    // A failed reply with no error object still yields a ServiceError, using code
                    // -1 and a fixed message.
                    if (body.error != null)
                        onListener.ServiceError(body.error.code, body.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // The helper's error number and message pass through unchanged.
                onListener.NetError(errorNo, strMsg);
            }

        });
    }

    public void doRequest(String url, IHttpHelper helper, ResetPasswordInput input, final IOnProxyDoneListener<ResetPasswordOutput> onListener) {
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
                    // Must be called before the return, which bypasses the done() at the end.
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

                // Runs after success or a reported service error; the parse-failure path above
                // calls it before returning.
                onListener.done();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                onListener.error(errorNo, strMsg, IOnProxyDoneListener.ERR_TYPE_NET); // neterror
                // Transport failures are followed by done() too, so the completion call happens on
                // every path.
                onListener.done();
            }

        });
    }

    public String getApiUrl() {
        // The path is concatenated straight onto getHost(), with no slash handling.
        return getHost() + "/api/services/app/user/ResetPassword";
    }

    public void doRequest(IHttpHelper helper, ResetPasswordInput input, IOnProxyDoneListener<ResetPasswordOutput> listener) {
        // The listener's static type selects the IOnProxyDoneListener overload.
        doRequest(getApiUrl(), helper, input, listener);
    }


    // response envelope whose result is parsed into the typed output
    class Body extends ResponseBody {
        /**
         * Remains null if the reply omits result, so success may receive null.
         */
        public ResetPasswordOutput result = null;
    }
}
