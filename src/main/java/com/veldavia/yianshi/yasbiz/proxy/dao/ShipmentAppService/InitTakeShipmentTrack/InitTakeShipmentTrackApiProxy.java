/*
 * Calls an endpoint that takes no parameters, posting an empty string as the body, and converts
 * the JSON reply into an InitTakeShipmentTrackOutput. Each doRequest hands the URL and body to the
 * IHttpHelper. In the helper's callback it parses the reply with Gson into the nested Body, whose
 * success flag decides whether the listener receives the result or an error. The IOnProxyListener
 * overload splits errors into ServiceError and NetError. The IOnProxyDoneListener overload passes
 * a type constant with each error and finishes every outcome with done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class InitTakeShipmentTrackApiProxy extends BaseProxy {

  /**
   * Callers get Success with the result and cookies. ServiceError brings code -1 for an unreadable
   * reply or a rejection lacking an error object, and the server's code and message otherwise.
   * NetError reports a transport failure.
   */
  public void doRequest(
      String postUrl,
      IHttpHelper httpHelper,
      final IOnProxyListener<InitTakeShipmentTrackOutput> onListener) {

    // The Gson is created before the request and captured by the callback, so parsing uses the
    // configuration from createGson.
    final Gson gson = createGson();
    // This endpoint takes no input, so an empty string rather than a JSON document is posted.
    String postBody = "";
    httpHelper.PostJson(
        postUrl,
        postBody,
        new IHttpHelperListener() {
          @Override
          public void onSuccess(
              String responseBody,
              ArrayList<String> cookies) {

            Body body = null;
            try{
              body = gson.fromJson(responseBody, Body.class);
            }catch(Exception ex){
              onListener.ServiceError(-1,ex.getMessage());
              return;
            }
            if ( body.success ){
              onListener.Success(body.result, cookies);
            }else{
              if ( body.error != null) {
                onListener.ServiceError(body.error.code, body.error.message);
              }
              else{
                onListener.ServiceError(-1,"success is false and error object is null.");
              }
            }
          }
          @Override
          public void onError(int netStatus,String errorMessage) {
            onListener.NetError(netStatus,errorMessage);
          }
        }
    );
  }

  /**
   * This variant suits listeners that need one completion signal: service problems carry
   * ERR_TYPE_SERVICE and transport problems ERR_TYPE_NET.
   */
  public void doRequest(
      String postUrl,
      IHttpHelper httpHelper,
      final IOnProxyDoneListener<InitTakeShipmentTrackOutput> onListener) {
    //配置 Gson

    final Gson gson = createGson();
    String postBody = "";
    httpHelper.PostJson(
        postUrl,
        postBody,
        new IHttpHelperListener() {
          @Override
          public void onSuccess(
              String responseBody,
              ArrayList<String> cookies) {

            Body body = null;
            try{
              body = gson.fromJson(responseBody, Body.class);
            }catch(Exception ex){
              // A parse failure has no server code, so -1 and the exception text are reported as a
              // service error.
              onListener.error(-1,ex.getMessage(),IOnProxyDoneListener.ERR_TYPE_SERVICE);
              onListener.done();
              return;
            }
            if ( body.success ){
              onListener.success(body.result, cookies);
            }else{
              if ( body.error != null) {
                onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
              }
              else{
                onListener.error(-1,"success is false and error object is null.",IOnProxyDoneListener.ERR_TYPE_SERVICE);
              }
            }
            // This is reached after success and after service errors; the parse-failure path
            // calls done before it returns.
            onListener.done();
          }
          @Override
          public void onError(int netStatus,String errorMessage) {
            // The helper's netStatus is passed through as the error code.
            onListener.error(netStatus, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
            onListener.done();
          }
        }
    );
  }

  public String getApiUrl() {
    // The endpoint is the host from BaseProxy with this endpoint's fixed path appended.
    String postUrl = this.getHost() + "/api/services/app/mobility/shipment/InitTakeShipmentTrack";
    return  postUrl;
  }

  /**
   * This convenience form posts to getApiUrl(), so callers need not build the URL.
   */
  public void doRequest(
      IHttpHelper httpHelper,
      final IOnProxyDoneListener<InitTakeShipmentTrackOutput> onListener) {

    doRequest(getApiUrl(), httpHelper, onListener);
  }

  /**
   * The reply envelope takes success and error from ResponseBody, and result holds the payload
   * given to the success callbacks.
   */
  class Body extends ResponseBody {
    public InitTakeShipmentTrackOutput result = null;
  }

}
