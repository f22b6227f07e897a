/*
 * Sends a product query to the server and turns the reply into listener callbacks, in one of two
 * listener styles. Each request turns the GetProductsInput into JSON with the Gson from createGson
 * and posts it through the supplied IHttpHelper. The same Gson then parses the reply into the
 * inner Body type. A reply with success true delivers its result and the helper's auth strings,
 * while an unparsable reply, a success-false reply or a transport failure becomes an error
 * callback.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetProductsApiProxy extends BaseProxy {

    public GetProductsApiProxy(){

    }

    /**
     * Style with separate Success, ServiceError and NetError callbacks and no completion call;
     * each helper callback leads to exactly one of them.
     */
    public void doRequest(String url, IHttpHelper helper, final GetProductsInput dto, final IOnProxyListener<GetProductsOutput> onListener){
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(dto), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> auths) {
                Body response;
                try {
                    response = gson.fromJson(result, Body.class);
                }catch(Exception ex){
                    // A reply Gson cannot parse counts as a service error with code -1 and the
                    // exception message, not as a network error, and the return skips reading any
                    // field.
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }

                if(response.success){
                    onListener.Success(response.result, auths);
                }
                else{
                    // When success is false, the server's own code and message are passed on if an
                    // error object came back; otherwise code -1 and a fixed text report the
                    // malformed reply.
                    if(response.error != null) {
                        onListener.ServiceError(response.error.code, response.error.message);
                    }
                    else{
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int errorCode,  String errorMessage) {
                onListener.NetError(errorCode, errorMessage);
            }
        });
    }

    // error type: 1 = service error, 0 = network error
    public void doRequest(String url, IHttpHelper helper, final GetProductsInput dto, final IOnProxyDoneListener<GetProductsOutput> onListener){
        // Same outcomes as the overload above, but each error carries a type flag, and done is
        // called after the success or error callback on every path, the early parse-failure return
        // included.
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(dto), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> auths) {
                Body response;
                try {
                    response = gson.fromJson(result, Body.class);
                }catch(Exception ex){
                    onListener.error(-1, ex.getMessage(), IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    onListener.done();
                    return;
                }

                if(response.success){
                    onListener.success(response.result, auths);
                }
                else{
                    if(response.error != null) {
                        onListener.error(response.error.code, response.error.message, IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                    else{
                        onListener.error(-1, "success is false and error object is null.", IOnProxyDoneListener.ERR_TYPE_SERVICE);
                    }
                }

                onListener.done();
            }

            @Override
            public void onError(int errorCode,  String errorMessage) {
                onListener.error(errorCode, errorMessage, IOnProxyDoneListener.ERR_TYPE_NET);
                onListener.done();
            }
        });
    }

    public String getApiUrl(){
        return getHost() + "/api/services/app/mobility/product/GetProducts";
    }

    /**
     * Short form for the done-listener style only; the IOnProxyListener style must always be given
     * a url.
     */
    public void doRequest(IHttpHelper helper, GetProductsInput dto, IOnProxyDoneListener<GetProductsOutput> onListener){
        doRequest(getApiUrl(), helper, dto, onListener);
    }
    
    /**
     * Reply envelope: success and error are inherited from ResponseBody, and result holds the
     * typed payload, null when the reply has none.
     */
    class Body extends ResponseBody{
        public GetProductsOutput result = null;
    }
}
