/*
 * Calls the GetUserContacts service. A GetUserContactsInput is serialised to JSON with the Gson
 * from createGson and POSTed through the caller's IHttpHelper. The reply text is parsed into the
 * nested Body, whose success flag decides between passing on the typed result and reporting an
 * error. IOnProxyListener callers get separate Success, ServiceError and NetError calls.
 * IOnProxyDoneListener callers get success or a type-tagged error, always followed by done.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUserContacts;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

/**
 * GetUserContacts代理类
 */
public class GetUserContactsApiProxy extends BaseProxy {

    /**
     * Nothing is returned; the outcome reaches onListener only through the callback handed to
     * PostJson, and this listener style has no done signal. Parse failures and success=false
     * replies both go to ServiceError, while transport failures go to NetError.
     */
    public void doRequest(String url, IHttpHelper httpHelper, GetUserContactsInput input, final IOnProxyListener<GetUserContactsOutput> onListener) {
        // The callback captures this Gson instance, so the request and the reply are handled with
        // the same createGson settings.
        final Gson gson = createGson();
        String json = gson.toJson(input);
        httpHelper.PostJson(url, json, new IHttpHelperListener() {
            @Override
            public void onSuccess(String responseString, ArrayList<String> cookies) {
                Body body;
                try {
                    body = gson.fromJson(responseString, Body.class);
                } catch(Exception ex) {
                    // A reply Gson cannot parse is reported as a service error with code -1 and
                    // the exception text, and no other callback follows for that reply.
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }

                // When true, the result and the response cookies go on; when false, the server's
                // error code and message are reported.
                if(body.success) {
                    onListener.Success(body.result, cookies);
                } else {
                    if(body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    } else {
                        // When success is false but there is no error object, code -1 and a fixed
                        // message are sent so the listener still learns of the failure.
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
     * Follows the same flow as the IOnProxyListener overload, but each failure becomes error
     * tagged ERR_TYPE_SERVICE or ERR_TYPE_NET. Every branch shown here ends with exactly one done
     * call.
     */
    public void doRequest(String url, IHttpHelper httpHelper, GetUserContactsInput input
        , final IOnProxyDoneListener<GetUserContactsOutput> onListener) {
        final Gson gson = createGson();
        String json = gson.toJson(input);
        httpHelper.PostJson(url, json, new IHttpHelperListener() {
            @Override
            public void onSuccess(String responseString, ArrayList<String> cookies) {
                Body body;
                try {
                    body = gson.fromJson(responseString, Body.class);
                } catch(Exception ex) {
                    onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // done is called before the early return so a parse failure still ends with
                    // done.
                    onListener.done();
                    return;
                }

                if(body.success) {
                    onListener.success(body.result, cookies);
                } else {
                    if(body.error != null) {
                        onListener.error(body.error.code, body.error.message
                            , IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    } else {
                        onListener.error(-1, "success is false and error object is null."
                            , IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                // Reached after both the success branch and the server-error branches, so done
                // follows either one.
                onListener.done();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Transport failures carry ERR_TYPE_NET, which sets them apart from server and
                // parse errors tagged ERR_TYPE_SERVICE.
                onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public void doRequest(IHttpHelper httpHelper, GetUserContactsInput model
            , IOnProxyDoneListener<GetUserContactsOutput> onListener) {
        // Shortcut that targets the fixed endpoint from getApiUrl and takes only the done-style
        // listener.
        doRequest(getApiUrl(), httpHelper, model, onListener);
    }

    public String getApiUrl(){
        // For a host value h from getHost, the result is h followed by
        // /api/services/app/user/GetUserContacts.
        return getHost() + "/api/services/app/user/GetUserContacts";
    }

    /**
     * Reply envelope: success and error are inherited from ResponseBody, and result holds the
     * typed payload, which stays null when the reply has no result.
     */
    class Body extends ResponseBody{
        public GetUserContactsOutput result = null;
    }
}
