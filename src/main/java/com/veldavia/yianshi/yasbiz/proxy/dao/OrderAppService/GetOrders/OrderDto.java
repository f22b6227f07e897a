package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;
import java.util.Date;

/**
 * The full order record as parsed from JSON. Getters return the stored objects themselves, so
 * changing a returned list or Date changes this DTO. Setters keep the reference they are given and
 * check nothing, including null.
 */
public class OrderDto extends BaseModelDto{

	/**
	 * String fields start empty rather than null, but a null passed to a setter still replaces
	 * that, so readers should allow null.
	 */
	private String orderNumber = "";
	/**
	 * customerId, siteServiceId, paymentCategoryId and serviceOrderId start null, and unboxing one
	 * that was never set throws NullPointerException.
	 */
	private Integer customerId = null;
	private String customerHxUserName = "";
	/**
	 * Ratings start at 0, so an unset rating and a real rating of 0 read the same.
	 */
	private Integer customerAvgRating = 0;
	private Integer siteServiceId = null;
	private String siteServiceHxUserName = "";
	private Integer siteServiceAvgRating = 0;
	/**
	 * total and paidAmount start null. Nothing here ties paidAmount to total or to the sum of the
	 * orderPayments amounts.
	 */
	private Double total = null;
	/**
	 * The four status codes start at 0, so an absent status reads as status 0. No range is
	 * checked.
	 */
	private Integer orderStatus = 0;
	private Integer paymentStatus = 0;
	private Integer shipmentStatus = 0;
	private Integer reviewStatus = 0;
	private Integer paymentCategoryId = null;
	private String customerRemark = "";
	private String orderRemark = "";
	/**
	 * Date fields start null until set. How date text in a response becomes a Date depends on the
	 * Gson the proxy builds.
	 */
	private Date planDeliveryDate = null;
	/**
	 * This has three states: null means unset and is distinct from false. Gson binds it by this
	 * field name, not by the getter name.
	 */
	private Boolean isPlanDeliveryDatePending = null;
	private String shipAddress = "";
	private String shipContactName = "";
	private String shipContactPhone = "";
	private Integer serviceOrderId = null;
	private Date confirmTime = null;
	private Date closeTime = null;
	private Date cancelTime = null;
	/**
	 * The three lists start null, not empty, so callers must check them before iterating or
	 * adding.
	 */
	private ArrayList<OrderItemDto> orderItems = null;
	/**
	 * Payments reuse CreateOrderPaymentDto, so changing that class changes what this field parses.
	 */
	private ArrayList<CreateOrderPaymentDto> orderPayments = null;
	private ArrayList<OrderReviewDto> orderReviews = null;
	private Double paidAmount = null;
	/**
	 * id starts at 0, so an order with no id reads as 0 rather than null.
	 */
	private Integer id = 0;

	/* 
	 * 
	 * @return String & get OrderNumber Property.
	 */
	public String getOrderNumber()
	{
		return orderNumber;
	}

	/* 
	 * @param String & set OrderNumber Property.
	 */
	public void setOrderNumber(String value)
	{
		orderNumber = value;
	}
	/* 
	 * 
	 * @return Integer & get CustomerId Property.
	 */
	public Integer getCustomerId()
	{
		return customerId;
	}

	/* 
	 * @param Integer & set CustomerId Property.
	 */
	public void setCustomerId(Integer value)
	{
		customerId = value;
	}
	/* 
	 * 
	 * @return String & get CustomerHxUserName Property.
	 */
	public String getCustomerHxUserName()
	{
		return customerHxUserName;
	}

	/* 
	 * @param String & set CustomerHxUserName Property.
	 */
	public void setCustomerHxUserName(String value)
	{
		customerHxUserName = value;
	}
	/* 
	 * 
	 * @return Integer & get CustomerAvgRating Property.
	 */
	public Integer getCustomerAvgRating()
	{
		return customerAvgRating;
	}

	/* 
	 * @param Integer & set CustomerAvgRating Property.
	 */
	public void setCustomerAvgRating(Integer value)
	{
		customerAvgRating = value;
	}
	/* 
	 * 
	 * @return Integer & get SiteServiceId Property.
	 */
	public Integer getSiteServiceId()
	{
		return siteServiceId;
	}

