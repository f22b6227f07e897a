/*
 * Sends an InitSiteServiceInput as JSON by POST and delivers the reply, parsed into an
 * InitSiteServiceOutput, to a listener. Each doRequest serializes the input with the Gson from
 * createGson and hands it to the IHttpHelper. In the helper's callback it parses the reply into
 * the nested Body, sends a true success flag to the listener's success method and anything else to
 * its error path. One overload reports through IOnProxyListener's three callbacks. The other
 * reports through IOnProxyDoneListener, tags each error as service or network, and ends each
 * outcome with done().
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitSiteService;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class InitSiteServiceApiProxy extends BaseProxy {

  /**
   * Callers get Success with the parsed result and the reply's cookies. ServiceError covers an
   * unparseable reply or a false success flag, and NetError covers a failed HTTP call.
   */
  public void doRequest(
      String postUrl,
      IHttpHelper httpHelper,
      InitSiteServiceInput input,
      final IOnProxyListener<InitSiteServiceOutput> onListener) {

    // One Gson instance both serializes the request and, captured by the callback, parses the
    // reply, so both directions share one configuration.
    final Gson gson = createGson();
    String postBody = gson.toJson(input);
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
              // A reply Gson cannot parse has no server code, so it is reported as a service error
              // with code -1 and the exception message.
              onListener.ServiceError(-1,ex.getMessage());
              return;
            }
            if ( body.success ){
              onListener.Success(body.result, cookies);
            }else{
              // When success is false and no error object came back, code -1 and a fixed message
              // are sent so the caller still receives an error.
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
   * The flow matches the overload above, but each error carries ERR_TYPE_SERVICE or ERR_TYPE_NET,
   * so one error callback can tell a server rejection from a transport failure.
   */
  public void doRequest(
      String postUrl,
      IHttpHelper httpHelper,
      InitSiteServiceInput input,
      final IOnProxyDoneListener<InitSiteServiceOutput> onListener) {
    //配置 Gson

    final Gson gson = createGson();
    String postBody = gson.toJson(input);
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
            // This runs after both the success and service-error branches; the parse-failure
            // path above calls done() itself before returning.
            onListener.done();
          }
          @Override
          public void onError(int netStatus,String errorMessage) {
            // The helper's netStatus becomes the error code unchanged.
            onListener.error(netStatus, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
            onListener.done();
          }
        }
    );
  }

  public String getApiUrl() {
    // The endpoint is the host from BaseProxy with this service's fixed path appended.
    String postUrl = this.getHost() + "/api/services/app/mobility/shipment/InitSiteService";
    return  postUrl;
  }

  /**
   * This shortcut posts to getApiUrl(); in this class only the done-listener form has one.
   */
  public void doRequest(
      IHttpHelper httpHelper,
      InitSiteServiceInput input,
      final IOnProxyDoneListener<InitSiteServiceOutput> onListener) {

    doRequest(getApiUrl(), httpHelper, input, onListener);
  }

  /**
   * The reply envelope takes success and error from ResponseBody, and result receives the payload
   * passed to the success callbacks.
   */
  class Body extends ResponseBody {
    public InitSiteServiceOutput result = null;
  }

}
