/*
 * Sends one order-payment request and hands its outcome to overridable hooks. doTest creates an
 * empty input model, lets SetInput fill it, wraps the token in a UrlHttpHelper and passes all of
 * it to the proxy's doRequest. The listener turns the proxy's three outcomes into calls on the
 * protected hooks. A subclass supplies request data and checks results by overriding SetInput,
 * GetOutput and GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.OrderPaymentAppService.PayForOrder;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder.CreateOrderPaymentDetailInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder.CreateOrderPaymentDetailOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder.PayForOrderApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class PayForOrderApiTest {
    public void doTest(String apiUrl, String token) {
        //创建输入model对象
        CreateOrderPaymentDetailInput input = new CreateOrderPaymentDetailInput();
        // Fill the input here, before doRequest, because the proxy is given this same object;
        // doTest always passes level 1.
        SetInput(input,1);
        //创建完整的请求url
        UrlHttpHelper urlTmpl = new UrlHttpHelper(token);
        //初始化一个Proxy
        PayForOrderApiProxy proxy = new PayForOrderApiProxy();
        proxy.doRequest(apiUrl, urlTmpl, input, new IOnProxyListener<CreateOrderPaymentDetailOutput>() {
            //请求成功回调.
            @Override
            public void Success(CreateOrderPaymentDetailOutput output, ArrayList<String> backLog) {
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
                // Network failures reach the same hook as service errors, so GetError cannot tell
                // the two apart.
                GetError(errorCode,errorMessage);
            }
        });
    }

    protected void GetError(int errorCode, String errorMessage) {

    }

    protected void GetOutput(CreateOrderPaymentDetailOutput output, ArrayList<String> backLog) {

    }

    protected void SetInput(CreateOrderPaymentDetailInput inMode,int testLevel){

    }

}
