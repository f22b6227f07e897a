/*
 * Sends a GetShipmentPermissions request as a JSON POST and turns the JSON reply into calls on a
 * caller-supplied listener. Each doRequest overload serializes the input with the Gson from
 * createGson, posts it through the given IHttpHelper, and parses the reply into the nested Body,
 * whose result field holds the output. The IOnProxyListener overload reports Success, ServiceError
 * or NetError. The IOnProxyDoneListener overload reports success or a typed error, then calls
 * done.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetShipmentPermissionsApiProxy extends BaseProxy{
  public void doRequest(String apiUrl, IHttpHelper httpHelper, GetShipmentPermissionsInput input, final IOnProxyListener<GetShipmentPermissionsOutput> onListener) {
    final Gson gson = createGson();
    httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
      @Override
      public void onSuccess(String response, ArrayList<String> cookies) {
        Body body;
        try{
          // If the reply cannot be parsed, that is reported as a service error with code -1 and
          // the exception text. The return matters because body was never assigned.
          body = gson.fromJson(response, Body.class);
        }
        catch(Exception e) {
          onListener.ServiceError(-1, e.getMessage());
          return;
        }
          
        // A failed reply that carries no error object still reaches the listener, as code -1 with
        // a fixed message, so the caller always gets one callback.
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
        // Transport failures pass the helper's code and description through unchanged, kept apart
        // from service errors by the separate NetError callback.
        onListener.NetError(code, description);
      }
    });
  }
  
  public void doRequest(String apiUrl, IHttpHelper httpHelper, GetShipmentPermissionsInput input, final IOnProxyDoneListener<GetShipmentPermissionsOutput> onListener) {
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
          // done must follow error here too, because this early return skips the done call at the
          // end of onSuccess.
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
        // Reached after exactly one success or error call, so a listener can rely on done for
        // cleanup whatever the outcome.
        onListener.done();
      }
      
      @Override
      public void onError(int code, String description) {
        // ERR_TYPE_NET lets a done-style listener tell transport failures from service errors that
        // share the same error method.
        onListener.error(code, description, IOnProxyDoneListener.ERR_TYPE_NET);
        onListener.done();
      }
    });
  }
  
  public String getApiUrl() {
    // Plain concatenation: the fixed path starts with a slash and is appended to getHost's value
    // as is.
    return (getHost() + "/api/services/app/mobility/shipment/GetShipmentPermissions");
  }
  public void doRequest(IHttpHelper httpHelper, GetShipmentPermissionsInput input, final IOnProxyDoneListener<GetShipmentPermissionsOutput> listener) {
    doRequest(getApiUrl(), httpHelper, input, listener);
  }
  
  /**
   * Gson fills success and error from the ResponseBody fields and fills result from the reply's
   * result member. result stays null when the reply has none.
   */
  class Body extends ResponseBody {
    public GetShipmentPermissionsOutput result = null;
  }
}
