/*
 * Sends one SaveOrderStatement request and reports the outcome through three protected hooks.
 * doTestAtHost appends the fixed service path to a base address and delegates to doTest. doTest
 * creates a fresh input, lets SetInput fill it, and wraps the token in a new UrlHttpHelper. It
 * then calls the proxy's doRequest with a listener that turns success into GetOutput and either
 * failure into GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.OrderAppService.SaveOrderStatement;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement.SaveOrderStatementApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement.SaveOrderStatementInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement.SaveOrderStatementOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class SaveOrderStatementApiTest {

    public void doTestAtHost(String baseUrl, String token){
        // No separator is added, so the base address must not end in a slash.
        doTest(baseUrl + "/api/services/app/mobility/order/SaveOrderStatement", token);
    }

    public void doTest(String apiUrl, String token){

        SaveOrderStatementInput input = new SaveOrderStatementInput();
        // The mode argument is fixed at 1 here, so an override that branches on mode only ever
        // sees that value from this path.
        SetInput(input, 1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);

        SaveOrderStatementApiProxy saveOrderStatementApiProxy = new SaveOrderStatementApiProxy();

        saveOrderStatementApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<SaveOrderStatementOutput>() {
            public void Success(SaveOrderStatementOutput output, ArrayList<String> headers) {
                GetOutput(output, headers);
            }

            // ServiceError and NetError share GetError, so an override sees the same signature for
            // both kinds of failure.
            public void ServiceError(int code, String message) {
                GetError(code, message);
            }

            public void NetError(int code, String message) {
                GetError(code, message);
            }
        });
    }

    protected void GetOutput(SaveOrderStatementOutput output, ArrayList<String> headers){
        
    }

    protected void GetError(int errCode, String message){
        
    }

    protected void SetInput(SaveOrderStatementInput input, int mode){
    }

}
