/*
 * Builds a default CreateShipmentTrackInput and lets the SetInput hook fill it. It then sends the
 * input through CreateShipmentTrackApiProxy with a UrlHttpHelper holding the token, and routes the
 * three listener outcomes to the GetOutput and GetError hooks.
 */
package com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.CreateShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack.CreateShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack.CreateShipmentTrackInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack.CreateShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.UrlHttpHelper;

import java.util.ArrayList;

public class CreateShipmentTrackApiTest {
    
    public void doTest(String apiUrl,String token) {
		   CreateShipmentTrackInput input = new CreateShipmentTrackInput();
        // SetInput must run before doRequest because the proxy receives this same input object.
        // The filter argument is fixed at 1 on every call from here.
        SetInput(input,1);
        UrlHttpHelper helper = new UrlHttpHelper(token);
       new CreateShipmentTrackApiProxy().doRequest(apiUrl, helper, input, new IOnProxyListener<CreateShipmentTrackOutput>() {
		@Override
		public void Success(CreateShipmentTrackOutput output,ArrayList<String> errors
		) {
			// A Success call still carries an errors list, so GetOutput receives both and has to
			// check the list itself.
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
    protected void SetInput(CreateShipmentTrackInput input,int filter) {
	
}
    protected void GetOutput(CreateShipmentTrackOutput output,ArrayList<String> errors
) {
	
}  protected void GetError(int errorCode, String errorDesc) {
	
}
  

}
