/*
 * Posts a GetMyWalletSummaryInput as JSON through the given IHttpHelper and reports the outcome to
 * a listener. The success callback parses the reply into Body: a true success flag delivers result
 * with the cookies, otherwise the reply's error code and message, or a fixed message, are
 * reported. HTTP failures are passed on with their status code, and the done-listener variant also
 * calls done after each of these outcomes.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetMyWalletSummaryApiProxy extends BaseProxy {
    /**
     * Pairs the inherited success and error fields with a typed result, so one Gson pass yields
     * both the flag and the GetMyWalletSummaryOutput.
     */
    class Body extends ResponseBody {
        public GetMyWalletSummaryOutput result = null;
    }

    public void doRequest(String ApiUrl, IHttpHelper httpHelper, final GetMyWalletSummaryInput request, final IOnProxyListener<GetMyWalletSummaryOutput> onListener)
    {
        final Gson gson = createGson();
        String json = gson.toJson(request);
        httpHelper.PostJson(ApiUrl, json , new IHttpHelperListener()
        {
            @Override
            public void onSuccess (String response, ArrayList<String> cookies)
            {
                Body body;
                try {
                    // Malformed JSON makes fromJson throw; the catch reports code -1 with the
                    // exception message and returns, so body is never read.
                    body = gson.fromJson(response, Body.class);
                } catch (Exception e) {
                    onListener.ServiceError(-1, e.getMessage());
                    return;
                }
                // The success flag is checked before error, so a reply with success true is
                // delivered even if it also carries an error object.
                if (body.success)
                    onListener.Success(body.result, cookies);
                else if (body.error != null)
                    onListener.ServiceError(body.error.code, body.error.message);
                else
                    onListener.ServiceError(-1, "success is false and error object is null.");
            }
            @Override
            public void onError (int httpStatusCode, String responseText)
            {
                // Transport failures go to NetError rather than ServiceError, keeping HTTP status
                // codes apart from the service's own error codes.
                onListener.NetError(httpStatusCode, responseText);
            }
        });
    }

    // error の第3引数: 1 = サービスエラー, 0 = 通信エラー
    public void doRequest(String ApiUrl, IHttpHelper httpHelper, final GetMyWalletSummaryInput request, final IOnProxyDoneListener<GetMyWalletSummaryOutput> onListener)
    {
        final Gson gson = createGson();
        String json = gson.toJson(request);
        httpHelper.PostJson(ApiUrl, json , new IHttpHelperListener()
        {
            @Override
            public void onSuccess (String response, ArrayList<String> cookies)
            {
                Body body;
                try {
                    body = gson.fromJson(response, Body.class);
                } catch (Exception e) {
                    // Tagged as a service error, not a network error, because this runs in
                    // onSuccess, after the HTTP exchange itself completed.
                    onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }
                if (body.success)
                    onListener.success(body.result, cookies);
                else if (body.error != null)
                    onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                else
                    onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);

                onListener.done();
            }
            @Override
            public void onError (int httpStatusCode, String responseText)
            {
                onListener.error(httpStatusCode, responseText, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }
    
    public String getApiUrl() {
        // Appends the fixed endpoint path to the host supplied by the base class.
        return getHost() + "/api/services/app/mobility/user/GetMyWalletSummary";
    }
	/**
	 * Resolves the URL with getApiUrl and delegates to the done-listener overload.
	 */
	public void doRequest(IHttpHelper httpHelper, GetMyWalletSummaryInput param,
			IOnProxyDoneListener<GetMyWalletSummaryOutput> onListener) {
        doRequest(getApiUrl(), httpHelper, param, onListener);
	}
}
