/*
 * Request model for saving order statements: an order id that defaults to 0 and a list of
 * OrderPaymentStatementDto that starts null, both serialized by the proxy's Gson.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class SaveOrderStatementInput extends BaseModelDto{

	private Integer orderId = 0;

	public Integer getOrderId() {
		return this.orderId;
	}

    public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

    private ArrayList<OrderPaymentStatementDto> orderPaymentStatements = null;

	public ArrayList<OrderPaymentStatementDto> getOrderPaymentStatements() {
		return this.orderPaymentStatements;
	}

    public void setOrderPaymentStatements(ArrayList<OrderPaymentStatementDto> orderPaymentStatements) {
		this.orderPaymentStatements = orderPaymentStatements;
	}



	/**
	 * Routes a lookup by substring: the first field name found anywhere in attrName wins, and the
	 * full attrName goes to safeGetDtoData; any other name falls to BaseModelDto.
	 */
	@Override
	public String getData(String attrName)
	{
		if (attrName.contains("orderId"))
			return safeGetDtoData(orderId, attrName);

		if (attrName.contains("orderPaymentStatements"))
			return safeGetDtoData(orderPaymentStatements, attrName);

		return super.getData(attrName);
	}

}
