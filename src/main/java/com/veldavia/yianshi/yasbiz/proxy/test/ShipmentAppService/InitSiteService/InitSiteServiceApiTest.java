/*
 * Sends one InitSiteService request and routes its outcome to overridable hooks. doTest creates
 * the input, has SetInput fill it with index 1, builds a UrlHttpHelper from the token and calls
 * the proxy's doRequest. Its listener sends success to GetOutput and either kind of failure to
 * GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.InitSiteService;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitSiteService.InitSiteServiceApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitSiteService.InitSiteServiceInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitSiteService.InitSiteServiceOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class InitSiteServiceApiTest {
    public void doTest(String apiUrl,String token) {
        final InitSiteServiceInput input = new InitSiteServiceInput();
        this.SetInput(input, 1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);
        InitSiteServiceApiProxy initSiteServiceApiProxy = new InitSiteServiceApiProxy();
        initSiteServiceApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<InitSiteServiceOutput>(){
            @Override
            public void Success(InitSiteServiceOutput output, ArrayList<String> tip) {
                InitSiteServiceApiTest.this.GetOutput(output, tip);
            }

            @Override
            public void ServiceError(int error, String message) {
                // Service and network errors reach the same GetError with only a code and a
                // message, so the arguments alone do not tell a subclass which path failed.
                InitSiteServiceApiTest.this.GetError(error, message);
            }

            @Override
            public void NetError(int error, String message) {
                InitSiteServiceApiTest.this.GetError(error, message);
            }
        });
    }

    /**
     * Empty by default, so the request goes out with whatever the freshly constructed input holds.
     */
    protected void SetInput(InitSiteServiceInput input, int index) {

    }

    protected void GetOutput(InitSiteServiceOutput output, ArrayList<String> tip) {

    }

    protected void GetError(int error, String msg) {

    }
}
