/*
 * Serializable snapshot of one order: ids and HX user names of both parties, totals, status codes,
 * shipping contact, timestamps held as strings, ratings, and three child lists of items, comments
 * and payments. Each list starts empty, and the add methods append to whichever list is current.
 * The getters and setters hand over the list objects themselves, so changes made by either side
 * are shared. Java serialization of an instance also writes those lists, so their element types
 * must be serializable too.
 */
package com.veldavia.yianshi.DB.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class YasOrderDetail implements Serializable {
	/**
	 * Has no initializer, so it is 0 until set, like the other numeric ids.
	 */
	private int orderId;
	private String orderNumber = "";
	private int customerId = 0;
	/**
	 * The HX user names sit beside the numeric ids and are set independently; nothing here checks
	 * that they match.
	 */
	private String customerHxUserName = "";
	private int vendorId = 0;
	private String vendorHxUserName = "";
	private double total = 0;
	private int orderStatus = 0;
	private int paymentStatus = 0;
	private String customerComment = "";
	private String orderComment = "";
	private int orderCommentStars = 0;
	/**
	 * Taken from the clock when the object is built, so an order that never sets a date still
	 * holds the construction time. The flag below starts true alongside it, and the two setters
	 * change them separately.
	 */
	private Calendar planDeliveryDate = Calendar
			.getInstance();
	private boolean isPlanDeliveryDatePending = true;
	private String shipAddress = "";
	private String shipContactName = "";
	private String shipContactPhone = "";
	private int serviceOrderId = 0;
	/**
	 * Kept as received text; this class does no parsing or format check on it.
	 */
	private String confirmTime = "";
	private String closeTime = "";
	private String cancelTime = "";
	/**
	 * Both ratings default to 5 rather than 0, so an order that never sets them reports 5.
	 */
	private int vendorAvgRating = 5;
	private int cusotmerAvgRating = 5;
	private double actualDeliveryQuantity = 0;
	private double planDeliveryQuantity = 0;
	/**
	 * Held as a plain int code, like orderStatus and paymentStatus. This class gives the values no
	 * meaning and checks no range.
	 */
	private int paymentType = 0;
	
	private ArrayList<YASOrderItem> orderDetailList = new ArrayList<YASOrderItem>();
	private ArrayList<YASOrderComments> orderCommentseList = new ArrayList<YASOrderComments>();
	private ArrayList<YASOrderPayment> orderPaymentList= new ArrayList<YASOrderPayment>();
	/**
	 * Not initialized, so it is 0.0 until setPaidAmount is called. Nothing here derives it from
	 * orderPaymentList, so the two can differ unless a caller keeps them in step.
	 */
	private double paidAmount; // total payment that already made for current order
	public int getVendorAvgRating() {
		return vendorAvgRating;
	}

	public void setVendorAvgRating(int vendorAvgRating) {
		this.vendorAvgRating = vendorAvgRating;
	}

	public int getCusotmerAvgRating() {
		return cusotmerAvgRating;
	}

	public void setCusotmerAvgRating(int cusotmerAvgRating) {
		this.cusotmerAvgRating = cusotmerAvgRating;
	}

	
	public double getActualDeliveryQuantity() {
		return actualDeliveryQuantity;
	}

	public void setActualDeliveryQuantity(double actualDeliveryQuantity) {
		this.actualDeliveryQuantity = actualDeliveryQuantity;
	}

	public double getPlanDeliveryQuantity() {
		return planDeliveryQuantity;
	}

	public void setPlanDeliveryQuantity(double planDeliveryQuantity) {
		this.planDeliveryQuantity = planDeliveryQuantity;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(int paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getCustomerComment() {
		return customerComment;
	}

	public void setCustomerComment(String customerComment) {
		this.customerComment = customerComment;
	}

	public String getOrderComment() {
		return orderComment;
	}

	public void setOrderComment(String orderComment) {
		this.orderComment = orderComment;
	}

	public Calendar getPlanDeliveryDate() {
		return planDeliveryDate;
	}

	public void setPlanDeliveryDate(Calendar planDeliveryDate) {
		this.planDeliveryDate = planDeliveryDate;
	}

	public String getShipAddress() {
		return shipAddress;
	}

	public void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}

	public String getShipContactName() {
		return shipContactName;
	}

	public void setShipContactName(String shipContactName) {
		this.shipContactName = shipContactName;
	}

	public String getShipContactPhone() {
		return shipContactPhone;
	}

	public void setShipContactPhone(String shipContactPhone) {
		this.shipContactPhone = shipContactPhone;
	}

	public int getServiceOrderId() {
		return serviceOrderId;
	}

	public void setServiceOrderId(int serviceOrderId) {
		this.serviceOrderId = serviceOrderId;
	}

	public String getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public ArrayList<YASOrderItem> getOrderDetailList() {
		return orderDetailList;
	}

	public void setOrderDetailList(ArrayList<YASOrderItem> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}

	public int getOrderCommentStars() {
		return orderCommentStars;
	}

	public void setOrderCommentStars(int orderCommentStars) {
		this.orderCommentStars = orderCommentStars;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public ArrayList<YASOrderComments> getOrderCommentseList() {
		return orderCommentseList;
	}

	public void setOrderCommentseList(
			ArrayList<YASOrderComments> orderCommentseList) {
		this.orderCommentseList = orderCommentseList;
	}
	//add one comment object 
	public void addOrderComments(YASOrderComments orderComments){
		// Appends to the list currently held. After setOrderCommentseList(null) this throws
		// NullPointerException, so set a non-null list first.
		this.orderCommentseList.add(orderComments);
	}

	public String getCustomerHxUserName() {
		return customerHxUserName;
	}

	public void setCustomerHxUserName(String customerHxUserName) {
		this.customerHxUserName = customerHxUserName;
	}

	public String getVendorHxUserName() {
		return vendorHxUserName;
	}

	public void setVendorHxUserName(String vendorHxUserName) {
		this.vendorHxUserName = vendorHxUserName;
	}
	public ArrayList<YASOrderPayment> getOrderPaymentList() {
		return orderPaymentList;
	}

	public void setOrderPaymentList(ArrayList<YASOrderPayment> orderPaymentList) {
		this.orderPaymentList = orderPaymentList;
	}
	/**
	 * Appends as given, with no duplicate check and no change to paidAmount. Adding the same
	 * payment twice lists it twice.
	 */
	public void addOrderPayment(YASOrderPayment yasOrderPayment){
		this.orderPaymentList.add(yasOrderPayment);
	}

	public boolean isPlanDeliveryDatePending() {
		return isPlanDeliveryDatePending;
	}

	public void setIsPlanDeliveryDatePending(boolean isPlanDeliveryDatePending) {
		this.isPlanDeliveryDatePending = isPlanDeliveryDatePending;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	

}
