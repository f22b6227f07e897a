/*
 * Posts an UpdateOrderCoordinateInput as JSON to the order coordinate endpoint and turns the reply
 * into listener calls. Each doRequest serialises the input with the Gson from createGson and hands
 * it to IHttpHelper.PostJson. In the helper's onSuccess it parses the text into the nested Body: a
 * true success passes body.result and the cookies on, and otherwise the server's error code and
 * message, or -1 with a fixed message, are reported. Transport failures from onError go out as
 * network errors. The done-listener variant also calls done() after each outcome, so callers can
 * use it as a completion signal.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrderCoordinate;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class UpdateOrderCoordinateApiProxy extends BaseProxy {

    /**
     Use callback to get Api result
     **/
    public void doRequest(String url, IHttpHelper helper, UpdateOrderCoordinateInput input, final IOnProxyListener<UpdateOrderCoordinateOutput> onListener) {
        // The same Gson instance is captured for the response, so request and reply both use the
        // settings from createGson.
        final Gson gson = this.createGson();
        String strData = gson.toJson(input);
        helper.PostJson(url, strData, new IHttpHelperListener() {
            public void onSuccess(String responseText, ArrayList<String> cookies) {
                Body body;
                try{
                    // A parse failure is reported as a service error with code -1 and the
                    // exception message, not as a network error.
                    body = gson.fromJson(responseText, Body.class);
                }
                catch(Exception exp){
                    onListener.ServiceError(-1, exp.getMessage());
                    return;
                }
                if (body.success) {
                    onListener.Success(body.result, cookies);
                } else {
                    // When success is false, the server's error object supplies the code and
                    // message; if it is absent, -1 and a fixed text are sent instead.
                    if (body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            // Transport failures reach NetError with the helper's own code and text, without any
            // parsing.
            public void onError(int errorCode, String errorText) {
                onListener.NetError(errorCode, errorText);
            }
        });
    }

    /**
     Use DoneListener to get Api result
     **/
    public void doRequest(String url, IHttpHelper helper, UpdateOrderCoordinateInput input, final IOnProxyDoneListener<UpdateOrderCoordinateOutput> onListener) {
        final Gson gson = this.createGson();
        String strData = gson.toJson(input);
        helper.PostJson(url, strData, new IHttpHelperListener() {
            public void onSuccess(String responseText, ArrayList<String> cookies) {
                Body body;
                try{
                    body = gson.fromJson(responseText, Body.class);
                }
                catch(Exception exp){
                    onListener.error(-1, exp.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // done() is called here because the early return skips the done() at the end
                    // of onSuccess.
                    onListener.done();
                    return;
                }
                if (body.success) {
                    onListener.success(body.result, cookies);
                } else {
                    if (body.error != null) {
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                // Reached after a success or either service-error branch, so every parsed response
                // ends with one done().
                onListener.done();
            }

            public void onError(int errorCode, String errorText) {
                // Network errors are tagged ERR_TYPE_NET, so a done-listener can tell them apart
                // from the ERR_TYPE_SERVICE failures above.
                onListener.error(errorCode, errorText, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /**
    get API URL
    **/
    public String getApiUrl() {
        // The path is appended directly to getHost() with no separator added, so the host value
        // decides whether the joined URL is well formed.
        return this.getHost() + "/api/services/app/mobility/order/UpdateOrderCoordinate";
    }

    /**
     use listener to get Api result
     **/
    public void doRequest(IHttpHelper helper, UpdateOrderCoordinateInput input, final IOnProxyDoneListener<UpdateOrderCoordinateOutput> listener) {
        // Only the done-listener form has this URL-free shortcut; callers of the IOnProxyListener
        // form must pass the URL themselves.
        this.doRequest(getApiUrl(), helper, input, listener);
    }


    /**
     * Adds the typed result field to ResponseBody, whose success and error fields drive the
     * branches above; result stays null unless the JSON carries it.
     */
    class Body extends ResponseBody {
        public UpdateOrderCoordinateOutput result = null;
    }
}
