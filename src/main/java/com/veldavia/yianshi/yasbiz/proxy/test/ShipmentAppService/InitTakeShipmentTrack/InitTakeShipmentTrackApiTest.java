/*
 * Sends one InitTakeShipmentTrack request and passes its outcome to overridable hooks. The request
 * takes no input object: doTest calls SetInput with index 1, builds a UrlHttpHelper from the token
 * and calls doRequest with just the URL, the helper and a listener.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.InitTakeShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class InitTakeShipmentTrackApiTest {

    public void doTest(String apiUrl,String token) {
        // SetInput has no object to fill here, so anything it prepares can only affect the call
        // through state the subclass keeps itself.
        this.SetInput(1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);
        InitTakeShipmentTrackApiProxy initTakeShipmentTrackApiProxy = new InitTakeShipmentTrackApiProxy();
        initTakeShipmentTrackApiProxy.doRequest(apiUrl, urlHttpHelper, new IOnProxyListener<InitTakeShipmentTrackOutput>() {
            @Override
            public void Success(InitTakeShipmentTrackOutput output, ArrayList<String> tip) {
                InitTakeShipmentTrackApiTest.this.GetOutput(output, tip);
            }

            @Override
            public void ServiceError(int error, String message) {
                // Both failure callbacks share GetError, which sees only the code and the message.
                InitTakeShipmentTrackApiTest.this.GetError(error, message);
            }

            @Override
            public void NetError(int error, String message) {
                InitTakeShipmentTrackApiTest.this.GetError(error, message);
            }
        });
    }

    protected void SetInput(int index) {

    }

    protected void GetOutput(InitTakeShipmentTrackOutput output, ArrayList<String> tip) {

    }

    protected void GetError(int error, String msg) {

    }

}
