/*
 * Sends one GetWXPaymentStatus request to a caller-given endpoint and passes the outcome to
 * protected hooks. doTest creates a WXPaymentStatusInput and fills it through SetInput. It then
 * builds a UrlHttpHelper from the token and calls a new proxy's doRequest. The anonymous listener
 * sends a successful reply, with its header list, to GetOutput and sends both failure kinds to
 * GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.OrderPaymentAppService.GetWXPaymentStatus;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetWXPaymentStatus.GetWXPaymentStatusApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetWXPaymentStatus.WXPaymentStatusInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetWXPaymentStatus.WXPaymentStatusOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class GetWXPaymentStatusApiTest {


    public void doTest(String apiUrl, String token){

        WXPaymentStatusInput input = new WXPaymentStatusInput();
        // SetInput must run before doRequest, because the same input object is handed to the proxy
        // afterwards.
        SetInput(input, 1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);

        GetWXPaymentStatusApiProxy getWXPaymentStatusApiProxy = new GetWXPaymentStatusApiProxy();

        getWXPaymentStatusApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<WXPaymentStatusOutput>() {
            public void Success(WXPaymentStatusOutput output, ArrayList<String> headers) {
                GetOutput(output, headers);
            }

            public void ServiceError(int code, String message) {
                GetError(code, message);
            }

            public void NetError(int code, String message) {
                // A subclass that needs to tell network failures apart from service failures gets
                // no separate hook for them.
                GetError(code, message);
            }
        });
    }

    protected void GetOutput(WXPaymentStatusOutput output, ArrayList<String> headers){
        
    }

    protected void GetError(int errCode, String message){
        
    }

    protected void SetInput(WXPaymentStatusInput input, int mode){
    }

}
