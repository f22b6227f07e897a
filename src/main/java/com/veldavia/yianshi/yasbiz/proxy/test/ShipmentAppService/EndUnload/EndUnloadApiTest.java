/*
 * Sends an EndUnload request built from a default input and forwards the success, service-error
 * and network-error callbacks to overridable hooks.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.EndUnload;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload.EndUnloadApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload.EndUnloadInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload.EndUnloadOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class EndUnloadApiTest {
    
    public void doTest(String apiUrl,String token) {
		   EndUnloadInput input = new EndUnloadInput();
        // Whatever SetInput writes into input is what the proxy sends, since doTest hands the same
        // object to doRequest.
        SetInput(input,1);
        UrlHttpHelper helper = new UrlHttpHelper(token);
       new EndUnloadApiProxy().doRequest(apiUrl, helper, input, new IOnProxyListener<EndUnloadOutput>() {
		@Override
		public void Success(EndUnloadOutput output,ArrayList<String> errors
		) {
			GetOutput(output,errors);
		}

		@Override
		public void ServiceError(int errorCode, String errorDesc) {
			GetError(errorCode, errorDesc);
			
		}

		@Override
		public void NetError(int errorCode, String errorDesc) {
			GetError(errorCode,errorDesc);			
		}
	});
    
    
    
    }
    /**
     * Each of these three hooks has an empty body, so a subclass that overrides them decides what
     * the request carries and what happens with each reply.
     */
    protected void SetInput(EndUnloadInput input,int filter) {
	
}
    protected void GetOutput(EndUnloadOutput output,ArrayList<String> errors
) {
	
}  protected void GetError(int errorCode, String errorDesc) {
	
}
  

}
