/*
 * Sends one create-shipment-location call as a JSON POST and turns the reply into listener
 * callbacks. Each doRequest serializes the input with the Gson from createGson, posts it through
 * IHttpHelper.PostJson, and parses the reply text into the nested Body envelope. A reply with
 * success set hands its result to the listener. Otherwise the server's error code and message, or
 * -1 with a fixed message, go out as a service error, and failures reported through onError go out
 * as network errors.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class CreateShipmentLocationApiProxy extends BaseProxy
{
    /**
     * Each reply handled here ends in exactly one of Success, ServiceError or NetError, and no
     * completion callback follows.
     */
    public void doRequest(final String url, final IHttpHelper http, CreateShipmentLocationInput doRequestDto
            , final IOnProxyListener<CreateShipmentLocationOutput> onListener) {
        // One Gson instance both writes the request and reads the reply, so both use the same
        // createGson settings.
        final Gson gson = createGson();
        http.PostJson(url, gson.toJson(doRequestDto), new IHttpHelperListener() {
            @Override
            public void onSuccess(String body, ArrayList
                    <String> errorMessages) {
                Body result;
                try {
                    result = gson.fromJson(body, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }
                // success and error come from ResponseBody; on success, result is passed even if
                // null, along with the helper's errorMessages.
                if (result.success) {
                    onListener.Success(result.result, errorMessages);
                }
                else if (result.error != null)
                {
                    onListener.ServiceError(result.error.code, result.error.message);
                }
                else  {
                    onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int code, String message) {
                onListener.NetError(code, message);
            }
        });
    }

    /**
     * Done-listener form: errors are tagged ERR_TYPE_SERVICE or ERR_TYPE_NET, and done is called
     * once on every path.
     */
    public void doRequest(final String url, final IHttpHelper http, CreateShipmentLocationInput doRequestDto
            , final IOnProxyDoneListener<CreateShipmentLocationOutput> onListener) {
        final Gson gson = createGson();
        http.PostJson(url, gson.toJson(doRequestDto), new IHttpHelperListener() {
            @Override
            public void onSuccess(String body, ArrayList
                    <String> errorMessages) {
                Body result;
                try {
                    result = gson.fromJson(body, Body.class);
                } catch (Exception e) {
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // done must precede this early return, because the final done call in
                    // onSuccess is skipped here.
                    onListener.done();
                    return;
                }
                if (result.success) {
                    onListener.success(result.result, errorMessages);
                }
                else if (result.error != null)
                {
                    onListener.error(result.error.code, result.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                }
                else  {
                    onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                }
                onListener.done();
            }

            @Override
            public void onError(int code, String message) {
                // Transport failures keep the helper's own code and message.
                onListener.error(code, message, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /**
     * The path is appended directly to getHost, so a host ending in a slash gives a doubled slash.
     */
    public String getApiUrl() {
        return this.getHost() + "/api/services/app/mobility/shipment/CreateShipmentLocation";
    }

    /**
     * Only the done-listener form has this overload; IOnProxyListener callers must pass a URL
     * themselves.
     */
    public void doRequest(IHttpHelper http, CreateShipmentLocationInput dto, IOnProxyDoneListener<CreateShipmentLocationOutput> listener) {
        this.doRequest(getApiUrl(), http, dto, listener);
    }

    // Response envelope carrying the typed result.
    class Body extends ResponseBody  {
        
        /**
         * Stays null when the reply carries no result field.
         */
        public CreateShipmentLocationOutput result = null;
    }
}
