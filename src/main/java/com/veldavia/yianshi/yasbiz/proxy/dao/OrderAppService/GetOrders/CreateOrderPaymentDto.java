package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * A payment record carried as JSON, also used for OrderDto's orderPayments. Gson binds JSON keys
 * to these field names unless its naming policy says otherwise, so renaming a field changes the
 * key it binds to.
 */
public class CreateOrderPaymentDto extends BaseModelDto{

	/**
	 * orderId, paymentTypeID and amount start null, so callers must check them before unboxing.
	 * status and id start at 0, and the two strings start empty.
	 */
	private Integer orderId = null;
	private Integer paymentTypeID = null;
	private Integer status = 0;
	private Double amount = null;
	private String thridPartPaymentKey = "";
	private String prepayId = "";
	private Integer id = 0;

	/* 
	 * 
	 * @return Integer & get OrderId Property.
	 */
	public Integer getOrderId()
	{
		return orderId;
	}

	/* 
	 * @param Integer & set OrderId Property.
	 */
	public void setOrderId(Integer value)
	{
		orderId = value;
	}
	/* 
	 * 
	 * @return Integer & get PaymentTypeID Property.
	 */
	public Integer getPaymentTypeID()
	{
		return paymentTypeID;
	}

	/* 
	 * @param Integer & set PaymentTypeID Property.
	 */
	public void setPaymentTypeID(Integer value)
	{
		paymentTypeID = value;
	}
	/* 
	 * 
	 * @return Integer & get Status Property.
	 */
	public Integer getStatus()
	{
		return status;
	}

	/* 
	 * @param Integer & set Status Property.
	 */
	public void setStatus(Integer value)
	{
		status = value;
	}
	/* 
	 * 
	 * @return Number & get Amount Property.
	 */
	public Double getAmount()
	{
		return amount;
	}

	/* 
	 * @param Number & set Amount Property.
	 */
	public void setAmount(Double value)
	{
		amount = value;
	}
	/* 
	 * The third part payment key
	 * @return String & get ThridPartPaymentKey Property.
	 */
	public String getThridPartPaymentKey()
	{
		return thridPartPaymentKey;
	}

	/* 
	 * The third part payment key
	 * @param String & set ThridPartPaymentKey Property.
	 */
	public void setThridPartPaymentKey(String value)
	{
		thridPartPaymentKey = value;
	}
	/* 
	 * 
	 * @return String & get PrepayId Property.
	 */
	public String getPrepayId()
	{
		return prepayId;
	}

	/* 
	 * @param String & set PrepayId Property.
	 */
	public void setPrepayId(String value)
	{
		prepayId = value;
	}
	/* 
	 * 
	 * @return Integer & get Id Property.
	 */
	public Integer getId()
	{
		return id;
	}

	/* 
	 * @param Integer & set Id Property.
	 */
	public void setId(Integer value)
	{
		id = value;
	}

}
