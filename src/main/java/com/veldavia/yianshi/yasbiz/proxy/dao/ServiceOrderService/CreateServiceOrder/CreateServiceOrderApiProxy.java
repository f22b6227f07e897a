/*
 * Submits a new service order to the server and reports the reply through one of two listener
 * styles. The CreateServiceOrderInput is turned into JSON by the Gson from createGson and posted
 * through the supplied IHttpHelper. The same Gson parses the reply into Body. A successful reply
 * delivers its result together with the auth strings, and any other outcome ends in an error
 * callback.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CreateServiceOrder;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class CreateServiceOrderApiProxy extends BaseProxy {

    public CreateServiceOrderApiProxy(){

    }

    /**
     * Style without a done callback; each helper response produces exactly one of Success,
     * ServiceError or NetError.
     */
    public void doRequest(String url, IHttpHelper helper, final CreateServiceOrderInput dto, final IOnProxyListener<CreateServiceOrderOutput> onListener){
        final Gson gson = createGson();
        helper.PostJson(url, gson.toJson(dto), new IHttpHelperListener() {
            @Override
            public void onSuccess(String result, ArrayList<String> auths) {
                Body response;
                try {
                    response = gson.fromJson(result, Body.class);
                }catch(Exception ex){
                    // Unparsable JSON is treated as a service failure with code -1 and the
                    // exception message, and the return prevents reading fields of a response that
                    // never got built.
                    onListener.ServiceError(-1, ex.getMessage());
                    return;
                }

                if(response.success){
                    onListener.Success(response.result, auths);
                }
                else{
                    // The server's error is passed through when present; code -1 with a fixed text
                    // covers a failure reply that lacks an error object.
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
    public void doRequest(String url, IHttpHelper helper, final CreateServiceOrderInput dto, final IOnProxyDoneListener<CreateServiceOrderOutput> onListener){
        // Same branching as above, with an error type flag added. Done follows the outcome
        // callback on all three paths, so a caller can release resources in one place.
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
        return getHost() + "/api/services/app/mobility/serviceorder/CreateServiceOrder";
    }

    /**
     * Builds the url from getHost and the CreateServiceOrder path; only the done-listener style
     * has this short form.
     */
    public void doRequest(IHttpHelper helper, CreateServiceOrderInput dto, IOnProxyDoneListener<CreateServiceOrderOutput> onListener){
        doRequest(getApiUrl(), helper, dto, onListener);
    }
    
    /**
     * Reply shape: the typed result on top of the success flag and error object inherited from
     * ResponseBody.
     */
    class Body extends ResponseBody{
        public CreateServiceOrderOutput result = null;
    }
}
