/*
 * Exercises GetRealDriverLocation once by creating an input and letting SetInput populate it. It
 * sends the input with GetRealDriverLocationApiProxy and a UrlHttpHelper holding the token, then
 * passes the replies to GetOutput or GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.GetRealDriverLocation;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation.GetRealDriverLocationApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation.GetRealDriverLocationInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation.GetRealDriverLocationOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class GetRealDriverLocationApiTest {
    
    /**
     * doTest has no return value, so the outcome can only be observed in the hooks the listener
     * calls.
     */
    public void doTest(String apiUrl,String token) {
		   GetRealDriverLocationInput input = new GetRealDriverLocationInput();
        SetInput(input,1);
        UrlHttpHelper helper = new UrlHttpHelper(token);
       new GetRealDriverLocationApiProxy().doRequest(apiUrl, helper, input, new IOnProxyListener<GetRealDriverLocationOutput>() {
		@Override
		public void Success(GetRealDriverLocationOutput output,ArrayList<String> errors
		) {
			GetOutput(output,errors);
		}

		// ServiceError and NetError share one handler; both pass their int code and description
		// straight to GetError.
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
     * When called from doTest, filter is always 1 and input is a freshly constructed object.
     */
    protected void SetInput(GetRealDriverLocationInput input,int filter) {
	
}
    protected void GetOutput(GetRealDriverLocationOutput output,ArrayList<String> errors
) {
	
}  protected void GetError(int errorCode, String errorDesc) {
	
}
  

}
