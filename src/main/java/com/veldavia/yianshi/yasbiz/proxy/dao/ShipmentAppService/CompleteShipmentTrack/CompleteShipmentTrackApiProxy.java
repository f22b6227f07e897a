/*
 * Sends a shipment-track completion request as JSON and turns the reply into listener calls. Each
 * doRequest serializes the input with the Gson from createGson and posts it through the helper's
 * PostJson. The helper's callback parses the reply text into Body with that same Gson. A reply
 * with its success flag set delivers its result and cookies; otherwise the reply's error code and
 * message are reported, or -1 with a fixed message. The done-style listener also tags each error
 * as service or network and gets done() after every outcome.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipmentTrack;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class CompleteShipmentTrackApiProxy extends BaseProxy
{
    /**
     * This listener style has separate ServiceError and NetError callbacks and no completion call,
     * so whichever of Success, ServiceError or NetError fires is the end of the request.
     */
    public void doRequest(String apiUrl, final IHttpHelper helper, final CompleteShipmentTrackInput inputDto, final IOnProxyListener<CompleteShipmentTrackOutput> onListener)
    {
        final Gson gson = createGson();
        helper.PostJson(apiUrl, gson.toJson(inputDto), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> cookies) {
                Body res = null;
                try {
                    res = gson.fromJson(result, Body.class);
                }
                catch (Exception e)
                {
                    // A reply that Gson cannot parse into Body, such as a plain-text error page,
                    // is reported as service error -1 with the parser's message, and no success
                    // call follows.
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                if(res.success)
                {
                    onListener.Success(res.result, cookies);
                }
                else
                {
                    // A reply with success false and no error object still produces a callback (-1
                    // with a fixed text), so the listener is not left without an outcome.
                    if(res.error!=null)
                        onListener.ServiceError(res.error.code, res.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int errorCode, String result)
            {
                // Transport failures pass the helper's own code and text through unchanged.
                onListener.NetError(errorCode, result);
            }
        });
    }

    public void doRequest(String apiUrl, final IHttpHelper helper, final CompleteShipmentTrackInput inputDto, IOnProxyDoneListener<CompleteShipmentTrackOutput> onListener){
        final Gson gson = createGson();
        helper.PostJson(apiUrl, gson.toJson(inputDto), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> cookies) {
                Body res = null;
                try {
                    res = gson.fromJson(result, Body.class);
                }
                catch (Exception e)
                {
                    // 1 marks a service error
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // done() has to be called here, because the return skips the done() at the end
                    // of onSuccess.
                    onListener.done();
                    return;
                }

                if(res.success)
                {
                    onListener.success(res.result, cookies);
                }
                else
                {
                    if(res.error!=null)
                        onListener.error(res.error.code, res.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    else
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                }

                onListener.done();
            }

            @Override
            public void onError(int errorCode, String result)
            {
                // 0 marks a network error
                onListener.error(errorCode, result, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /**
     * Uses the default URL from getApiUrl; only the done-style listener has this shortcut.
     */
    public void doRequest(final IHttpHelper helper, final CompleteShipmentTrackInput inputDto, IOnProxyDoneListener<CompleteShipmentTrackOutput> onListener){
        doRequest(getApiUrl(), helper, inputDto, onListener);
    }

    public String getApiUrl(){
        return getHost()+"/api/services/app/mobility/shipment/CompleteShipmentTrack";
    }

    /**
     * Adds a typed result field to ResponseBody so Gson fills it with CompleteShipmentTrackOutput
     * next to the inherited success and error fields.
     */
    class Body extends ResponseBody
    {
        public CompleteShipmentTrackOutput result = null;
    }
}
