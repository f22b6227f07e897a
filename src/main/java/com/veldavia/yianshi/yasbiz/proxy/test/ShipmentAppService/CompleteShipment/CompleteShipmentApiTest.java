/*
 * Calls the complete-shipment endpoint once and passes what comes back to protected hooks. The
 * input model goes through SetInput before the proxy sends it with a token-based URL helper. The
 * listener splits the result three ways: success, service error and network error. Both error
 * paths go to GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.CompleteShipment;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment.CompleteShipmentApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment.CompleteShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment.CompleteShipmentOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class CompleteShipmentApiTest {
    /**
     * apiUrl goes straight to doRequest, and the token is used only to build the UrlHttpHelper.
     */
    public void doTest(String apiUrl, String token) {
        //创建输入model对象
        CompleteShipmentInput input = new CompleteShipmentInput();
        SetInput(input,1);
        //创建完整的请求url
        UrlHttpHelper urlTmpl = new UrlHttpHelper(token);
        //初始化一个Proxy
        CompleteShipmentApiProxy proxy = new CompleteShipmentApiProxy();
        proxy.doRequest(apiUrl, urlTmpl, input, new IOnProxyListener<CompleteShipmentOutput>() {
            //请求成功回调.
            @Override
            public void Success(CompleteShipmentOutput output, ArrayList<String> backLog) {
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
                GetError(errorCode,errorMessage);
            }
        });
    }

    /**
     * Receives the code and message of both kinds of failure. Because it is empty here, failures
     * are dropped unless a subclass overrides it.
     */
    protected void GetError(int errorCode, String errorMessage) {

    }

    protected void GetOutput(CompleteShipmentOutput output, ArrayList<String> backLog) {

    }

    protected void SetInput(CompleteShipmentInput inMode,int testLevel){

    }

}
