/*
 * Posts a finished-orders request as JSON and delivers the decoded order list through listener
 * callbacks. Both full doRequest overloads serialize the GetOrderListInput with a Gson from
 * createGson and send it via PostJson. In onSuccess they parse the reply into the inner Body,
 * whose success flag decides between passing result and headers on or reporting the service error.
 * Network failures from the helper are reported separately from parse or service failures, which
 * use -1 when no code exists. The IOnProxyDoneListener variant calls done after its outcome, and
 * the three-argument overload posts to getApiUrl.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetFinishedOrders;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetFinishedOrdersApiProxy
    extends BaseProxy {

    /**
     * 使用IOnProxyListener的回调方法
     */
    public void doRequest(String baseUrl,
                          IHttpHelper httpHelper,
                          GetOrderListInput dataObj,
                          final IOnProxyListener<GetOrderListOutput> onListener) {

        // The same Gson serializes the input and, captured by the listener, parses the reply, so
        // both use one configuration.
        final Gson gson = createGson();
        httpHelper.PostJson(baseUrl, gson.toJson(dataObj), new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonBody, ArrayList<String> headers) {
                Body body = null;
                try {
                    body = gson.fromJson(jsonBody, Body.class);
                }
                catch (Exception ex) {
                    //出现json解析的错误
                    onListener.ServiceError(-1, ex.getMessage());
                    // Return so a parse failure produces only this single ServiceError call.
                    return;
                }
                // Gson yields null rather than throwing for an empty reply body, so this check
                // turns that case into a service error instead of a failure at body.success.
                if (body == null) {
                    onListener.ServiceError(-1, "response body is empty.");
                    return;
                }

                //使用 json body 中带的 success code 判断；
                if (body.success) {
                    // result may be null when the reply carries no result member; the listener
                    // receives it as is.
                    onListener.Success(body.result, headers);
                }
                else {
                    if (body.error != null) {
                        onListener.ServiceError(body.error.code, body.error.message);
                    }
                    else {
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Helper-level failures go to NetError, separate from the ServiceError cases
                // above.
                onListener.NetError(errorCode, errorMessage);

            }
        });

    }


    /**
     * 使用IOnProxyDoneListener的回调，结束时调用done
     */
    public void doRequest(String baseUrl,
                          IHttpHelper httpHelper,
                          GetOrderListInput dataObj,
                          final IOnProxyDoneListener<GetOrderListOutput> onListener) {

        final Gson gson = createGson();
        httpHelper.PostJson(baseUrl, gson.toJson(dataObj), new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonBody, ArrayList<String> headers) {
                Body body = null;
                try {
                    body = gson.fromJson(jsonBody, Body.class);
                }
                catch (Exception ex) {
                    //出现json解析的错误
                    onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    // done must be called here since the return skips the done at the end of
                    // onSuccess.
                    onListener.done();
                    return;
                }

                //使用 json body 中带的 success code 判断；
                if (body.success) {
                    onListener.success(body.result, headers);
                }
                else {
                    if (body.error != null) {
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                    else {
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }

                // Runs after either success or a service error, so done comes after the outcome
                // call.
                onListener.done();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // ERR_TYPE_NET marks a transport failure, as opposed to the ERR_TYPE_SERVICE
                // reports from reply handling.
                onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });

    }


    public String getApiUrl() {
        // The endpoint path is appended directly to getHost, so the host value needs no trailing
        // slash.
        return this.getHost() + "/api/services/app/mobility/order/GetFinishedOrders";
    }

    /**
     * 使用默认接口地址的请求
     */
    public void doRequest(IHttpHelper httpHelper,
                          GetOrderListInput dataObj,
                          final IOnProxyDoneListener<GetOrderListOutput> onListener) {
        // Delegates to the done-listener overload with the default endpoint from getApiUrl.
        this.doRequest( this.getApiUrl(), httpHelper, dataObj, onListener);
    }

    //定义请求会返回的类型
    class Body extends ResponseBody {
        /**
         * Holds the decoded GetOrderListOutput; the null default remains when the reply omits
         * result.
         */
        public GetOrderListOutput result = null;
    }
}
