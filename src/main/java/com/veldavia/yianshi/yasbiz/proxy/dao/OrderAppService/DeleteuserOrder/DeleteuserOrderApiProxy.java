/*
 * Posts a delete-user-order request as JSON via an IHttpHelper and converts the reply into
 * listener callbacks. Both full doRequest overloads serialize the input with createGson's Gson,
 * post it to the given URL and parse the body into the inner Body envelope. The success flag then
 * decides whether result and headers are delivered or the envelope's error is reported. Failures
 * raised by the helper go to a network-error path instead. IOnProxyListener gets separate
 * ServiceError and NetError calls, while IOnProxyDoneListener gets a typed error call and then
 * done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.DeleteuserOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class DeleteuserOrderApiProxy extends BaseProxy {

    /**
     * If the reply cannot be parsed, the listener receives ServiceError with -1 and the exception
     * message, and nothing else.
     */
    public void doRequest(String apiUrl, IHttpHelper helper, DeleteuserOrderInput input, final IOnProxyListener<DeleteuserOrderOutput> onListener) {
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

                // success true delivers result with headers. success false with an error object
                // forwards its code and message. Otherwise -1 and a fixed message are reported.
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
     * Same sequence as the overload above, but every failure arrives through error tagged
     * ERR_TYPE_SERVICE or ERR_TYPE_NET. Each path finishes with done(), which marks the request as
     * over on success and failure alike.
     */
    public void doRequest(String apiUrl, IHttpHelper helper, DeleteuserOrderInput input, final IOnProxyDoneListener<DeleteuserOrderOutput> onListener) {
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
     * Appends the DeleteuserOrder service path to getHost() to form the endpoint.
     */
    public String getApiUrl() {
        return getHost() + "/api/services/app/mobility/order/DeleteuserOrder";
    }

    /**
     * Shortcut that posts to getApiUrl() and reports to a done-style listener.
     */
    public void doRequest(IHttpHelper helper, DeleteuserOrderInput input, IOnProxyDoneListener<DeleteuserOrderOutput> listener)
    {
        doRequest(getApiUrl(), helper,input, listener);
    }

    /**
     * Reply envelope: success and error come from ResponseBody. result holds the
     * DeleteuserOrderOutput payload, or null when the JSON has no result field.
     */
    class Body  extends ResponseBody
    {

        public DeleteuserOrderOutput result = null;

    }

}
