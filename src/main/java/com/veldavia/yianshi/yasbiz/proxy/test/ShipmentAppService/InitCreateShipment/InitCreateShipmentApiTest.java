/*
 * Drives a single InitCreateShipment request. The SetInput hook fills a new input, and
 * InitCreateShipmentApiProxy sends it to apiUrl using a UrlHttpHelper built from the token. The
 * three listener callbacks then feed GetOutput or GetError.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.InitCreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.InitCreateShipmentApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.InitCreateShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.InitCreateShipmentOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class InitCreateShipmentApiTest {
    
    public void doTest(String apiUrl,String token) {
		   InitCreateShipmentInput input = new InitCreateShipmentInput();
        SetInput(input,1);
        // A new helper and a new proxy are created on every doTest call, so no helper or proxy
        // object is reused between runs.
        UrlHttpHelper helper = new UrlHttpHelper(token);
       new InitCreateShipmentApiProxy().doRequest(apiUrl, helper, input, new IOnProxyListener<InitCreateShipmentOutput>() {
		@Override
		public void Success(InitCreateShipmentOutput output,ArrayList<String> errors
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
    protected void SetInput(InitCreateShipmentInput input,int filter) {
	
}
    /**
     * Success hands over the output and an errors list together, so GetOutput sees any errors the
     * proxy reports alongside a successful output.
     */
    protected void GetOutput(InitCreateShipmentOutput output,ArrayList<String> errors
) {
	
}  protected void GetError(int errorCode, String errorDesc) {
	
}
  

}