	/* 
	 * @param Integer & set SiteServiceId Property.
	 */
	public void setSiteServiceId(Integer value)
	{
		siteServiceId = value;
	}
	/* 
	 * 
	 * @return String & get SiteServiceHxUserName Property.
	 */
	public String getSiteServiceHxUserName()
	{
		return siteServiceHxUserName;
	}

	/* 
	 * @param String & set SiteServiceHxUserName Property.
	 */
	public void setSiteServiceHxUserName(String value)
	{
		siteServiceHxUserName = value;
	}
	/* 
	 * 
	 * @return Integer & get SiteServiceAvgRating Property.
	 */
	public Integer getSiteServiceAvgRating()
	{
		return siteServiceAvgRating;
	}

	/* 
	 * @param Integer & set SiteServiceAvgRating Property.
	 */
	public void setSiteServiceAvgRating(Integer value)
	{
		siteServiceAvgRating = value;
	}
	/* 
	 * 
	 * @return Number & get Total Property.
	 */
	public Double getTotal()
	{
		return total;
	}

	/* 
	 * @param Number & set Total Property.
	 */
	public void setTotal(Double value)
	{
		total = value;
	}
	/* 
	 * 
	 * @return Integer & get OrderStatus Property.
	 */
	public Integer getOrderStatus()
	{
		return orderStatus;
	}

	/* 
	 * @param Integer & set OrderStatus Property.
	 */
	public void setOrderStatus(Integer value)
	{
		orderStatus = value;
	}
	/* 
	 * 
	 * @return Integer & get PaymentStatus Property.
	 */
	public Integer getPaymentStatus()
	{
		return paymentStatus;
	}

	/* 
	 * @param Integer & set PaymentStatus Property.
	 */
	public void setPaymentStatus(Integer value)
	{
		paymentStatus = value;
	}
	/* 
	 * 
	 * @return Integer & get ShipmentStatus Property.
	 */
	public Integer getShipmentStatus()
	{
		return shipmentStatus;
	}

	/* 
	 * @param Integer & set ShipmentStatus Property.
	 */
	public void setShipmentStatus(Integer value)
	{
		shipmentStatus = value;
	}
	/* 
	 * 
	 * @return Integer & get ReviewStatus Property.
	 */
	public Integer getReviewStatus()
	{
		return reviewStatus;
	}

	/* 
	 * @param Integer & set ReviewStatus Property.
	 */
	public void setReviewStatus(Integer value)
	{
		reviewStatus = value;
	}
	/* 
	 * 
	 * @return Integer & get PaymentCategoryId Property.
	 */
	public Integer getPaymentCategoryId()
	{
		return paymentCategoryId;
	}

	/* 
	 * @param Integer & set PaymentCategoryId Property.
	 */
	public void setPaymentCategoryId(Integer value)
	{
		paymentCategoryId = value;
	}
	/* 
	 * 
	 * @return String & get CustomerRemark Property.
	 */
	public String getCustomerRemark()
	{
		return customerRemark;
	}

	/* 
	 * @param String & set CustomerRemark Property.
	 */
	public void setCustomerRemark(String value)
	{
		customerRemark = value;
	}
	/* 
	 * 
	 * @return String & get OrderRemark Property.
	 */
	public String getOrderRemark()
	{
		return orderRemark;
	}

	/* 
	 * @param String & set OrderRemark Property.
	 */
	public void setOrderRemark(String value)
	{
		orderRemark = value;
	}
	/* 
	 * 
	 * @return Date & get PlanDeliveryDate Property.
	 */
	public Date getPlanDeliveryDate()
	{
		return planDeliveryDate;
	}

	/* 
	 * @param Date & set PlanDeliveryDate Property.
	 */
	public void setPlanDeliveryDate(Date value)
	{
		planDeliveryDate = value;
	}
	/* 
	 * 
	 * @return Boolean & get IsPlanDeliveryDatePending Property.
	 */
	public Boolean getIsPlanDeliveryDatePending()
	{
		return isPlanDeliveryDatePending;
	}

