package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;
import java.util.Date;

/**
 * A shorter order record than OrderDto. It has no payments, reviews, paid amount, payment category
 * or average ratings, but adds a status display name, a vendor user name and a review rating.
 * Getters return the stored objects, so changing a returned list or Date changes this DTO.
 */
public class OrderListDto extends BaseModelDto{

	/**
	 * Strings start empty, yet setters accept null, so readers should still allow null.
	 */
	private String orderNumber = "";
	/**
	 * customerId, siteServiceId and serviceOrderId start null, and unboxing an unset one throws
	 * NullPointerException.
	 */
	private Integer customerId = null;
	private String customerHxUserName = "";
	private Integer siteServiceId = null;
	private String vendorHxUserName = "";
	/**
	 * total starts null, not 0, so a missing total can be told apart from a total of 0.
	 */
	private Double total = null;
	/**
	 * Status codes start at 0, so an absent status reads as 0. orderStatusDisplayName is a
	 * separate field, and nothing here keeps it in step with orderStatus.
	 */
	private Integer orderStatus = 0;
	private String orderStatusDisplayName = "";
	private Integer paymentStatus = 0;
	private Integer shipmentStatus = 0;
	private Integer reviewStatus = 0;
	private String customerRemark = "";
	private String orderRemark = "";
	/**
	 * Dates start null; how they are parsed from text depends on the Gson in use.
	 */
	private Date planDeliveryDate = null;
	/**
	 * null means unset and is distinct from false.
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
	 * Starts null, unlike OrderDto's ratings, which start at 0, so an unrated order can be told
	 * apart from a rating of 0.
	 */
	private Integer reviewRating = null;
	/**
	 * Starts null, not empty; check it before iterating.
	 */
	private ArrayList<OrderItemDto> orderItems = null;
	/**
	 * id starts at 0 when absent.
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
	 * @return String & get VendorHxUserName Property.
	 */
	public String getVendorHxUserName()
	{
		return vendorHxUserName;
	}

	/* 
	 * @param String & set VendorHxUserName Property.
	 */
	public void setVendorHxUserName(String value)
	{
		vendorHxUserName = value;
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
	 * @return String & get OrderStatusDisplayName Property.
	 */
	public String getOrderStatusDisplayName()
	{
		return orderStatusDisplayName;
	}

	/* 
	 * @param String & set OrderStatusDisplayName Property.
	 */
	public void setOrderStatusDisplayName(String value)
	{
		orderStatusDisplayName = value;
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
	 * @return Integer & get ReviewRating Property.
	 */
	public Integer getReviewRating()
	{
		return reviewRating;
	}

	/* 
	 * @param Integer & set ReviewRating Property.
	 */
	public void setReviewRating(Integer value)
	{
		reviewRating = value;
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
