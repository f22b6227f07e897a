/*
 * Sends one create-shipment-permission request and routes what the proxy reports into overridable
 * hooks. doTest creates the input, lets SetInput fill it, builds the URL helper from the token and
 * calls doRequest with an anonymous listener. Success leads to GetOutput, while service and
 * network failures both lead to GetError. All three hooks are empty protected methods, so this
 * class sends a request built from an unfilled input unless a subclass supplies behaviour.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.CreateShipmentPermission;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentPermission.CreateShipmentPermissionApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentPermission.CreateShipmentPermissionInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentPermission.CreateShipmentPermissionOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class CreateShipmentPermissionApiTest {
    public void doTest(String apiUrl, String token) {
        //创建输入model对象
        CreateShipmentPermissionInput input = new CreateShipmentPermissionInput();
        SetInput(input,1);
        //创建完整的请求url
        UrlHttpHelper urlTmpl = new UrlHttpHelper(token);
        //初始化一个Proxy
        CreateShipmentPermissionApiProxy proxy = new CreateShipmentPermissionApiProxy();
        // Each callback passes its arguments straight on without changing them or adding any
        // handling of its own.
        proxy.doRequest(apiUrl, urlTmpl, input, new IOnProxyListener<CreateShipmentPermissionOutput>() {
            //请求成功回调.
            @Override
            public void Success(CreateShipmentPermissionOutput output, ArrayList<String> backLog) {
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
                // Shares GetError with ServiceError, so the two failure kinds cannot be told apart
                // downstream.
                GetError(errorCode,errorMessage);
            }
        });
    }

    protected void GetError(int errorCode, String errorMessage) {

    }

    /**
     * Gets the typed output and the proxy's backLog strings only when the request succeeds.
     */
    protected void GetOutput(CreateShipmentPermissionOutput output, ArrayList<String> backLog) {

    }

    protected void SetInput(CreateShipmentPermissionInput inMode,int testLevel){

    }

}
