/*
 * Posts an EndUnloadInput as JSON and hands the parsed EndUnloadOutput, or a failure, to a
 * caller-supplied listener. The reply text is read into the inner Body, and its success flag
 * selects the success callback. Otherwise the error object's code and message are reported, or -1
 * with a fixed message if that object is missing. Parallel overloads serve two listener styles,
 * and the overload without a URL targets getApiUrl().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class EndUnloadApiProxy extends BaseProxy{
 
    /**
     * Failures are split by method name here: ServiceError covers unparsable or unsuccessful
     * replies, and NetError covers transport failures. No completion call is made.
     */
    public void doRequest(String hostUrl, IHttpHelper httpHelper, final EndUnloadInput inputPara, final IOnProxyListener<EndUnloadOutput> onListener)
    {
        final Gson gson = this.createGson();
        httpHelper.PostJson(hostUrl, gson.toJson(inputPara), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> headers) {
                // The fresh Body is replaced by the parse result. If parsing throws, the method
                // returns right after reporting, so the success check below only runs on a parsed
                // reply.
                Body body = new Body();
                try {
                    body = gson.fromJson(result, Body.class);
                }catch(Exception e)
                {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }
                if (body.success == true) {
                    onListener.Success(body.result, headers);
                } else {
                    if (body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Failures the helper reports through onError are relayed as NetError with its
                // code and message.
                onListener.NetError(errorCode, errorMessage);
            }
        });
    }
    /**
     * Same branching as above, but errors carry an ERR_TYPE tag instead of using a separate
     * method. done follows the single outcome call on all four paths.
     */
    public void doRequest(String hostUrl, IHttpHelper httpHelper, final EndUnloadInput inputPara, final IOnProxyDoneListener<EndUnloadOutput> onListener)
    {
        final Gson gson = this.createGson();
        httpHelper.PostJson(hostUrl, gson.toJson(inputPara), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> headers) {
                Body body = new Body();
                try {
                    body = gson.fromJson(result, Body.class);
                }catch(Exception e)
                {
                    // Code -1 marks a reply that could not be parsed; the same code is used below
                    // when success is false without an error object.
                    onListener.error(-1, e.getMessage(),IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }
                if (body.success == true) {
                    onListener.success(body.result, headers);
                } else {
                    if (body.error != null) {
                        onListener.error(body.error.code, body.error.message,IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        onListener.error(-1, "success is false and error object is null.",IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                // A parse failure calls done() in its catch block and returns before this line.
                onListener.done();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                onListener.error(errorCode, errorMessage,IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }
    /**
     * Reads the host from BaseProxy on every call and appends this endpoint's fixed path.
     */
    public String getApiUrl() { return this.getHost() + "/api/services/app/mobility/shipment/EndUnload"; }
    public void doRequest(IHttpHelper httpHelper, final EndUnloadInput inputPara, final IOnProxyDoneListener<EndUnloadOutput> onListener)
    {
        this.doRequest(this.getApiUrl(), httpHelper, inputPara, onListener);
    }

    /**
     * Reply wrapper: success and error come from ResponseBody, and result is the payload passed to
     * the success callback.
     */
    class Body extends ResponseBody
    {
        public EndUnloadOutput result = null;
    }

}
