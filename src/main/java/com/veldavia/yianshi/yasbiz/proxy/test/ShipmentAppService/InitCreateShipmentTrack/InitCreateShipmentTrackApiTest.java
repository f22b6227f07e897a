/*
 * Sends one InitCreateShipmentTrack request through its proxy and hands the result to three
 * overridable hooks. doTest builds an empty input, lets SetInput fill it, wraps the token in a
 * UrlHttpHelper and passes all of them to doRequest with a listener. The listener forwards success
 * to GetOutput and both service and network failures to GetError. A subclass supplies data and
 * checks results by overriding those hooks.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.InitCreateShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack.InitCreateShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack.InitCreateShipmentTrackInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack.InitCreateShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class InitCreateShipmentTrackApiTest {

    public void doTest(String apiUrl,String token) {
        final InitCreateShipmentTrackInput input = new InitCreateShipmentTrackInput();
        // SetInput runs before the proxy is built, so whatever a subclass writes into input is
        // what gets sent; the index passed here is always 1.
        this.SetInput(input, 1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);
        InitCreateShipmentTrackApiProxy initCreateShipmentTrackApiProxy = new InitCreateShipmentTrackApiProxy();
        initCreateShipmentTrackApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<InitCreateShipmentTrackOutput>() {
            @Override
            public void Success(InitCreateShipmentTrackOutput output, ArrayList<String> tip) {
                InitCreateShipmentTrackApiTest.this.GetOutput(output, tip);
            }

            @Override
            public void ServiceError(int error, String message) {
                InitCreateShipmentTrackApiTest.this.GetError(error, message);
            }

            @Override
            public void NetError(int error, String message) {
                InitCreateShipmentTrackApiTest.this.GetError(error, message);
            }
        });
    }

    protected void SetInput(InitCreateShipmentTrackInput input, int index) {

    }

    protected void GetOutput(InitCreateShipmentTrackOutput output, ArrayList<String> tip) {

    }

    protected void GetError(int error, String msg) {

    }

}
