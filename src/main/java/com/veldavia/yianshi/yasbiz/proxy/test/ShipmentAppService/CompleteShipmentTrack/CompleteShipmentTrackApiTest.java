/*
 * Sends one complete-shipment-track request and hands the result to protected hooks. doTest
 * creates the input, has SetInput fill it, builds a UrlHttpHelper from the token and calls
 * doRequest on a new proxy. The anonymous listener maps Success to GetOutput and both error
 * callbacks to GetError. Each call to doTest builds a fresh input, helper and proxy, so nothing is
 * carried over between runs.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.CompleteShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipmentTrack.CompleteShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipmentTrack.CompleteShipmentTrackInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipmentTrack.CompleteShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class CompleteShipmentTrackApiTest {
    public void doTest(String apiUrl, String token) {
        //创建输入model对象
        CompleteShipmentTrackInput input = new CompleteShipmentTrackInput();
        // The only fixed setting here is testLevel 1; any other level needs a caller to call
        // SetInput directly or change this line.
        SetInput(input,1);
        //创建完整的请求url
        UrlHttpHelper urlTmpl = new UrlHttpHelper(token);
        //初始化一个Proxy
        CompleteShipmentTrackApiProxy proxy = new CompleteShipmentTrackApiProxy();
        proxy.doRequest(apiUrl, urlTmpl, input, new IOnProxyListener<CompleteShipmentTrackOutput>() {
            //请求成功回调.
            @Override
            public void Success(CompleteShipmentTrackOutput output, ArrayList<String> backLog) {
                GetOutput(output,backLog);
            }
            //业务逻辑错误回调.
            @Override
            public void ServiceError(int errorCode, String errorMessage) {
                GetError(errorCode,errorMessage);
            }
            //网络错误回调.
            @Override
            public void NetError(int errorCode, String errorMessage) {
                // Sent to the same hook as ServiceError, so a subclass sees only the code and
                // message.
                GetError(errorCode,errorMessage);
            }
        });
    }

    protected void GetError(int errorCode, String errorMessage) {

    }

    protected void GetOutput(CompleteShipmentTrackOutput output, ArrayList<String> backLog) {

    }

    /**
     * inMode is the object that doRequest later sends, so changes made here end up in the request.
     */
    protected void SetInput(CompleteShipmentTrackInput inMode,int testLevel){

    }

}
