/*
 * Issues a GetInprogressShipments request and delivers the result to hooks. SetInput prepares the
 * input, the proxy performs the call with the token helper, and the listener splits the outcomes
 * between GetOutput and GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.GetInprogressShipments;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetInprogressShipments.GetInprogressShipmentsApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetInprogressShipments.GetInprogressShipmentsInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetInprogressShipments.GetInprogressShipmentsOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class GetInprogressShipmentsApiTest {
    
    public void doTest(String apiUrl,String token) {
		   GetInprogressShipmentsInput input = new GetInprogressShipmentsInput();
        SetInput(input,1);
        UrlHttpHelper helper = new UrlHttpHelper(token);
       // The anonymous listener is an inner class, so its calls to GetOutput and GetError dispatch
       // to this object's versions, including any subclass override.
       new GetInprogressShipmentsApiProxy().doRequest(apiUrl, helper, input, new IOnProxyListener<GetInprogressShipmentsOutput>() {
		@Override
		public void Success(GetInprogressShipmentsOutput output,ArrayList<String> errors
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
    protected void SetInput(GetInprogressShipmentsInput input,int filter) {
	
}
    /**
     * GetOutput receives the typed output together with the errors list from Success. Nothing in
     * doTest inspects either one, so any assertion belongs in an override.
     */
    protected void GetOutput(GetInprogressShipmentsOutput output,ArrayList<String> errors
) {
	
}  protected void GetError(int errorCode, String errorDesc) {
	
}
  

}
