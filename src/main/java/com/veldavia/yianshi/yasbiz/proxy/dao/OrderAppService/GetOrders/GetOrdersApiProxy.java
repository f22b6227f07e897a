/*
 * Sends a GetOrdersInput as a JSON POST and reports the outcome through one of the listener's
 * callbacks. doRequest serializes the input with a Gson from createGson and passes it to the HTTP
 * helper. The callback parses the reply into Body. A parse failure, an empty body or success=false
 * becomes ServiceError; success passes the result and headers on; a transport failure becomes
 * NetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrders;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetOrdersApiProxy extends BaseProxy{


	
    public void doRequest(String url, IHttpHelper httpHelper, GetOrdersInput getOrdersInput, final IOnProxyListener<GetOrdersOutput> onListener){
    	// The callback captures this Gson instance, so the request and the response use the same
    	// Gson configuration.
    	final Gson gson = this.createGson();
        httpHelper.PostJson(url, gson.toJson(getOrdersInput),new IHttpHelperListener(){

            @Override
            public void onSuccess(String response,ArrayList<String> headers)
            {
                Body deserializedBody=null;
                try{                    	
                	deserializedBody = gson.fromJson(response, Body.class);                            
                }catch(Exception ex){
                	// Returning here stops the later checks from running on a body that failed to
                	// parse.
                	onListener.ServiceError(-1, ex.getMessage());
                	return;
                }

                // Gson gives null for a blank response, so this catches an empty body.
                if(deserializedBody == null) {
                	onListener.ServiceError(-1, "response body is empty.");
                	return;
                }

                if(deserializedBody.success) {
                    onListener.Success(deserializedBody.result,headers);
                }else{
                	if(deserializedBody.error != null){
                		onListener.ServiceError(deserializedBody.error.code, deserializedBody.error.message);
                	}
                	else{
                		// A failed reply with no error object still reports code -1.
                		onListener.ServiceError(-1, "success is false and error object is null.");
                	}
                }
            }

            @Override
            public void onError(int code, String errorTemplate)
            {
            	onListener.NetError(code, errorTemplate);
            }
        });
    }
    /**
     * Body adds only a typed result field to ResponseBody, so Gson maps result to GetOrdersOutput.
     */
    class Body extends ResponseBody{
    	public GetOrdersOutput result = null;
    }
}
