/*
 * Request data for CreateGroupsByHxApi: an order id and a nested HxCreateGroupApiRequest, both
 * null until set.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.CreateGroupsByHxApi;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateGroupsByHxApiInput extends BaseModelDto {

	private Integer orderId = null;
	public Integer getOrderId() {
		return orderId;
	}
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
	private HxCreateGroupApiRequest hxApiRequest = null;
	public HxCreateGroupApiRequest getHxApiRequest() {
		return hxApiRequest;
	}
	public void setHxApiRequest(HxCreateGroupApiRequest hxApiRequest) {
		this.hxApiRequest = hxApiRequest;
	}
	
	@Override
	public String getData(String key)
	{
		// Matching uses contains, so any key holding "orderId" resolves against orderId. orderId
		// is tested first, and all other keys go to the base class.
		if (key.contains("orderId"))
			return safeGetDtoData(orderId, key);
		else if (key.contains("hxApiRequest"))
			return safeGetDtoData(hxApiRequest, key);
		else
			return super.getData(key);
	}
}
