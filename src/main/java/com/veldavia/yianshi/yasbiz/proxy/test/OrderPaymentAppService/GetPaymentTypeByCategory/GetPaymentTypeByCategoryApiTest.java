/*
 * Issues one GetPaymentTypeByCategory request and hands the reply to overridable hooks. The caller
 * passes the full endpoint and a token to doTest. doTest makes a new input, lets SetInput fill it
 * with mode 1, and builds a UrlHttpHelper from the token. A new proxy then sends the request with
 * a listener. The listener calls GetOutput on success and calls GetError for either a service
 * error or a network error.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.OrderPaymentAppService.GetPaymentTypeByCategory;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory.GetPaymentTypeByCategoryApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory.GetPaymentTypeByCategoryInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory.GetPaymentTypeByCategoryOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class GetPaymentTypeByCategoryApiTest {


    /**
     * Nothing is kept between calls, because the input, helper and proxy are all local to doTest.
     */
    public void doTest(String apiUrl, String token){

        GetPaymentTypeByCategoryInput input = new GetPaymentTypeByCategoryInput();
        SetInput(input, 1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);

        GetPaymentTypeByCategoryApiProxy getPaymentTypeByCategoryApiProxy = new GetPaymentTypeByCategoryApiProxy();

        getPaymentTypeByCategoryApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<GetPaymentTypeByCategoryOutput>() {
            public void Success(GetPaymentTypeByCategoryOutput output, ArrayList<String> headers) {
                GetOutput(output, headers);
            }

            public void ServiceError(int code, String message) {
                GetError(code, message);
            }

            public void NetError(int code, String message) {
                // Network failures use the same GetError hook as service failures.
                GetError(code, message);
            }
        });
    }

    protected void GetOutput(GetPaymentTypeByCategoryOutput output, ArrayList<String> headers){
        
    }

    protected void GetError(int errCode, String message){
        
    }

    /**
     * This hook is empty here, so unless a subclass overrides it, the request goes out with the
     * input as its constructor left it.
     */
    protected void SetInput(GetPaymentTypeByCategoryInput input, int mode){
    }

}
