/*
 * Requests order payment details by posting the JSON-serialized input and reports the parsed reply
 * to a listener. Each overload builds a Gson with createGson, sends the body with PostJson, and
 * reads the reply into Body; success then decides whether result or error is handed on. getApiUrl
 * appends this endpoint's path to getHost, and the short doRequest overload uses it with the
 * done-listener form.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class DisplayOrderPaymentApiProxy extends BaseProxy {

  /**
   * Gson target for the reply: result carries the payment details, and success and error are
   * inherited from ResponseBody.
   */
  class Body extends ResponseBody
  {
    public DisplayOrderPaymentDetailOutput result = null;
  }

  /**
   * This form reports through Success, ServiceError or NetError and has no done callback.
   */
  public void doRequest( final String url,IHttpHelper http, final DisplayOrderPaymentDetailInput req, final IOnProxyListener< DisplayOrderPaymentDetailOutput> onListener) {

    final Gson gson = createGson();
    String data = gson.toJson(req);

    http.PostJson(url,data,new IHttpHelperListener() {
      @Override
      public void onSuccess(String response, ArrayList<String> cookies)  {
        Body result;
        try
        {
          result = gson.fromJson(response,Body.class);
        }
        catch (Exception ex)
        {
          // Parse failures use code -1 so they can be told apart from codes sent by the server.
          onListener.ServiceError(-1, ex.getMessage());
          return;
        }

        if (result.success) {
          onListener.Success(result.result,cookies);
        }
        else
        {
          // When success is false, the server's error code and message are passed on if present,
          // and otherwise a fixed -1 message is sent.
          if (result.error != null)
            onListener.ServiceError(result.error.code,result.error.message);
          else
          {
            onListener.ServiceError(-1, "success is false and error object is null.");
          }
        }
      }

      @Override
      public void onError(int code, String error) {
        onListener.NetError(code,error);
      }
    });
  }

  /**
   * In this form done follows every reported outcome, so the caller can finish its work in done.
   */
  public void doRequest( final String url,IHttpHelper http, final DisplayOrderPaymentDetailInput req, final IOnProxyDoneListener< DisplayOrderPaymentDetailOutput> onListener) {

    final Gson gson = createGson();
    String data = gson.toJson(req);

    http.PostJson(url,data,new IHttpHelperListener() {
      @Override
      public void onSuccess(String response, ArrayList<String> cookies)  {
        Body result;
        try
        {
          result = gson.fromJson(response,Body.class);
        }
        catch (Exception ex)
        {
          onListener.error(-1, ex.getMessage(),IOnProxyDoneListener.ERR_TYPE_SERVICE);
          // An early return at this point would otherwise skip the closing done call.
          onListener.done();
          return;
        }

        if (result.success) {
          onListener.success(result.result,cookies);
        }
        else
        {
          if (result.error != null)
            onListener.error(result.error.code,result.error.message,IOnProxyDoneListener.ERR_TYPE_SERVICE);
          else
            onListener.error(-1, "success is false and error object is null.",IOnProxyDoneListener.ERR_TYPE_SERVICE);
        }
        onListener.done();
      }

      @Override
      public void onError(int code, String error) {
        // Network errors carry ERR_TYPE_NET, and the other error calls carry ERR_TYPE_SERVICE.
        onListener.error(code,error,IOnProxyDoneListener.ERR_TYPE_NET);
        onListener.done();
      }
    });
  }

  public String getApiUrl()
  {
    return getHost() + "/api/services/app/mobility/orderPayment/DisplayOrderPayment";
  }

  public void doRequest(IHttpHelper http, final DisplayOrderPaymentDetailInput req, final IOnProxyDoneListener< DisplayOrderPaymentDetailOutput> onListener)
  {
    doRequest(getApiUrl(),http,req,onListener);
  }

}
