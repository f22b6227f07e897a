/*
 * Sends one create-shipment-location request and hands its outcome to protected hooks. doTest owns
 * the whole flow: a new input filled by SetInput, a UrlHttpHelper built from the token, and a
 * fresh proxy whose doRequest takes a listener. The listener forwards Success to GetOutput and
 * both failure callbacks to GetError. To give the request data or to check results, a subclass
 * overrides these hooks.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.CreateShipmentLocation;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation.CreateShipmentLocationApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation.CreateShipmentLocationInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation.CreateShipmentLocationOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class CreateShipmentLocationApiTest {
    public void doTest(String apiUrl, String token) {
        //创建输入model对象
        CreateShipmentLocationInput input = new CreateShipmentLocationInput();
        // testLevel is fixed at 1 here, so every run of doTest fills the input the same way.
        SetInput(input,1);
        //创建完整的请求url
        UrlHttpHelper urlTmpl = new UrlHttpHelper(token);
        //初始化一个Proxy
        CreateShipmentLocationApiProxy proxy = new CreateShipmentLocationApiProxy();
        // The listener's generic type must match the output model, so Success receives a typed
        // CreateShipmentLocationOutput.
        proxy.doRequest(apiUrl, urlTmpl, input, new IOnProxyListener<CreateShipmentLocationOutput>() {
            //请求成功回调.
            @Override
            public void Success(CreateShipmentLocationOutput output, ArrayList<String> backLog) {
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

    protected void GetError(int errorCode, String errorMessage) {

    }

    protected void GetOutput(CreateShipmentLocationOutput output, ArrayList<String> backLog) {

    }

    /**
     * With no override the input keeps its constructor values when it is sent.
     */
    protected void SetInput(CreateShipmentLocationInput inMode,int testLevel){

    }

}
