/*
 * Sends one StartUnload request through StartUnloadApiProxy and routes the reply to hooks a
 * subclass overrides. doTest fills a fresh input through SetInput with index 1 and builds a
 * UrlHttpHelper from the token. It then registers a listener that sends success to GetOutput and
 * service or network failure to GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.StartUnload;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.StartUnload.StartUnloadApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.StartUnload.StartUnloadInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.StartUnload.StartUnloadOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class StartUnloadApiTest {

    public void doTest(String apiUrl,String token) {
        final StartUnloadInput input = new StartUnloadInput();
        this.SetInput(input, 1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);
        StartUnloadApiProxy startUnloadApiProxy = new StartUnloadApiProxy();
        startUnloadApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<StartUnloadOutput>() {
            @Override
            public void Success(StartUnloadOutput output, ArrayList<String> tip) {
                StartUnloadApiTest.this.GetOutput(output, tip);
            }

            @Override
            public void ServiceError(int error, String message) {
                StartUnloadApiTest.this.GetError(error, message);
            }

            @Override
            public void NetError(int error, String message) {
                StartUnloadApiTest.this.GetError(error, message);
            }
        });
    }

    /**
     * The default does nothing, so without an override the request is sent with a freshly
     * constructed input.
     */
    protected void SetInput(StartUnloadInput input, int index) {

    }

    /**
     * Receives the output and the tip list exactly as the proxy passed them to Success.
     */
    protected void GetOutput(StartUnloadOutput output, ArrayList<String> tip) {

    }

    protected void GetError(int error, String msg) {

    }

}
