/*
 * Runs one create-shipment request through its proxy and passes the results into overridable
 * hooks. The steps are fixed: build the input, let SetInput fill it, wrap the token, then call
 * doRequest with a listener. The listener sends success output and its backLog to GetOutput. It
 * sends service and network errors to GetError. The hooks do nothing in this class.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.CreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.CreateShipmentApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.CreateShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.CreateShipmentOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class CreateShipmentApiTest {
    public void doTest(String apiUrl, String token) {
        //创建输入model对象
        CreateShipmentInput input = new CreateShipmentInput();
        // Must run before doRequest; filling the input later would not affect the request already
        // handed over.
        SetInput(input,1);
        //创建完整的请求url
        UrlHttpHelper urlTmpl = new UrlHttpHelper(token);
        //初始化一个Proxy
        CreateShipmentApiProxy proxy = new CreateShipmentApiProxy();
        proxy.doRequest(apiUrl, urlTmpl, input, new IOnProxyListener<CreateShipmentOutput>() {
            //请求成功回调.
            @Override
            public void Success(CreateShipmentOutput output, ArrayList<String> backLog) {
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
     * Collects both error kinds with the same signature, so the error source is lost here.
     */
    protected void GetError(int errorCode, String errorMessage) {

    }

    protected void GetOutput(CreateShipmentOutput output, ArrayList<String> backLog) {

    }

    protected void SetInput(CreateShipmentInput inMode,int testLevel){

    }

}