	/* 
	 * @param Boolean & set IsPlanDeliveryDatePending Property.
	 */
	public void setIsPlanDeliveryDatePending(Boolean value)
	{
		isPlanDeliveryDatePending = value;
	}
	/* 
	 * 
	 * @return String & get ShipAddress Property.
	 */
	public String getShipAddress()
	{
		return shipAddress;
	}

	/* 
	 * @param String & set ShipAddress Property.
	 */
	public void setShipAddress(String value)
	{
		shipAddress = value;
	}
	/* 
	 * 
	 * @return String & get ShipContactName Property.
	 */
	public String getShipContactName()
	{
		return shipContactName;
	}

	/* 
	 * @param String & set ShipContactName Property.
	 */
	public void setShipContactName(String value)
	{
		shipContactName = value;
	}
	/* 
	 * 
	 * @return String & get ShipContactPhone Property.
	 */
	public String getShipContactPhone()
	{
		return shipContactPhone;
	}

	/* 
	 * @param String & set ShipContactPhone Property.
	 */
	public void setShipContactPhone(String value)
	{
		shipContactPhone = value;
	}
	/* 
	 * 
	 * @return Integer & get ServiceOrderId Property.
	 */
	public Integer getServiceOrderId()
	{
		return serviceOrderId;
	}

	/* 
	 * @param Integer & set ServiceOrderId Property.
	 */
	public void setServiceOrderId(Integer value)
	{
		serviceOrderId = value;
	}
	/* 
	 * 
	 * @return Date & get ConfirmTime Property.
	 */
	public Date getConfirmTime()
	{
		return confirmTime;
	}

	/* 
	 * @param Date & set ConfirmTime Property.
	 */
	public void setConfirmTime(Date value)
	{
		confirmTime = value;
	}
	/* 
	 * 
	 * @return Date & get CloseTime Property.
	 */
	public Date getCloseTime()
	{
		return closeTime;
	}

	/* 
	 * @param Date & set CloseTime Property.
	 */
	public void setCloseTime(Date value)
	{
		closeTime = value;
	}
	/* 
	 * 
	 * @return Date & get CancelTime Property.
	 */
	public Date getCancelTime()
	{
		return cancelTime;
	}

	/* 
	 * @param Date & set CancelTime Property.
	 */
	public void setCancelTime(Date value)
	{
		cancelTime = value;
	}
	/* 
	 * 
	 * @return Array| OrderItemDto & get OrderItems Property.
	 */
	public ArrayList<OrderItemDto> getOrderItems()
	{
		return orderItems;
	}

	/* 
	 * @param Array| OrderItemDto & set OrderItems Property.
	 */
	public void setOrderItems(ArrayList<OrderItemDto> value)
	{
		orderItems = value;
	}
	/* 
	 * 
	 * @return Array| CreateOrderPaymentDto & get OrderPayments Property.
	 */
	public ArrayList<CreateOrderPaymentDto> getOrderPayments()
	{
		return orderPayments;
	}

	/* 
	 * @param Array| CreateOrderPaymentDto & set OrderPayments Property.
	 */
	public void setOrderPayments(ArrayList<CreateOrderPaymentDto> value)
	{
		orderPayments = value;
	}
	/* 
	 * 
	 * @return Array| OrderReviewDto & get OrderReviews Property.
	 */
	public ArrayList<OrderReviewDto> getOrderReviews()
	{
		return orderReviews;
	}

	/* 
	 * @param Array| OrderReviewDto & set OrderReviews Property.
	 */
	public void setOrderReviews(ArrayList<OrderReviewDto> value)
	{
		orderReviews = value;
	}
	/* 
	 * Order paid amount
	 * @return Number & get PaidAmount Property.
	 */
	public Double getPaidAmount()
	{
		return paidAmount;
	}

	/* 
	 * Order paid amount
	 * @param Number & set PaidAmount Property.
	 */
	public void setPaidAmount(Double value)
	{
		paidAmount = value;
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
