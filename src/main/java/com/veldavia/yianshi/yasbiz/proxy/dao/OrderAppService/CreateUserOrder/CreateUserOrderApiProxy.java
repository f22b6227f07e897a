/*
 * Posts a create-user-order request as JSON via an IHttpHelper and translates the reply into
 * listener callbacks. Each full doRequest serializes the input with the Gson from createGson,
 * posts it, and parses the reply body into the inner Body envelope. When success is set, result
 * and the response headers go to the listener; otherwise the envelope's error is reported.
 * Failures the helper reports itself are passed on as network errors. Two listener types are
 * handled: IOnProxyListener with separate ServiceError and NetError, and IOnProxyDoneListener with
 * a typed error method and a closing done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CreateUserOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class CreateUserOrderApiProxy extends BaseProxy {

    /**
     * Parse exceptions become a service error with code -1 and the exception message. The early
     * return keeps the code below from reading an unset Body.
     */
    public void doRequest(String apiUrl, IHttpHelper helper, CreateUserOrderInput input, final IOnProxyListener<CreateUserOrderOutput> onListener) {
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

                // Three cases: success true yields result and headers; success false with an error
                // object passes its code and message on; success false without one yields -1 and a
                // fixed message.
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
     * Same steps as the previous overload, with errors tagged ERR_TYPE_SERVICE for parse or server
     * failures and ERR_TYPE_NET for helper failures. The parse-failure, reply and network paths
     * each end by calling done().
     */
    public void doRequest(String apiUrl, IHttpHelper helper, CreateUserOrderInput input, final IOnProxyDoneListener<CreateUserOrderOutput> onListener) {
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
     * Endpoint is getHost() followed by the CreateUserOrder service path.
     */
    public String getApiUrl() {
        return getHost() + "/api/services/app/mobility/order/CreateUserOrder";
    }

    /**
     * Convenience form that posts to getApiUrl() with the done-style listener.
     */
    public void doRequest(IHttpHelper helper, CreateUserOrderInput input, IOnProxyDoneListener<CreateUserOrderOutput> listener)
    {
        doRequest(getApiUrl(), helper,input, listener);
    }

    /**
     * Reply envelope: success and error live in ResponseBody. result carries the
     * CreateUserOrderOutput payload and remains null when the JSON has none.
     */
    class Body  extends ResponseBody
    {

        public CreateUserOrderOutput result = null;

    }

}
