/*
 * Sends a confirm-order request as JSON over an IHttpHelper and turns the reply into calls on the
 * caller's listener. Each doRequest serializes the input with the Gson from createGson and posts
 * it to the given URL. It then reads the reply body into the inner Body envelope, whose success
 * flag decides between handing back result with the response headers and reporting the envelope's
 * error. Failures reported by the helper itself go to a separate network-error path. Two listener
 * styles are supported: one with distinct ServiceError and NetError methods, and one with a single
 * typed error method followed by done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.ConfirmOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class ConfirmOrderApiProxy extends BaseProxy {

    /**
     * The Gson instance is final so the anonymous callback can reuse it to parse the reply. If
     * parsing throws, the problem is reported as a service error with code -1 and the exception
     * message, not as a network error.
     */
    public void doRequest(String apiUrl, IHttpHelper helper, ConfirmOrderInput input, final IOnProxyListener<ConfirmOrderOutput> onListener) {
        final Gson gson = this.createGson();
        helper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String body, ArrayList<String> headers) {
                Body bd = null;

                try
                {
                    bd = gson.fromJson(body, Body.class);
                }
                catch(Exception ex)
                {
                    onListener.ServiceError(-1,ex.getMessage());
                    return;
                }

                // success true delivers result and headers. success false with an error object
                // forwards that object's code and message. success false with no error object
                // reports -1 and a fixed text.
                if(bd.success)
                    onListener.Success(bd.result, headers);
                else if(bd.error!=null)
                    onListener.ServiceError(bd.error.code, bd.error.message);
                else
                    onListener.ServiceError(-1, "success is false and error object is null.");
            }

            @Override
            public void onError(int code, String msg) {
                onListener.NetError(code,msg);
            }
        });
    }

    /**
     * Same flow as the overload above, but every outcome goes through error(code, msg, type), with
     * ERR_TYPE_SERVICE for parse and server failures and ERR_TYPE_NET for helper failures. The
     * parse-failure, reply and network paths each finish with done().
     */
    public void doRequest(String apiUrl, IHttpHelper helper, ConfirmOrderInput input, final IOnProxyDoneListener<ConfirmOrderOutput> onListener) {
        final Gson gson = this.createGson();
        helper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String body, ArrayList<String> headers) {
                Body bd = null;

                try
                {
                    bd = gson.fromJson(body, Body.class);
                }
                catch(Exception ex)
                {
                    onListener.error(-1,ex.getMessage(),IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }

                if(bd.success)
                    onListener.success(bd.result, headers);
                else if(bd.error!=null)
                    onListener.error(bd.error.code, bd.error.message,IOnProxyDoneListener.ERR_TYPE_SERVICE);
                else
                    onListener.error(-1, "success is false and error object is null.",IOnProxyDoneListener.ERR_TYPE_SERVICE);
                onListener.done();
            }

            @Override
            public void onError(int code, String msg) {
                onListener.error(code,msg,IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /**
     * Endpoint is the host from getHost with the ConfirmOrder service path appended.
     */
    public String getApiUrl() {
        return getHost() + "/api/services/app/mobility/order/ConfirmOrder";
    }

    /**
     * Shortcut that posts to getApiUrl(). Only the done-style listener has such a shortcut.
     */
    public void doRequest(IHttpHelper helper, ConfirmOrderInput input, IOnProxyDoneListener<ConfirmOrderOutput> listener)
    {
        doRequest(getApiUrl(), helper,input, listener);
    }

    /**
     * Reply envelope: success and error are read from ResponseBody fields, and result carries the
     * ConfirmOrderOutput payload. result stays null when the JSON has no result field.
     */
    class Body  extends ResponseBody
    {

        public ConfirmOrderOutput result = null;

    }

}
