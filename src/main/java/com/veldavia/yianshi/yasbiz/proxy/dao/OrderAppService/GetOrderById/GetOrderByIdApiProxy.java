/*
 * Sends a GetOrderById request as a JSON POST through a caller-supplied IHttpHelper and turns the
 * reply into listener callbacks. Each doRequest overload serializes the input with a Gson from
 * createGson and parses the reply into the nested Body type. It then splits the outcome into
 * success, service error or network error. The two overloads that take a URL differ only in the
 * listener interface they report to. getApiUrl builds the endpoint from the inherited host, and
 * the overload without a URL uses it with the done-style listener.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetOrderByIdApiProxy extends BaseProxy{

    
    public void doRequest(String apiUrl, IHttpHelper httpHelper, GetOrderByIdInput input,  final IOnProxyListener<GetOrderByIdOutput> listener) {
        // Created once per call and declared final so the anonymous callback can use the same
        // instance to parse the reply.
        final Gson gson = this.createGson();
        httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String json, ArrayList<String> cookies) {
                Body body;
                try {
                    body = gson.fromJson(json, Body.class);
                } catch (Exception ex) {
                    // A reply that Gson cannot parse into Body is reported as a service error with
                    // code -1 and the exception text, and no further callback follows.
                    listener.ServiceError(-1, ex.getMessage());
                    return;
                }

                if (body.success) {
                    // The parsed result member of the reply is passed on together with the cookies
                    // the HTTP helper returned.
                    listener.Success(body.result, cookies);
                } else {
                    if (body.error != null) {
                        listener.ServiceError(body.error.code, body.error.message);
                    } else {
                        listener.ServiceError(-1, "success is false and error object is null.");
                    }
                }

            }

            @Override
            public void onError(int code, String message) {
                listener.NetError(code, message);
            }
        });

    }


    /**
     * Same flow as the overload above, but each outcome ends with exactly one done() call after
     * success or error, including a parse failure or a network error. A caller can therefore put
     * cleanup in done(). Errors carry ERR_TYPE_SERVICE or ERR_TYPE_NET so the two kinds can be
     * told apart.
     */
    public void doRequest(String apiUrl, IHttpHelper httpHelper, GetOrderByIdInput input,  final IOnProxyDoneListener<GetOrderByIdOutput> listener) {
        final Gson gson = this.createGson();
        httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String json, ArrayList<String> cookies) {
                Body body;
                try {
                    body = gson.fromJson(json, Body.class);
                } catch (Exception ex) {
                    listener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    listener.done();
                    return;
                }

                if (body.success) {
                    listener.success(body.result, cookies);
                } else {
                    if (body.error != null) {
                        listener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        listener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                listener.done();
            }

            @Override
            public void onError(int code, String message) {
                listener.error(code, message, IOnProxyDoneListener.ERR_TYPE_NET);
                listener.done();
            }
        });
    }


    public String getApiUrl(){
        return this.getHost() + "/api/services/app/mobility/order/GetOrderById";
    }

    public void doRequest(IHttpHelper httpHelper,  GetOrderByIdInput input,
             final IOnProxyDoneListener<GetOrderByIdOutput> listener){
        this.doRequest(this.getApiUrl(), httpHelper, input, listener);
    }

    /**
     * Reply envelope: success and error come from ResponseBody, and result receives the order
     * payload.
     */
    class Body extends ResponseBody {

        public GetOrderByIdOutput result = null;
    }

}
