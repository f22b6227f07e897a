/*
 * Sends an UpdateOrderShipAddressInput as JSON to the ship-address endpoint and reports the
 * outcome through a listener. Each doRequest serialises the input with createGson, posts it
 * through IHttpHelper.PostJson, and in onSuccess parses the reply into Body. A true success
 * forwards body.result with the cookies, and otherwise the server's error or -1 with a fixed
 * message is reported. Transport failures from onError surface as network errors. The
 * done-listener form ends every path with done(), so callers get one final signal whatever
 * happens.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrderShipAddress;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class UpdateOrderShipAddressApiProxy extends BaseProxy {

    /**
     Use callback to get Api result
     **/
    public void doRequest(String url, IHttpHelper helper, UpdateOrderShipAddressInput input, final IOnProxyListener<UpdateOrderShipAddressOutput> onListener) {
        // Kept final so the anonymous listener can reuse it to parse the reply with the same
        // settings used to build the request.
        final Gson gson = this.createGson();
        String strData = gson.toJson(input);
        helper.PostJson(url, strData, new IHttpHelperListener() {
            public void onSuccess(String responseText, ArrayList<String> cookies) {
                Body body;
                try{
                    // A reply that cannot be parsed becomes a service error with code -1 and the
                    // exception text, not a network error.
                    body = gson.fromJson(responseText, Body.class);
                }
                catch(Exception exp){
                    onListener.ServiceError(-1, exp.getMessage());
                    return;
                }
                if (body.success) {
                    onListener.Success(body.result, cookies);
                } else {
                    // A false success with an error object forwards its code and message; without
                    // one, -1 and a fixed explanation are used.
                    if (body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            // Network-level failures skip parsing and go straight to NetError with the helper's
            // code and text.
            public void onError(int errorCode, String errorText) {
                onListener.NetError(errorCode, errorText);
            }
        });
    }

    /**
     Use DoneListener to get Api result
     **/
    public void doRequest(String url, IHttpHelper helper, UpdateOrderShipAddressInput input, final IOnProxyDoneListener<UpdateOrderShipAddressOutput> onListener) {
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
                    // Needed because the return below bypasses the done() call that closes the
                    // normal path.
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
                // Runs after the success branch and both service-error branches, so each parsed
                // reply ends with one done().
                onListener.done();
            }

            public void onError(int errorCode, String errorText) {
                // ERR_TYPE_NET distinguishes transport failures from the ERR_TYPE_SERVICE errors
                // raised while handling a response.
                onListener.error(errorCode, errorText, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /**
    get API URL
    **/
    public String getApiUrl() {
        // getHost() and the fixed path are joined by plain concatenation, with no slash inserted
        // or removed.
        return this.getHost() + "/api/services/app/mobility/order/UpdateOrderShipAddress";
    }

    /**
     use listener to get Api result
     **/
    public void doRequest(IHttpHelper helper, UpdateOrderShipAddressInput input, final IOnProxyDoneListener<UpdateOrderShipAddressOutput> listener) {
        // Convenience overload that fills in getApiUrl(); it exists only for the done-listener
        // style.
        this.doRequest(getApiUrl(), helper, input, listener);
    }


    /**
     * Extends ResponseBody with the typed result read on success; success and error come from the
     * base class.
     */
    class Body extends ResponseBody {
        public UpdateOrderShipAddressOutput result = null;
    }
}
