/*
 * Performs one InitializeOrderPayment call and reports the result through three overridable hooks.
 * doTest takes a complete endpoint and a token. It fills a fresh InitializeOrderPaymentInput
 * through SetInput and wraps the token in a new UrlHttpHelper. The proxy's doRequest receives
 * these together with a listener. That listener forwards the output and headers to GetOutput, and
 * forwards any service or network error to GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.OrderPaymentAppService.InitializeOrderPayment;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment.InitializeOrderPaymentApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment.InitializeOrderPaymentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment.InitializeOrderPaymentOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class InitializeOrderPaymentApiTest {


    public void doTest(String apiUrl, String token){

        InitializeOrderPaymentInput input = new InitializeOrderPaymentInput();
        SetInput(input, 1);
        // The token is bound to this helper only, so each doTest call carries the token it was
        // given.
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);

        InitializeOrderPaymentApiProxy initializeOrderPaymentApiProxy = new InitializeOrderPaymentApiProxy();

        initializeOrderPaymentApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<InitializeOrderPaymentOutput>() {
            public void Success(InitializeOrderPaymentOutput output, ArrayList<String> headers) {
                GetOutput(output, headers);
            }

            public void ServiceError(int code, String message) {
                GetError(code, message);
            }

            public void NetError(int code, String message) {
                // Network errors reuse GetError, so any error handling in an override applies to
                // both failure paths.
                GetError(code, message);
            }
        });
    }

    protected void GetOutput(InitializeOrderPaymentOutput output, ArrayList<String> headers){
        
    }

    protected void GetError(int errCode, String message){
        
    }

    /**
     * The mode parameter lets an override fill the input in different ways, but doTest passes 1.
     */
    protected void SetInput(InitializeOrderPaymentInput input, int mode){
    }

}
