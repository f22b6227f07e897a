/*
 * Runs a single DisplayOrderPayment call against an endpoint URL that the caller supplies. doTest
 * builds a DisplayOrderPaymentDetailInput, lets SetInput populate it, and creates a UrlHttpHelper
 * from the token. It sends the request through a new proxy. The listener routes the parsed output
 * and header list to GetOutput, and routes service and network failures alike to GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.OrderPaymentAppService.DisplayOrderPayment;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment.DisplayOrderPaymentApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment.DisplayOrderPaymentDetailInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment.DisplayOrderPaymentDetailOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class DisplayOrderPaymentApiTest {


    /**
     * The class has no host-based entry point, so apiUrl must already be the complete endpoint.
     */
    public void doTest(String apiUrl, String token){

        DisplayOrderPaymentDetailInput input = new DisplayOrderPaymentDetailInput();
        SetInput(input, 1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);

        DisplayOrderPaymentApiProxy displayOrderPaymentApiProxy = new DisplayOrderPaymentApiProxy();

        displayOrderPaymentApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<DisplayOrderPaymentDetailOutput>() {
            public void Success(DisplayOrderPaymentDetailOutput output, ArrayList<String> headers) {
                GetOutput(output, headers);
            }

            public void ServiceError(int code, String message) {
                // Both failure callbacks pass their code and message through unchanged, and they
                // carry no marker saying which kind occurred.
                GetError(code, message);
            }

            public void NetError(int code, String message) {
                GetError(code, message);
            }
        });
    }

    /**
     * This hook is protected and has an empty body here, so a subclass chooses what to check in
     * the output and headers.
     */
    protected void GetOutput(DisplayOrderPaymentDetailOutput output, ArrayList<String> headers){
        
    }

    protected void GetError(int errCode, String message){
        
    }

    protected void SetInput(DisplayOrderPaymentDetailInput input, int mode){
    }

}
