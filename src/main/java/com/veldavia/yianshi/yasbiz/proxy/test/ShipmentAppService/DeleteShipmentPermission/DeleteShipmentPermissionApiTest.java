/*
 * Runs one DeleteShipmentPermission call. A fresh input is prepared by the SetInput hook and sent
 * through DeleteShipmentPermissionApiProxy, using a UrlHttpHelper built from the token. Each reply
 * goes to a protected hook, so a subclass changes the request or the checks by overriding those
 * hooks.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.DeleteShipmentPermission;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.DeleteShipmentPermission.DeleteShipmentPermissionApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.DeleteShipmentPermission.DeleteShipmentPermissionInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.DeleteShipmentPermission.DeleteShipmentPermissionOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class DeleteShipmentPermissionApiTest {
    
    /**
     * Sends one DeleteShipmentPermission request to apiUrl with token and routes every outcome
     * to the protected hooks below.
     */
    public void doTest(String apiUrl,String token) {
		   DeleteShipmentPermissionInput input = new DeleteShipmentPermissionInput();
        SetInput(input,1);
        // The token reaches the request only through this helper; the proxy call itself takes
        // apiUrl and the input.
        UrlHttpHelper helper = new UrlHttpHelper(token);
       new DeleteShipmentPermissionApiProxy().doRequest(apiUrl, helper, input, new IOnProxyListener<DeleteShipmentPermissionOutput>() {
		@Override
		public void Success(DeleteShipmentPermissionOutput output,ArrayList<String> errors
		) {
			GetOutput(output,errors);
		}

		@Override
		public void ServiceError(int errorCode, String errorDesc) {
			GetError(errorCode, errorDesc);
			
		}

		@Override
		public void NetError(int errorCode, String errorDesc) {
			// Network failures and service failures end in the same GetError hook, so the hook can
			// tell them apart only by the code and description passed in.
			GetError(errorCode,errorDesc);			
		}
	});
    
    
    
    }
    protected void SetInput(DeleteShipmentPermissionInput input,int filter) {
	
}
    protected void GetOutput(DeleteShipmentPermissionOutput output,ArrayList<String> errors
) {
	
}  protected void GetError(int errorCode, String errorDesc) {
	
}
  

}
