/*
 * Posts a create-order request as JSON through an IHttpHelper and maps the JSON reply onto
 * listener callbacks. Both full doRequest overloads serialize the input with createGson's Gson,
 * post it to the given URL and parse the body into the inner Body envelope. The envelope's success
 * flag selects between returning result with the headers and reporting its error. Transport
 * failures from the helper are routed to a network-error callback. One overload takes an
 * IOnProxyListener with separate service and network error methods; the other takes an
 * IOnProxyDoneListener, whose error carries a type and which also gets done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CreateOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class CreateOrderApiProxy extends BaseProxy {

    /**
     * A reply that Gson cannot parse counts as a service error with code -1 and the exception's
     * message. The method returns right after reporting it, so no further callback follows.
     */
    public void doRequest(String apiUrl, IHttpHelper helper, CreateOrderInput input, final IOnProxyListener<CreateOrderOutput> onListener) {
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

                // Outcomes are: success delivers result plus headers; failure with an error object
                // forwards its code and message; failure without one reports -1 with a fixed
                // message.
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
     * Mirrors the overload above, but reports everything through error with a type tag.
     * ERR_TYPE_SERVICE covers parse and server failures, and ERR_TYPE_NET covers helper failures.
     * Every path here calls done() after its success or error callback.
     */
    public void doRequest(String apiUrl, IHttpHelper helper, CreateOrderInput input, final IOnProxyDoneListener<CreateOrderOutput> onListener) {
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
                onListener.error(code,msg, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /**
     * Builds the endpoint by appending the CreateOrder service path to getHost().
     */
    public String getApiUrl() {
        return getHost() + "/api/services/app/mobility/order/CreateOrder";
    }
    /**
     * Posts to getApiUrl() using the done-style listener.
     */
    public void doRequest(IHttpHelper helper, CreateOrderInput input, IOnProxyDoneListener<CreateOrderOutput> listener)
    {
        doRequest(getApiUrl(), helper, input, listener);
    }

    /**
     * Reply envelope: success and error come from ResponseBody. result holds the CreateOrderOutput
     * payload and stays null if the JSON lacks it.
     */
    class Body  extends ResponseBody
    {
        public CreateOrderOutput result = null;
    }

}
