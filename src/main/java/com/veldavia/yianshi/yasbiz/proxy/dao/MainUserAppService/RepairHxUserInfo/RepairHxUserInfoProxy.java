/*
 * Posts the input as JSON to the RepairHxUserInfo path and turns the reply into listener
 * callbacks. The reply text is parsed into the nested Body envelope, whose success flag picks
 * either the typed result or the envelope's error. One overload reports through Success,
 * ServiceError and NetError. The other tags each error with a type and ends every outcome with
 * done(), and the two-argument form fills in the URL from getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.RepairHxUserInfo;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class RepairHxUserInfoProxy extends BaseProxy {

    /**
     * Each helper callback leads to exactly one of Success, ServiceError or NetError, and there is
     * no completion call, so those three are the only end signals.
     */
    public void doRequest(String url, IHttpHelper helper, RepairHxUserInfoInput input, final IOnProxyListener<RepairHxUserOutput> onListener) {
        // Final so the anonymous listener can parse the reply with the same Gson that serialized
        // the request.
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String jsonString, ArrayList<String> headerList) {
                // jsonstring into an entity object
                Body body = null;
                // Reply text that does not parse is reported as a service error with code -1 and
                // the exception message, because the transport itself succeeded.
                try {
                    body = gson.fromJson(jsonString, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }

                if (body.success) {
                    onListener.Success(body.result, headerList);
                } else {
                    // When the server reports failure without an error object, code -1 and a fixed
                    // message stand in so the listener still gets a reason.
                    if (body.error != null)
                        onListener.ServiceError(body.error.code, body.error.message);
                    else
                        onListener.ServiceError(-1, "success is false and error object is null.");
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                onListener.NetError(errorNo, strMsg);
            }

        });
    }

    public void doRequest(String url, IHttpHelper helper, RepairHxUserInfoInput input, final IOnProxyDoneListener<RepairHxUserOutput> onListener) {
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(input), new IHttpHelperListener() {

            @Override
            public void onSuccess(String jsonString, ArrayList<String> headerList) {
                // jsonstring into an entity object
                Body body = null;
                try {
                    body = gson.fromJson(jsonString, Body.class);
                } catch (Exception e) {
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE); // service error
                    // Needed here because the return skips the done() call at the end of this
                    // method.
                    onListener.done();
                    return;
                }

                if (body.success) {
                    onListener.success(body.result, headerList);
                } else {
                    if (body.error != null)
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE); // service error
                    else
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE); // service error
                }

                // done() follows whichever callback ran for a parsed reply; the parse-failure path
                // calls done() itself before returning.
                onListener.done();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                onListener.error(errorNo, strMsg, IOnProxyDoneListener.ERR_TYPE_NET); // neterror
                // Without this, a transport failure would leave the listener without its
                // completion call.
                onListener.done();
            }

        });
    }

    /**
     * The fixed path is appended directly to getHost(), so a host ending in a slash would give a
     * double slash.
     */
    public String getApiUrl() {
        return getHost() + "/api/services/app/user/RepairHxUserInfo";
    }

    /**
     * Since listener is typed as IOnProxyDoneListener, this call resolves to the done-style
     * overload.
     */
    public void doRequest(IHttpHelper helper, RepairHxUserInfoInput input, IOnProxyDoneListener<RepairHxUserOutput> listener) {
        doRequest(getApiUrl(), helper, input, listener);
    }


    // response envelope whose result is parsed into the typed output
    class Body extends ResponseBody {
        /**
         * Stays null when the reply has no result field, so success can deliver null.
         */
        public RepairHxUserOutput result = null;
    }
}
