/*
 * Sends one RetrieveOrderStatement request through its API proxy and passes the result to hooks a
 * subclass can override. doTestAtHost builds the endpoint and calls doTest, which fills the input
 * through SetInput, wraps the token in a UrlHttpHelper and gives both to the proxy with a
 * listener. A success goes to GetOutput, and both error kinds go to GetError. The class has no
 * fields, so each call builds its own input, helper and proxy.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.OrderAppService.RetrieveOrderStatement;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.RetrieveOrderStatementApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.RetrieveOrderStatementInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.RetrieveOrderStatementOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class RetrieveOrderStatementApiTest {

    public void doTestAtHost(String baseUrl, String token){
        // The base address is joined to the path exactly as given, so a base that ends in a slash
        // yields a doubled slash.
        doTest(baseUrl + "/api/services/app/mobility/order/RetrieveOrderStatement", token);
    }

    public void doTest(String apiUrl, String token){

        RetrieveOrderStatementInput input = new RetrieveOrderStatementInput();
        // SetInput runs before the request is built, so anything an override sets is what gets
        // sent; doTest always passes mode 1.
        SetInput(input, 1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);

        RetrieveOrderStatementApiProxy retrieveOrderStatementApiProxy = new RetrieveOrderStatementApiProxy();

        retrieveOrderStatementApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<RetrieveOrderStatementOutput>() {
            public void Success(RetrieveOrderStatementOutput output, ArrayList<String> headers) {
                GetOutput(output, headers);
            }

            public void ServiceError(int code, String message) {
                // Service errors and network errors both end up here with only a code and a
                // message.
                GetError(code, message);
            }

            public void NetError(int code, String message) {
                GetError(code, message);
            }
        });
    }

    protected void GetOutput(RetrieveOrderStatementOutput output, ArrayList<String> headers){
        
    }

    protected void GetError(int errCode, String message){
        
    }

    protected void SetInput(RetrieveOrderStatementInput input, int mode){
    }

}
