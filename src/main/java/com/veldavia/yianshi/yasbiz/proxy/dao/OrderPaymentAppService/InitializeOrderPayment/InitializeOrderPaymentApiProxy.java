/*
 * Posts a payment initialization request and turns the JSON reply into listener callbacks. Both
 * full overloads serialize the input with the Gson from createGson(), send it through
 * IHttpHelper.PostJson, and parse the reply into Body, whose result holds the
 * InitializeOrderPaymentOutput. A reply with success true reaches the success callback. A failed
 * reply reaches the error callback with the server's code and message, or -1 and a fixed text.
 * Transport failures go to the network-error path, and the done-style overload ends every reply
 * with done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

///
///  文件名：InitializeOrderPaymentApiProxy.java
///  功能描述：
///  
///  1、当前接口所需要的主体请求参数是 [InitializeOrderPaymentInput]。
///
///  调用本接口进行业务数据处理时，请按如下两种方式进行：
///  
///  1、通过实现 IOnProxyListener 进行接口请求。
///  
///  2、通过实现 IOnProxyDoneListener 进行接口请求，请求结束后会回调 done()。
///

public class InitializeOrderPaymentApiProxy  extends BaseProxy  {

    public String getApiUrl()
    {
        return getHost() + "/api/services/app/mobility/orderPayment/InitializeOrderPayment";
    }

     /// 通过 IOnProxyListener 请求接口
     /// <param name="url"></param>
     /// <param name="getData"></param>
     /// <param name="onListener"></param>
     public void doRequest(
             final String url,
             IHttpHelper getData, InitializeOrderPaymentInput data,
             final IOnProxyListener<InitializeOrderPaymentOutput> onListener)
     {
        // A fresh Gson is built per call and captured by the callback, so the request and the
        // reply use the same settings.
        final Gson gson = createGson();

        String postjson = gson.toJson(data);
        getData.PostJson(url, postjson, new IHttpHelperListener() {
            @Override
            public void onSuccess(String data, ArrayList<String> headers)
            {
                Body body;
                try
                {
                    // data is the response text here, shadowing the request parameter; any parse
                    // exception becomes a -1 service error.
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
                    // A failure reply normally carries its own code and message; when the error
                    // object is absent, -1 and a fixed text are reported instead.
                    if(body.error != null)
                    {
                        onListener.ServiceError(body.error.code, body.error.message);
                    }
                    else
                    {
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int code , String message)
            {
                // Network failures skip JSON parsing and pass the helper's code and message
                // straight through.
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
             IHttpHelper getData, InitializeOrderPaymentInput data,
             final IOnProxyDoneListener<InitializeOrderPaymentOutput> onListener)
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
                }
                catch (Exception ex)
                {
                    // The catch block calls done() itself because returning early skips the done()
                    // at the end of onSuccess.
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
                // Reached after success() or error(), so each reply that parses ends with exactly
                // one done() call.
                onListener.done();
            }

            @Override
            public void onError(int code, String message)
            {
                // Tagged ERR_TYPE_NET, whereas each error raised from a reply above is
                // ERR_TYPE_SERVICE.
                onListener.error(code, message, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    /// 使用默认接口地址请求
    /// <param name="getData"></param>
    /// <param name="data"></param>
    /// <param name="listener"></param>
    public void doRequest(IHttpHelper getData, InitializeOrderPaymentInput data,
            IOnProxyDoneListener<InitializeOrderPaymentOutput> listener)
    {
        // Only the done-style listener has a default-URL overload; callers using IOnProxyListener
        // must supply the URL themselves.
        doRequest(getApiUrl(), getData, data, listener);
    }

    /**
     * result stays null when the reply lacks it, and that null is forwarded to the success
     * callback as is.
     */
    class Body extends ResponseBody
    {
       public InitializeOrderPaymentOutput result = null;
    }
        
}
