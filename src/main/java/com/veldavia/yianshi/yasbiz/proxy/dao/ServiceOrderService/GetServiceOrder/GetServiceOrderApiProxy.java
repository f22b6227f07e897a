/*
 * Sends a GetServiceOrder request as a JSON POST through the supplied IHttpHelper and turns the
 * reply into listener callbacks. Both full doRequest variants serialize the input with a Gson from
 * createGson, parse the reply into the nested Body and branch on its success flag. They differ
 * only in the listener contract: the done-listener form also tags each error as service or network
 * and finishes with done(). The shorter overload takes its URL from getApiUrl, which joins the
 * inherited host with a fixed path.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.GetServiceOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetServiceOrderApiProxy extends BaseProxy {

    /**
     * Reply envelope: the inherited success flag and error object decide the outcome, and result
     * carries the payload handed to the listener on success.
     */
    class Body extends ResponseBody {
        public GetServiceOrdersOutput result = null;
    }

    public void doRequest(String apiUrl, IHttpHelper httpHelper, GetServiceOrdersInput input,
                          final IOnProxyListener<GetServiceOrdersOutput> onListener){
        Gson gson = createGson();

        httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonData, ArrayList<String> cookies) {
                GetServiceOrderApiProxy.Body body = null;
                try {
                    // A reply that Gson cannot parse is reported as a service error with code -1
                    // and the parser's message, and the method returns before body is read.
                    body = gson.fromJson(jsonData, GetServiceOrderApiProxy.Body.class);
                }catch(Exception e){
                    onListener.ServiceError(-1,e.getMessage());
                    return;
                }
                if(body.success)
                    onListener.Success(body.result, cookies);
                else
                {
                    // When success is false but no error object came back, code -1 and a fixed
                    // message are sent, so this branch still ends in a service error.
                    if(body.error != null)
                        onListener.ServiceError(body.error.code, body.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                // Transport failures go to NetError, kept apart from the ServiceError reports
                // above.
                onListener.NetError(code, errMsg);
            }
        });
    }

    public void doRequest(String apiUrl, IHttpHelper httpHelper, GetServiceOrdersInput input,
                          final IOnProxyDoneListener<GetServiceOrdersOutput> onListener){
        Gson gson = createGson();

        httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonData, ArrayList<String> cookies) {
                GetServiceOrderApiProxy.Body body = null;
                try {
                    body = gson.fromJson(jsonData, GetServiceOrderApiProxy.Body.class);
                }catch(Exception e){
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
                // Reached after success or either service-error branch, so each path through this
                // callback ends with one done() after its outcome call.
                onListener.done();
            }

            @Override
            public void onError(int code, String errMsg) {
                // Network failures are tagged ERR_TYPE_NET so a done-listener can tell them from
                // parse and server errors, which use ERR_TYPE_SERVICE.
                onListener.error(code, errMsg, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public String getApiUrl(){
        return getHost() + "/api/services/app/mobility/serviceorder/GetServiceOrder";
    }

    public void doRequest(IHttpHelper httpHelper, GetServiceOrdersInput input,
                          final IOnProxyDoneListener<GetServiceOrdersOutput> onListener){
        doRequest(getApiUrl(), httpHelper, input, onListener);
    }

}
