/*
 * Carries the id of the service order to cancel. It is null until set, and getData answers any
 * name containing serviceOrderId from it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CancelServiceOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CancelServiceOrderInput extends BaseModelDto {
	public CancelServiceOrderInput() {
		this.serviceOrderId = null;
	}

	/**
	 *服务单Id
	*/
	private Integer serviceOrderId = null;
	public Integer getServiceOrderId() {
		return serviceOrderId;
	}
	public void setServiceOrderId(Integer value) {
		this.serviceOrderId = value;
	}

	@Override
	public String getData(String name) {
		if (name.contains("serviceOrderId")) return safeGetDtoData(this.serviceOrderId, name);
		return super.getData(name);
	}
}
