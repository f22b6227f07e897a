/*
 * Sends a DeleteShipmentPermissionInput as a JSON POST through an IHttpHelper and turns the reply
 * into listener callbacks. Both full doRequest overloads serialize the input with one Gson from
 * createGson and parse the reply text into the inner Body. They then branch on its success flag:
 * the result goes to the success callback. Otherwise the server's error code and message go to the
 * error callback, or -1 and a fixed text when no error object is present. getApiUrl joins the
 * inherited host with this endpoint's path, and the short overload posts there.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.DeleteShipmentPermission;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class DeleteShipmentPermissionApiProxy extends BaseProxy{
 
    /**
     * Two-callback style: parse failures and server errors both arrive as ServiceError, and
     * transport failures as NetError. No completion call follows either, so any cleanup has to be
     * repeated in each callback.
     */
    public void doRequest(String hostUrl, IHttpHelper httpHelper, final DeleteShipmentPermissionInput inputPara, final IOnProxyListener<DeleteShipmentPermissionOutput> onListener)
    {
        // The anonymous listener captures this Gson, so the request and its reply use one
        // configuration.
        final Gson gson = this.createGson();
        httpHelper.PostJson(hostUrl, gson.toJson(inputPara), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> headers) {
                Body body = new Body();
                // If parsing throws, as on malformed text, the exception message is reported as a
                // service error with code -1 and nothing else is called.
                try {
                    body = gson.fromJson(result, Body.class);
                }catch(Exception e)
                {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }
                // Example: success false with an error whose code is 7 calls ServiceError(7, its
                // message). Success false with no error object calls ServiceError(-1, ...).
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
                onListener.NetError(errorCode, errorMessage);
            }
        });
    }
    /**
     * Done style: every path makes exactly one success or error call, tagged ERR_TYPE_SERVICE or
     * ERR_TYPE_NET, followed by one done call.
     */
    public void doRequest(String hostUrl, IHttpHelper httpHelper, final DeleteShipmentPermissionInput inputPara, final IOnProxyDoneListener<DeleteShipmentPermissionOutput> onListener)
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
                    // Tagged as a service error, not a network one, since the helper did deliver a
                    // reply.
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
                // done() runs here after the success or service-error callback; the parse-exception
                // path above calls it before returning.
                onListener.done();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                onListener.error(errorCode, errorMessage,IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }
    public String getApiUrl() { return this.getHost() + "/api/services/app/mobility/shipment/DeleteShipmentPermission"; }
    /**
     * Short form, offered only for the done listener; it posts to getApiUrl().
     */
    public void doRequest(IHttpHelper httpHelper, final DeleteShipmentPermissionInput inputPara, final IOnProxyDoneListener<DeleteShipmentPermissionOutput> onListener)
    {
        this.doRequest(this.getApiUrl(), httpHelper, inputPara, onListener);
    }

    class Body extends ResponseBody
    {
        public DeleteShipmentPermissionOutput result = null;
    }

}
