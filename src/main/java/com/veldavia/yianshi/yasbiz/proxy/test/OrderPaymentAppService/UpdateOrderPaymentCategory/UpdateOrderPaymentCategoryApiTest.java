/*
 * Sends one request to update an order payment's category and routes the outcome into overridable
 * hooks. doTest builds the input, lets SetInput fill it, then calls the proxy with the URL helper
 * made from the token and an anonymous listener. Success goes to GetOutput. Service and network
 * errors both go to GetError. Subclasses change behaviour only through these three protected
 * methods, since doTest itself builds everything each time it runs.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.OrderPaymentAppService.UpdateOrderPaymentCategory;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.UpdateOrderPaymentCategory.UpdateOrderPaymentCategoryApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.UpdateOrderPaymentCategory.UpdateOrderPaymentCategoryInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.UpdateOrderPaymentCategory.UpdateOrderPaymentCategoryOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class UpdateOrderPaymentCategoryApiTest {
    public void doTest(String apiUrl, String token) {
        //创建输入model对象
        UpdateOrderPaymentCategoryInput input = new UpdateOrderPaymentCategoryInput();
        SetInput(input,1);
        //创建完整的请求url
        UrlHttpHelper urlTmpl = new UrlHttpHelper(token);
        //初始化一个Proxy
        UpdateOrderPaymentCategoryApiProxy proxy = new UpdateOrderPaymentCategoryApiProxy();
        // The listener keeps no state of its own; each callback only forwards its arguments to one
        // hook.
        proxy.doRequest(apiUrl, urlTmpl, input, new IOnProxyListener<UpdateOrderPaymentCategoryOutput>() {
            //请求成功回调.
            @Override
            public void Success(UpdateOrderPaymentCategoryOutput output, ArrayList<String> backLog) {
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

    /**
     * backLog is the list of strings the proxy gives to Success, passed on unchanged.
     */
    protected void GetOutput(UpdateOrderPaymentCategoryOutput output, ArrayList<String> backLog) {

    }

    /**
     * Empty in this class, so unless it is overridden the request is sent with the input just as
     * its constructor left it.
     */
    protected void SetInput(UpdateOrderPaymentCategoryInput inMode,int testLevel){

    }

}
