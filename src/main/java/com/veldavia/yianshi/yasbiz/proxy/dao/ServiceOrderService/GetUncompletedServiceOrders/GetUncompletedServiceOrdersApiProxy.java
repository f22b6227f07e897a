/*
 * Asks the server for uncompleted service orders by posting an empty body, since the call takes no
 * input, and maps the reply onto listener callbacks. Each full doRequest variant parses the reply
 * with a Gson from createGson into the nested Body, then branches on success and on whether an
 * error object is present. The done-listener variant also labels errors as service or network and
 * calls done() after the outcome. The shortest overload takes its URL from getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.GetUncompletedServiceOrders;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * Proxy to call GetUncompletedServiceOrders.
 */
public class GetUncompletedServiceOrdersApiProxy extends BaseProxy {

    /**
     * Holds the list-bearing output under result; the inherited success flag and error object pick
     * which callback fires.
     */
    class Body extends ResponseBody {
        public GetUncompletedServiceOrdersOutput result = null;
    }

    public void doRequest(String apiUrl, IHttpHelper httpHelper,
                          final IOnProxyListener<GetUncompletedServiceOrdersOutput> onListener){
        Gson gson = createGson();

        // An empty string is posted as the body because there is no input object to serialize.
        httpHelper.PostJson(apiUrl, "", new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonData, ArrayList<String> cookies) {
                GetUncompletedServiceOrdersApiProxy.Body body = null;
                try {
                    body = gson.fromJson(jsonData, GetUncompletedServiceOrdersApiProxy.Body.class);
                }catch(Exception e){
                    // Parse failures are reported as code -1 with the exception text, and the
                    // callback stops here.
                    onListener.ServiceError(-1,e.getMessage());
                    return;
                }
                if(body.success)
                    onListener.Success(body.result, cookies);
                else
                {
                    // With success false, the server's own code and message are passed on when
                    // present, otherwise code -1 and a fixed message.
                    if(body.error != null)
                        onListener.ServiceError(body.error.code, body.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                onListener.NetError(code, errMsg);
            }
        });
    }

    public void doRequest(String apiUrl, IHttpHelper httpHelper,
                          final IOnProxyDoneListener<GetUncompletedServiceOrdersOutput> onListener){
        Gson gson = createGson();

        httpHelper.PostJson(apiUrl, "", new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonData, ArrayList<String> cookies) {
                GetUncompletedServiceOrdersApiProxy.Body body = null;
                try {
                    body = gson.fromJson(jsonData, GetUncompletedServiceOrdersApiProxy.Body.class);
                }catch(Exception e){
                    // Because of the early return, done() must be called here as well, since the
                    // shared call at the end is skipped.
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }
                if(body.success)
                    onListener.success(body.result, cookies);
                else
                {
                    if(body.error != null)
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    else
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                }
                onListener.done();
            }

            @Override
            public void onError(int code, String errMsg) {
                // Transport errors keep the helper's code unchanged, tagged ERR_TYPE_NET, and then
                // done() closes the request.
                onListener.error(code, errMsg, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public String getApiUrl(){
        return getHost() + "/api/services/app/mobility/serviceorder/GetUncompletedServiceOrders";
    }

    public void doRequest(IHttpHelper httpHelper,
                          final IOnProxyDoneListener<GetUncompletedServiceOrdersOutput> onListener){
        doRequest(getApiUrl(), httpHelper, onListener);
    }
}
