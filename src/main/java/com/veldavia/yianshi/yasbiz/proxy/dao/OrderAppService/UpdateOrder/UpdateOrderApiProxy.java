/*
 * Posts an UpdateOrderInput, which wraps an OrderDto, as JSON to the UpdateOrder path and reports
 * the outcome through a listener. Each overload that takes a url serializes with a Gson from
 * createGson and hands the text to PostJson. In the callback it parses the reply into the inner
 * Body so that result arrives as an UpdateOrderOutput. Network, parse and server-reported failures
 * are reported separately, and the IOnProxyDoneListener form ends every path with done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class UpdateOrderApiProxy extends BaseProxy {


    /**
     * Call API (api/services/app/mobility/order/UpdateOrder)
     * Use IOnProxyListener callback interface, result data is UpdateOrderOutput  object
     *
     * @param url      API url
     * @param helper   IHttpHelper implemented object
     * @param input    UpdateOrderInput object
     * @param onListener IOnProxyListener callback listener
     */
    public void doRequest(String url, IHttpHelper helper, UpdateOrderInput input, final IOnProxyListener<UpdateOrderOutput> onListener) {

        // Captured by the callback, so parsing the reply uses the same Gson configuration as
        // serializing the request.
        final Gson gson = createGson();
        String jsonData = gson.toJson(input);
        helper.PostJson(url, jsonData, new IHttpHelperListener() {

            @Override
            public void onSuccess(String result, ArrayList<String> cookies) {
                Body responseBody;
                try {
                    responseBody = gson.fromJson(result, Body.class);
                    // Gson gives null for empty reply text, so throwing here sends an empty reply
                    // down the same -1 service-error path as malformed JSON.
                    if (responseBody == null) throw new IllegalStateException("response body is empty.");
                } catch (Exception parseEx) {
                    onListener.ServiceError(-1, parseEx.getMessage());
                    // Returning stops the code below from dereferencing a null body.
                    return;
                }

                // A parsed body with success true goes to Success along with the helper's cookie
                // list, even when result itself is null.
                if (responseBody.success)
                    onListener.Success(responseBody.result, cookies);
                else {
                    // With no error object there is no server code or message, so -1 and a fixed
                    // text are sent instead.
                    if (responseBody.error != null)
                        onListener.ServiceError(responseBody.error.code, responseBody.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Transport failures pass the helper's code and message through unchanged.
                onListener.NetError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Call API (api/services/app/mobility/order/UpdateOrder)
     * Use IOnProxyDoneListener callback interface, result data is UpdateOrderOutput  object
     *
     * @param url      API url
     * @param helper   IHttpHelper implemented object
     * @param input    UpdateOrderInput object
     * @param onListener IOnProxyDoneListener callback listener
     */
    public void doRequest(String url, IHttpHelper helper, UpdateOrderInput input, final IOnProxyDoneListener<UpdateOrderOutput> onListener) {

        final Gson gson = createGson();
        String jsonData = gson.toJson(input);
        helper.PostJson(url, jsonData, new IHttpHelperListener() {

            @Override
            public void onSuccess(String result, ArrayList<String> cookies) {
                Body responseBody;
                try {
                    responseBody = gson.fromJson(result, Body.class);
                    if (responseBody == null) throw new IllegalStateException("response body is empty.");
                } catch (Exception parseEx) {
                    // Unlike the other listener, this one receives typed failures: parse and
                    // server failures carry ERR_TYPE_SERVICE.
                    onListener.error(-1, parseEx.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // done() comes before the return so the listener is closed even after a parse
                    // failure.
                    onListener.done();
                    return;
                }

                if (responseBody.success)
                    onListener.success(responseBody.result, cookies);
                else {
                    if (responseBody.error != null)
                        onListener.error(responseBody.error.code, responseBody.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    else
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                }

                // Runs after either success or a server-reported error, placing done() after the
                // outcome callback.
                onListener.done();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onListener.error(errorCode, errorMsg, IOnProxyDoneListener.ERR_TYPE_NET);
                // Network errors also finish with done(), so each call to either handler ends with
                // exactly one done().
                onListener.done();
            }
        });
    }

    /**
     * Get service API url
     *
     * @return Api full url(Host+Api Address) string value
     */
    public String getApiUrl() {
        // getHost is read on every call rather than cached here.
        return (this.getHost() + "/api/services/app/mobility/order/UpdateOrder");
    }

    /**
     * Gson fills this from the reply: success and error come from ResponseBody, and result holds
     * the UpdateOrderOutput.
     */
    class Body extends ResponseBody {
        public UpdateOrderOutput result = null;
    }

    /**
     * Shortcut that posts to getApiUrl(); IOnProxyListener has no such shortcut.
     */
    public void doRequest(IHttpHelper helper, UpdateOrderInput input, final IOnProxyDoneListener<UpdateOrderOutput> listener) {
        doRequest(getApiUrl(), helper, input, listener);
    }
}
