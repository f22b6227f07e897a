/*
 * Checks the GetShipmentPermissions call by preparing an input through SetInput and sending it
 * with GetShipmentPermissionsApiProxy. The listener's success and error callbacks are forwarded to
 * protected hooks that a subclass can override.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.GetShipmentPermissions;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.GetShipmentPermissionsApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.GetShipmentPermissionsInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.GetShipmentPermissionsOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class GetShipmentPermissionsApiTest {
    
    /**
     * apiUrl goes to the proxy and token to the helper; nothing is returned, so results only
     * reach the hooks.
     */
    public void doTest(String apiUrl,String token) {
		   GetShipmentPermissionsInput input = new GetShipmentPermissionsInput();
        // SetInput fills the input in place before the helper and proxy are created, with filter
        // always 1 from this caller.
        SetInput(input,1);
        UrlHttpHelper helper = new UrlHttpHelper(token);
       new GetShipmentPermissionsApiProxy().doRequest(apiUrl, helper, input, new IOnProxyListener<GetShipmentPermissionsOutput>() {
		@Override
		public void Success(GetShipmentPermissionsOutput output,ArrayList<String> errors
		) {
			GetOutput(output,errors);
		}

		@Override
		public void ServiceError(int errorCode, String errorDesc) {
			GetError(errorCode, errorDesc);
			
		}

		// A network failure reaches GetError exactly like a service failure, so a test that cares
		// which one happened can only go by the code and description.
		@Override
		public void NetError(int errorCode, String errorDesc) {
			GetError(errorCode,errorDesc);			
		}
	});
    
    
    
    }
    protected void SetInput(GetShipmentPermissionsInput input,int filter) {
	
}
    /**
     * GetOutput is reached only through Success, which supplies the errors list alongside the
     * output.
     */
    protected void GetOutput(GetShipmentPermissionsOutput output,ArrayList<String> errors
) {
	
}  protected void GetError(int errorCode, String errorDesc) {
	
}
  

}
