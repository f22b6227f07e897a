/*
 * Posts a GeProjectWithBetonSiteInput as JSON and maps the reply onto listener callbacks. Each
 * doRequest serialises the input with the Gson from createGson and passes it to the IHttpHelper.
 * In the helper's callback the reply is parsed into the nested Body type and its result is handed
 * on. A true success flag leads to a success callback. Parse failures and false flags become
 * service errors, and helper failures become network errors. The two-argument shortcut targets the
 * mobility map endpoint from getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MapService.GeProjectWithBetonSite;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GeProjectWithBetonSiteApiProxy extends BaseProxy {

    /**
     * 结果通过 IOnProxyListener 回调：Success / ServiceError / NetError
     */
    public void doRequest(String apiUrl, final IHttpHelper httpHelper, final GeProjectWithBetonSiteInput input, final IOnProxyListener<GeProjectWithBetonSiteOutput> onListener) {
        // This Gson is reused inside the callback, so reply parsing follows the same createGson
        // configuration as the request.
        final Gson gson = this.createGson();
        final String postJson = gson.toJson(input);
        httpHelper.PostJson(apiUrl, postJson, new IHttpHelperListener() {
            @Override
            public void onSuccess(String responseString, final ArrayList<String> Cookie_list) {
                Body body = null;
                try {
                    // Every exception from parsing maps to service error -1 with its message,
                    // followed by an immediate return.
                    body = gson.fromJson(responseString, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }
                if (body.success) {
                    // The result goes out together with the cookies the helper collected from the
                    // response.
                    onListener.Success(body.result, Cookie_list);
                } else {
                    if (body.error != null) {
                        // A reply with success false forwards its own error code and message if
                        // present; a missing error object falls back to -1 and a fixed
                        // explanation.
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                onListener.NetError(statusCode, errorMsg);
            }
        });
    }

    /**
     * 结果通过 IOnProxyDoneListener 回调，error 的最后一个参数：1 为服务错误，0 为网络错误；最后调用 done()
     */
    public void doRequest(String apiUrl, final IHttpHelper httpHelper, final GeProjectWithBetonSiteInput input, final IOnProxyDoneListener<GeProjectWithBetonSiteOutput> onListener) {
        final Gson gson = this.createGson();
        final String postJson = gson.toJson(input);
        httpHelper.PostJson(apiUrl, postJson, new IHttpHelperListener() {
            @Override
            public void onSuccess(String responseString, final ArrayList<String> Cookie_list) {
                Body body = null;
                try {
                    body = gson.fromJson(responseString, Body.class);
                } catch (Exception e) {
                    // Calling done right after error keeps the done-last order on the
                    // parse-failure path as well.
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }

                if (body.success) {
                    onListener.success(body.result, Cookie_list);
                } else {
                    if (body.error != null) {
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }

                // Executes after success or either service error, so each parsed reply produces
                // one outcome callback and then one done.
                onListener.done();
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                // Failures from the helper carry its status code and are tagged ERR_TYPE_NET,
                // separate from ERR_TYPE_SERVICE.
                onListener.error(statusCode, errorMsg, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public String getApiUrl(){
        // This endpoint sits under the mobility map path rather than the user path, and it is
        // appended to getHost() with no separator added.
        return  this.getHost() + "/api/services/app/mobility/map/GeProjectWithBetonSite";
    }


    public void doRequest(IHttpHelper httpHelper, GeProjectWithBetonSiteInput input, final IOnProxyDoneListener<GeProjectWithBetonSiteOutput> onListener) {
        // Shortcut for done-style listeners only, using the endpoint from getApiUrl.
        doRequest(this.getApiUrl(), httpHelper, input, onListener);
    }

    /**
     * Gson reads success and error into the ResponseBody part and the typed result into this
     * field, which remains null if the reply omits it.
     */
    class Body extends ResponseBody {
        public GeProjectWithBetonSiteOutput result = null;
    }
}
