/*
 * Sends a shipment-creation request as JSON and maps the reply onto listener callbacks. Each
 * doRequest serializes the CreateShipmentInput with the Gson from createGson, posts it through the
 * helper's PostJson, and parses the reply into Body with the same Gson. A set success flag
 * delivers the created-shipment result and cookies. A parse failure, an unsuccessful reply or a
 * transport failure becomes an error callback. The done-style overload additionally marks each
 * error as service or network and calls done() once on every path.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class CreateShipmentApiProxy extends BaseProxy
{
    /**
     * This listener style ends each request with exactly one of Success, ServiceError or NetError
     * and has no separate completion call.
     */
    public void doRequest(String apiUrl, final IHttpHelper helper, final CreateShipmentInput inputDto, final IOnProxyListener<CreateShipmentOutput> onListener)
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
                    // A reply that does not parse as Body is reported as service error -1 with the
                    // parser's message.
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                if(res.success)
                {
                    onListener.Success(res.result, cookies);
                }
                else
                {
                    // If the reply says success is false but has no error object, the listener
                    // still gets -1 and a fixed explanatory text.
                    if(res.error!=null)
                        onListener.ServiceError(res.error.code, res.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int errorCode, String result)
            {
                onListener.NetError(errorCode, result);
            }
        });
    }

    public void doRequest(String apiUrl, final IHttpHelper helper, final CreateShipmentInput inputDto, IOnProxyDoneListener<CreateShipmentOutput> onListener){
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
                    // This early return bypasses the final done() below, so done() is called here
                    // as well.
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

                // Reached after both the success and the service-error branches, so the caller
                // gets exactly one done() per parsed reply.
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
     * Posts to the URL from getApiUrl, built from getHost plus the fixed creation path.
     */
    public void doRequest(final IHttpHelper helper, final CreateShipmentInput inputDto, IOnProxyDoneListener<CreateShipmentOutput> onListener){
        doRequest(getApiUrl(), helper, inputDto, onListener);
    }

    public String getApiUrl(){
        return getHost()+"/api/services/app/mobility/shipment/CreateShipment";
    }

    /**
     * The typed result field lets Gson place CreateShipmentOutput into the inherited reply shape.
     */
    class Body extends ResponseBody
    {
        public CreateShipmentOutput result = null;
    }
}
