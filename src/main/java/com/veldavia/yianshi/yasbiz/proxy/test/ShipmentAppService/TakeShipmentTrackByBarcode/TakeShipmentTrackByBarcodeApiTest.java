/*
 * Sends one TakeShipmentTrackByBarcode request and reports the result through overridable hooks.
 * doTest creates an input, lets SetInput fill it with index 1, wraps the token in a UrlHttpHelper
 * and calls the proxy's doRequest. The anonymous listener forwards Success to GetOutput, and
 * forwards ServiceError and NetError both to GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.TakeShipmentTrackByBarcode;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.TakeShipmentTrackByBarcodeApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.TakeShipmentTrackByBarcodeInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode.TakeShipmentTrackByBarcodeOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class TakeShipmentTrackByBarcodeApiTest {

    public void doTest(String apiUrl,String token) {
        final TakeShipmentTrackByBarcodeInput input = new TakeShipmentTrackByBarcodeInput();
        // The input must be filled here, before doRequest, because this same object is what the
        // proxy receives.
        this.SetInput(input, 1);
        UrlHttpHelper urlHttpHelper = new UrlHttpHelper(token);
        TakeShipmentTrackByBarcodeApiProxy takeShipmentTrackByBarcodeApiProxy = new TakeShipmentTrackByBarcodeApiProxy();
        takeShipmentTrackByBarcodeApiProxy.doRequest(apiUrl, urlHttpHelper, input, new IOnProxyListener<TakeShipmentTrackByBarcodeOutput>() {
            @Override
            public void Success(TakeShipmentTrackByBarcodeOutput output, ArrayList<String> tip) {
                // The qualified TakeShipmentTrackByBarcodeApiTest.this reaches the outer test
                // instance, since a bare this inside the anonymous listener would mean the
                // listener itself.
                TakeShipmentTrackByBarcodeApiTest.this.GetOutput(output, tip);
            }

            @Override
            public void ServiceError(int error, String message) {
                TakeShipmentTrackByBarcodeApiTest.this.GetError(error, message);
            }

            @Override
            public void NetError(int error, String message) {
                TakeShipmentTrackByBarcodeApiTest.this.GetError(error, message);
            }
        });
    }

    protected void SetInput(TakeShipmentTrackByBarcodeInput input, int index) {

    }

    protected void GetOutput(TakeShipmentTrackByBarcodeOutput output, ArrayList<String> tip) {

    }

    protected void GetError(int error, String msg) {

    }

}
