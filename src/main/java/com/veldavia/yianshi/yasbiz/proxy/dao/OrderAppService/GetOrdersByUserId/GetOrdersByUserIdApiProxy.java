/*
 * Posts a JSON-serialised GetOrderListInput to a URL the caller supplies, and turns each helper
 * callback into one listener callback. The reply text is parsed into Body, whose result is a
 * GetOrderListOutput. A parse failure or a null body becomes ServiceError with code -1. A true
 * success flag passes result and the helper's string list to Success. A false flag reports the
 * server's error code and message, and transport failures go to NetError unchanged.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrdersByUserId;

import com.google.gson.Gson;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelper;
import com.veldavia.yianshi.yasbiz.proxy.helper.IHttpHelperListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.ResponseBody;

import java.util.ArrayList;

public class GetOrdersByUserIdApiProxy extends BaseProxy {

    public void doRequest(String apiUrl, IHttpHelper httpHelper, GetOrderListInput input, IOnProxyListener<GetOrderListOutput> onListener){
        Gson gson = createGson();
        httpHelper.PostJson(apiUrl, gson.toJson(input), new IHttpHelperListener() {
            @Override
            public void onSuccess(String jsonText, ArrayList<String> list) {
                Body body = null;
                try {
                    body = gson.fromJson(jsonText, Body.class);
                }
                catch(Exception exp){
                    onListener.ServiceError(-1,exp.getMessage());
                    return;
                }
                // Gson returns null for empty input such as an empty reply, so this guard keeps
                // the success check below from dereferencing null.
                if (body == null) {
                    onListener.ServiceError(-1, "response body is empty.");
                    return;
                }

                if (body.success == true) {
                    onListener.Success(body.result, list);
                }
                else{
                    if(body.error != null){
                        onListener.ServiceError(body.error.code, body.error.message);
                    }
                    else{
                        onListener.ServiceError(-1, "success is false and error object is null.");
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                onListener.NetError(i, s);
            }
        });
    }

    class Body extends ResponseBody
    {
        public GetOrderListOutput result = null;

    }
}
