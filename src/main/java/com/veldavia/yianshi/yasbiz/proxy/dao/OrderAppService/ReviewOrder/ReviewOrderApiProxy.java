/*
 * Posts a JSON-serialised CreateOrderReviewInput to the review endpoint and reports a
 * CreateOrderReviewOutput to the caller's listener. getApiUrl builds the URL from BaseProxy's host
 * plus a fixed path, and the short doRequest feeds it to the IOnProxyDoneListener overload. Both
 * full overloads parse the reply into Body, then choose success or a service error from the
 * success flag and error object. The done-style overload tags errors as service or network and
 * always ends with done(). The IOnProxyListener style uses Success, ServiceError and NetError and
 * makes no closing call.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.ReviewOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class ReviewOrderApiProxy extends BaseProxy {

    public String getApiUrl(){
        return getHost() + "/api/services/app/mobility/order/ReviewOrder";
    }
    /**
     * Since listener is declared as IOnProxyDoneListener, Java binds this call to the done-style
     * overload rather than the IOnProxyListener one.
     */
    public void doRequest(IHttpHelper httpHelper, CreateOrderReviewInput input, IOnProxyDoneListener<CreateOrderReviewOutput> listener){
        doRequest(getApiUrl(),httpHelper, input,listener);
    }
    public void doRequest(String apiUrl, IHttpHelper httpHelper, CreateOrderReviewInput input, IOnProxyListener<CreateOrderReviewOutput> onListener){
        Gson gson = createGson();
        httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonText, ArrayList<String> list) {
                Body body = null;
                try {
                    // A reply that cannot be parsed throws here; the catch reports it as a service
                    // error with code -1 and the exception message, then calls done() and stops.
                    body = gson.fromJson(jsonText, Body.class);
                }
                catch(Exception exp){
                    onListener.ServiceError(-1,exp.getMessage());
                    return;
                }

                if (body.success == true) {
                    onListener.Success(body.result, list);
                }
                else{
                    if(body.error != null){
                        onListener.ServiceError(body.error.code, body.error.message);
                    }
                    else{
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                onListener.NetError(i, s);
            }
        });
    }

    public void doRequest(String apiUrl, IHttpHelper httpHelper, CreateOrderReviewInput input, IOnProxyDoneListener<CreateOrderReviewOutput> onListener){
        Gson gson = createGson();
        httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonText, ArrayList<String> list) {
                Body body = null;
                try {
                    body = gson.fromJson(jsonText, Body.class);
                }
                catch(Exception exp){
                    // 1 = error from the application protocol
                    onListener.error(-1,exp.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }

                // A true flag hands result and the helper's string list to success; otherwise the
                // server's error code and message are used, or -1 with a fixed text when no error
                // object came back.
                if (body.success == true) {
                    onListener.success(body.result,list);
                }
                else{
                    if(body.error != null){
                        onListener.error(body.error.code,body.error.message,IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                    else{
                        onListener.error(-1,"success is false and error object is null." ,IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }

                }
                // Shared by the success and both service-error paths, so each parsed reply
                // produces one outcome callback followed by one done().
                onListener.done();
            }

            @Override
            public void onError(int i, String s) {
                // 0 = error from the network
                onListener.error(i,s,IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }
    class Body extends ResponseBody
    {
        public CreateOrderReviewOutput result = null;

    }
}
