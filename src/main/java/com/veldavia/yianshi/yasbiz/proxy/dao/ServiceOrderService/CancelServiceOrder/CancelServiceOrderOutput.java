/*
 * Holds the service order id returned from a cancel request, exposed through getData like the
 * other dtos.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CancelServiceOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CancelServiceOrderOutput extends BaseModelDto {
	public CancelServiceOrderOutput() {
		// The constructor body runs after the field initializer, so a newly built instance reports
		// 0 rather than null.
		this.serviceOrderId = 0;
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
