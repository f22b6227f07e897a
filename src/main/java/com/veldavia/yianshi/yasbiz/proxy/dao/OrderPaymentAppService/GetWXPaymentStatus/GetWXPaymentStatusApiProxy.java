/*
 * Posts a payment-status query for one order payment and turns the JSON reply into listener
 * callbacks. Each doRequest overload serializes the input with the Gson from createGson() and
 * sends it through IHttpHelper.PostJson. It then parses the reply into Body, whose result holds
 * the WXPaymentStatusOutput. A reply with success true goes to the success callback; otherwise the
 * server's error code and message, or -1 with a fixed text, go to the error callback, and
 * transport failures go to the network-error callback. The two-argument overload uses getApiUrl()
 * and takes only the done-style listener.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetWXPaymentStatus;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

///
///  文件名：GetWXPaymentStatusApiProxy.java
///  功能描述：
///  
///  1、当前接口所需要的主体请求参数是 [WXPaymentStatusInput]。
///
///  调用本接口进行业务数据处理时，请按如下两种方式进行：
///  
///  1、通过实现 IOnProxyListener 进行接口请求。
///  
///  2、通过实现 IOnProxyDoneListener 进行接口请求，请求结束后会回调 done()。
///

public class GetWXPaymentStatusApiProxy  extends BaseProxy  {

    public String getApiUrl()
    {
        // The path is appended to getHost(), so the full URL depends on the host BaseProxy returns
        // at call time.
        return getHost() + "/api/services/app/mobility/orderPayment/GetWXPaymentStatus";
    }

     /// 通过 IOnProxyListener 请求接口
     /// <param name="url"></param>
     /// <param name="getData"></param>
     /// <param name="onListener"></param>
     public void doRequest(
             final String url,
             IHttpHelper getData, WXPaymentStatusInput data,
             final IOnProxyListener<WXPaymentStatusOutput> onListener)
     {
        final Gson gson = createGson();

        String postjson = gson.toJson(data);
        getData.PostJson(url, postjson, new IHttpHelperListener() {
            @Override
            public void onSuccess(String data, ArrayList<String> headers)
            {
                Body body;
                try
                {
                    // Here data is the response text, which shadows the request parameter of the
                    // same name; any parse exception is reported as a service error with code -1.
                    body = gson.fromJson(data, Body.class);
                }
                catch (Exception ex)
                {
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }

                if(body.success)
                {
                    onListener.Success(body.result, headers);
                }
                else
                {
                    if(body.error != null)
                    {
                        onListener.ServiceError(body.error.code, body.error.message);
                    }
                    else
                    {
                        // -1 is used both for unparseable replies and for failure replies without
                        // an error object, so callers cannot tell these two apart by code alone.
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int code , String message)
            {
                onListener.NetError(code, message);
            }
        });
    }

     /// 通过 IOnProxyDoneListener 请求接口
     /// <param name="url"></param>
     /// <param name="getData"></param>
     /// <param name="onListener"></param>
     public void doRequest(
             final String url,
             IHttpHelper getData, WXPaymentStatusInput data,
             final IOnProxyDoneListener<WXPaymentStatusOutput> onListener)
     {
        final Gson gson = createGson();

        String postjson = gson.toJson(data);

        getData.PostJson(url, postjson, new IHttpHelperListener() {
            @Override
            public void onSuccess(String data, ArrayList<String> headers)
            {
                Body body;
                try
                {
                    body = gson.fromJson(data, Body.class);
                    // Gson returns null for empty input instead of throwing, so this turns an
                    // empty reply into the same -1 service error as malformed JSON.
                    if (body == null)
                    {
                        throw new IllegalStateException("response body is empty.");
                    }
                }
                catch (Exception ex)
                {
                    // The catch block must call done() itself before returning, because returning
                    // early skips the done() at the end of onSuccess.
                    onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }

                if(body.success)
                {
                    onListener.success(body.result, headers);
                }
                else
                {
                    if(body.error != null)
                    {
                        onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                    else
                    {
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }
                // Each path through this listener ends with exactly one done() call after success
                // or error, so done() marks the end of the request whatever the outcome.
                onListener.done();
            }

            @Override
            public void onError(int code, String message)
            {
                // Transport failures keep the helper's own code and message and are tagged
                // ERR_TYPE_NET, so they can be told apart from server-side errors.
                onListener.error(code, message, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /// 使用默认接口地址请求
    /// <param name="getData"></param>
    /// <param name="data"></param>
    /// <param name="listener"></param>
    public void doRequest(IHttpHelper getData, WXPaymentStatusInput data,
            IOnProxyDoneListener<WXPaymentStatusOutput> listener)
    {
        doRequest(getApiUrl(), getData, data, listener);
    }

    /**
     * result stays null when the reply has no result, and that null is passed to the success
     * callback unchanged.
     */
    class Body extends ResponseBody
    {
       public WXPaymentStatusOutput result = null;
    }
        
}
