/*
 * Sends an InitCompleteShipmentTrack request as a JSON POST and maps the reply onto listener
 * callbacks. Both explicit-URL doRequest overloads serialize the input with createGson's Gson,
 * post it via the supplied IHttpHelper, and parse the reply into the nested Body, whose result
 * holds the output. One overload drives Success, ServiceError and NetError on an IOnProxyListener.
 * The other drives success or a typed error on an IOnProxyDoneListener, always followed by done.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCompleteShipmentTrack;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class InitCompleteShipmentTrackApiProxy extends BaseProxy{
  public void doRequest(String apiUrl, IHttpHelper httpHelper, InitCompleteShipmentTrackInput input, final IOnProxyListener<InitCompleteShipmentTrackOutput> onListener) {
    final Gson gson = createGson();
    httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
      @Override
      public void onSuccess(String response, ArrayList<String> cookies) {
        Body body;
        try{
          // A parse exception becomes a service error with code -1. Returning at once avoids
          // reading the unassigned body.
          body = gson.fromJson(response, Body.class);
        }
        catch(Exception e) {
          onListener.ServiceError(-1, e.getMessage());
          return;
        }
          
        // When success is false and the error object is missing, the listener still hears about
        // it, with code -1 and a fixed message.
        if (body.success)
          onListener.Success(body.result, cookies);
        else {
          if (body.error != null) 
            onListener.ServiceError(body.error.code, body.error.message);
          else
            onListener.ServiceError(-1, "success is false and error object is null.");
        }
      }
      
      @Override
      public void onError(int code, String description) {
        // The helper's network code and description are forwarded untouched.
        onListener.NetError(code, description);
      }
    });
  }
  
  public void doRequest(String apiUrl, IHttpHelper httpHelper, InitCompleteShipmentTrackInput input, final IOnProxyDoneListener<InitCompleteShipmentTrackOutput> onListener) {
    final Gson gson = createGson();
    httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
      @Override
      public void onSuccess(String response, ArrayList<String> cookies) {
        Body body;
        try{
          body = gson.fromJson(response, Body.class);
        }
        catch(Exception e) {
          onListener.error(-1, e.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
          // This early return would otherwise skip the final done, so done is called here as well.
          onListener.done();
          return;
        }
          
        if (body.success)
          onListener.success(body.result, cookies);
        else {
          if (body.error != null) 
            onListener.error(body.error.code, body.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
          else
            onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
        }
        // Runs after whichever success or error call was made above, so every parsed reply ends
        // with exactly one done.
        onListener.done();
      }
      
      @Override
      public void onError(int code, String description) {
        // ERR_TYPE_NET marks transport failures, as opposed to the ERR_TYPE_SERVICE errors above.
        onListener.error(code, description, IOnProxyDoneListener.ERR_TYPE_NET);
        onListener.done();
      }
    });
  }
  
  public String getApiUrl() {
    return (getHost() + "/api/services/app/mobility/shipment/InitCompleteShipmentTrack");
  }
  /**
   * This URL-less convenience overload exists only for IOnProxyDoneListener. IOnProxyListener
   * callers must pass the URL themselves.
   */
  public void doRequest(IHttpHelper httpHelper, InitCompleteShipmentTrackInput input, final IOnProxyDoneListener<InitCompleteShipmentTrackOutput> listener) {
    doRequest(getApiUrl(), httpHelper, input, listener);
  }
  
  /**
   * result is filled from the reply's result member and left null if that member is absent.
   */
  class Body extends ResponseBody {
    public InitCompleteShipmentTrackOutput result = null;
  }
}
