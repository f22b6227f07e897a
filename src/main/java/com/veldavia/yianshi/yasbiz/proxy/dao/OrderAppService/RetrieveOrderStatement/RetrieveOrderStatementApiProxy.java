/*
 * Posts a JSON-serialised RetrieveOrderStatementInput to the order-statement endpoint and reports
 * the parsed RetrieveOrderStatementOutput to a listener. getApiUrl appends a fixed path to
 * BaseProxy's host, and the short doRequest uses that URL with the IOnProxyDoneListener overload.
 * Both full overloads parse the reply into Body and branch on its success flag and error object.
 * The done-style overload marks each error as service or network and closes every outcome with
 * done(). The older IOnProxyListener style calls Success, ServiceError or NetError with no closing
 * call.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class RetrieveOrderStatementApiProxy extends BaseProxy {

    public String getApiUrl(){
        return getHost() + "/api/services/app/mobility/order/RetrieveOrderStatement";
    }
    /**
     * listener's static type is IOnProxyDoneListener, so this call binds to the done-style
     * overload, which guarantees a done() call.
     */
    public void doRequest(IHttpHelper httpHelper, RetrieveOrderStatementInput input, IOnProxyDoneListener<RetrieveOrderStatementOutput> listener){
        doRequest(getApiUrl(),httpHelper, input,listener);
    }
    public void doRequest(String apiUrl, IHttpHelper httpHelper, RetrieveOrderStatementInput input, IOnProxyListener<RetrieveOrderStatementOutput> onListener){
        Gson gson = createGson();
        httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonText, ArrayList<String> list) {
                Body body = null;
                try {
                    // Any exception thrown while parsing, such as on malformed JSON, is reported
                    // as a service error with code -1 and the exception message instead of
                    // escaping into the HTTP helper.
                    body = gson.fromJson(jsonText, Body.class);
                }
                catch(Exception exp){
                    onListener.ServiceError(-1,exp.getMessage());
                    return;
                }

                // A true flag passes result and the helper's string list through unchanged; a
                // false flag prefers the server error's code and message and falls back to -1 with
                // a fixed text.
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

    public void doRequest(String apiUrl, IHttpHelper httpHelper, RetrieveOrderStatementInput input, IOnProxyDoneListener<RetrieveOrderStatementOutput> onListener){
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
                // Runs after success and after both service-error branches, so each parsed reply
                // is followed by exactly one done().
                onListener.done();
            }

            @Override
            public void onError(int i, String s) {
                // 0 = error from the network
                onListener.error(i,s,IOnProxyDoneListener.ERR_TYPE_NET);
                // Network failures keep the helper's own code and text and are tagged ERR_TYPE_NET
                // so listeners can tell them from service errors; done() still follows.
                onListener.done();
            }
        });
    }
    class Body extends ResponseBody
    {
        public RetrieveOrderStatementOutput result = null;

    }
}
