/*
 * Sends one TakeShipmentTrackByNumber request and hands its outcome to overridable hooks. A fresh
 * input is filled by SetInput with index 1 and the token goes into a new UrlHttpHelper. doRequest
 * gets both, plus a listener whose callbacks forward to GetOutput or GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.TakeShipmentTrackByNumber;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class TakeShipmentTrackByNumberApiTest {

    public void doTest(String apiUrl,String token) {
        final TakeShipmentTrackByNumberInput input = new TakeShipmentTrackByNumberInput();
        // doTest always passes 1 as the index, so an override that branches on it only ever sees
        // that case.
        this.SetInput(input, 1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);
        TakeShipmentTrackByNumberApiProxy takeShipmentTrackByNumberApiProxy = new TakeShipmentTrackByNumberApiProxy();
        takeShipmentTrackByNumberApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<TakeShipmentTrackByNumberOutput>() {
            @Override
            public void Success(TakeShipmentTrackByNumberOutput output, ArrayList<String> tip) {
                TakeShipmentTrackByNumberApiTest.this.GetOutput(output, tip);
            }

            @Override
            public void ServiceError(int error, String message) {
                // A service error and a network error land in the same GetError, so a subclass
                // gets only the code and the message to tell them apart.
                TakeShipmentTrackByNumberApiTest.this.GetError(error, message);
            }

            @Override
            public void NetError(int error, String message) {
                TakeShipmentTrackByNumberApiTest.this.GetError(error, message);
            }
        });
    }

    protected void SetInput(TakeShipmentTrackByNumberInput input, int index) {

    }

    protected void GetOutput(TakeShipmentTrackByNumberOutput output, ArrayList<String> tip) {

    }

    /**
     * Empty by default, so failures are dropped unless a subclass overrides it.
     */
    protected void GetError(int error, String msg) {

    }

}
