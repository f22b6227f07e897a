/*
 * Carries the full view of one order from the GetOrderById reply: quantities and totals, party ids
 * and ratings, status codes, payment category, remarks, planned delivery and shipping details,
 * event times, and lists of items, payments and reviews. Values are read through getters or
 * through getData. getData picks a field by testing the key for each field name as a
 * case-sensitive substring in a fixed order. It then passes the first match, with the whole key,
 * to the inherited safeGetDtoData. Payment entries are CreateOrderPaymentDto objects that answer
 * getData lookups the same way.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;
import java.util.Date;

public class OrderDisplayDto extends BaseModelDto{
    /**
     * Both delivery quantities start at 0.0 rather than null, so an unset quantity reads as zero.
     * Most totals and amounts below start null instead, so they need a null check before being
     * unboxed to double.
     */
    private  Double actualDeliveryQuantity = 0.0D;
    public Double getActualDeliveryQuantity(){
        return this.actualDeliveryQuantity;
    }
    public void setActualDeliveryQuantity(Double val){
        this.actualDeliveryQuantity = val;
    }

    private  Double planDeliveryQuantity = 0.0D;
    public Double getPlanDeliveryQuantity(){
        return this.planDeliveryQuantity;
    }
    public void setPlanDeliveryQuantity(Double val){
        this.planDeliveryQuantity = val;
    }

    /**
     * Only keys containing "actualTotal" reach this field. The later "total" test is
     * case-sensitive and does not match it, because the T here is upper case.
     */
    private  Double actualTotal = null;
    public Double getActualTotal(){
        return this.actualTotal;
    }
    public void setActualTotal(Double val){
        this.actualTotal = val;
    }

    private  Integer orderType = null;
    public Integer getOrderType(){
        return this.orderType;
    }
    public void setOrderType(Integer val){
        this.orderType = val;
    }

    private  Double statementTotalAmount = null;
    public Double getStatementTotalAmount(){
        return this.statementTotalAmount;
    }
    public void setStatementTotalAmount(Double val){
        this.statementTotalAmount = val;
    }

    /**
     * String fields start as empty strings, but their setters accept null, so a null check is
     * still needed once a value has been set.
     */
    private  String orderNumber = "";
    public String getOrderNumber(){
        return this.orderNumber;
    }
    public void setOrderNumber(String val){
        this.orderNumber = val;
    }

    private  Integer customerId = null;
    public Integer getCustomerId(){
        return this.customerId;
    }
    public void setCustomerId(Integer val){
        this.customerId = val;
    }

    private  String customerHxUserName = "";
    public String getCustomerHxUserName(){
        return this.customerHxUserName;
    }
    public void setCustomerHxUserName(String val){
        this.customerHxUserName = val;
    }

    /**
     * Ratings are whole numbers starting at 0, so a rating that was never set and a rating of zero
     * read the same.
     */
    private  Integer customerAvgRating = 0;
    public Integer getCustomerAvgRating(){
        return this.customerAvgRating;
    }
    public void setCustomerAvgRating(Integer val){
        this.customerAvgRating = val;
    }

    private  Integer siteServiceId = null;
    public Integer getSiteServiceId(){
        return this.siteServiceId;
    }
    public void setSiteServiceId(Integer val){
        this.siteServiceId = val;
    }

    private  String siteServiceHxUserName = "";
    public String getSiteServiceHxUserName(){
        return this.siteServiceHxUserName;
    }
    public void setSiteServiceHxUserName(String val){
        this.siteServiceHxUserName = val;
    }

    private  Integer siteServiceAvgRating = 0;
    public Integer getSiteServiceAvgRating(){
        return this.siteServiceAvgRating;
    }
    public void setSiteServiceAvgRating(Integer val){
        this.siteServiceAvgRating = val;
    }

    private  Double total = null;
    public Double getTotal(){
        return this.total;
    }
    public void setTotal(Double val){
        this.total = val;
    }

    /**
     * The four status codes default to 0 rather than null, so an order read before any status is
     * set reports 0 for each.
     */
    private  Integer orderStatus = 0;
    public Integer getOrderStatus(){
        return this.orderStatus;
    }
    public void setOrderStatus(Integer val){
        this.orderStatus = val;
    }

    private  Integer paymentStatus = 0;
    public Integer getPaymentStatus(){
        return this.paymentStatus;
    }
    public void setPaymentStatus(Integer val){
        this.paymentStatus = val;
    }

    private  Integer shipmentStatus = 0;
    public Integer getShipmentStatus(){
        return this.shipmentStatus;
    }
    public void setShipmentStatus(Integer val){
        this.shipmentStatus = val;
    }

    private  Integer reviewStatus = 0;
    public Integer getReviewStatus(){
        return this.reviewStatus;
    }
    public void setReviewStatus(Integer val){
        this.reviewStatus = val;
    }

    private  Integer paymentCategoryId = null;
    public Integer getPaymentCategoryId(){
        return this.paymentCategoryId;
    }
    public void setPaymentCategoryId(Integer val){
        this.paymentCategoryId = val;
    }

    private  String paymentCategoryName = "";
    public String getPaymentCategoryName(){
        return this.paymentCategoryName;
    }
    public void setPaymentCategoryName(String val){
        this.paymentCategoryName = val;
    }

    private  String customerRemark = "";
    public String getCustomerRemark(){
        return this.customerRemark;
    }
    public void setCustomerRemark(String val){
        this.customerRemark = val;
    }

    private  String orderRemark = "";
    public String getOrderRemark(){
        return this.orderRemark;
    }
    public void setOrderRemark(String val){
        this.orderRemark = val;
    }

    /**
     * This date, the pending flag and planDeliveryDateType are stored as separate values, and the
     * class never checks one against another.
     */
    private  Date planDeliveryDate = null;
    public Date getPlanDeliveryDate(){
        return this.planDeliveryDate;
    }
    public void setPlanDeliveryDate(Date val){
        this.planDeliveryDate = val;
    }

    /**
     * Boxed and null until set, so it has three states; unboxing it in a condition throws
     * NullPointerException while it is null.
     */
    private  Boolean isPlanDeliveryDatePending = null;
    public Boolean getIsPlanDeliveryDatePending(){
        return this.isPlanDeliveryDatePending;
    }
    public void setIsPlanDeliveryDatePending(Boolean val){
        this.isPlanDeliveryDatePending = val;
    }

    private  String shipAddress = "";
    public String getShipAddress(){
        return this.shipAddress;
    }
    public void setShipAddress(String val){
        this.shipAddress = val;
    }

    /**
     * Longitude and latitude are separate nullable doubles, and either may be set without the
     * other.
     */
    private  Double shipLongitude = null;
    public Double getShipLongitude(){
        return this.shipLongitude;
    }
    public void setShipLongitude(Double val){
        this.shipLongitude = val;
    }

    private  Double shipLatitude = null;
    public Double getShipLatitude(){
        return this.shipLatitude;
    }
    public void setShipLatitude(Double val){
        this.shipLatitude = val;
    }

    private  String shipContactName = "";
    public String getShipContactName(){
        return this.shipContactName;
    }
    public void setShipContactName(String val){
        this.shipContactName = val;
    }

    private  String shipContactPhone = "";
    public String getShipContactPhone(){
        return this.shipContactPhone;
    }
    public void setShipContactPhone(String val){
        this.shipContactPhone = val;
    }

    private  Integer serviceOrderId = null;
    public Integer getServiceOrderId(){
        return this.serviceOrderId;
    }
    public void setServiceOrderId(Integer val){
        this.serviceOrderId = val;
    }

    private  Date confirmTime = null;
    public Date getConfirmTime(){
        return this.confirmTime;
    }
    public void setConfirmTime(Date val){
        this.confirmTime = val;
    }

    private  Date closeTime = null;
    public Date getCloseTime(){
        return this.closeTime;
    }
    public void setCloseTime(Date val){
        this.closeTime = val;
    }

    private  Date cancelTime = null;
    public Date getCancelTime(){
        return this.cancelTime;
    }
    public void setCancelTime(Date val){
        this.cancelTime = val;
    }

    /**
     * The three lists start null, not empty, so iterate them only after a null check. The setters
     * keep the given list itself, so later changes to that list show through the getter.
     */
    private  ArrayList<OrderItemDto> orderItems = null;
    public ArrayList<OrderItemDto> getOrderItems(){
        return this.orderItems;
    }
    public void setOrderItems(ArrayList<OrderItemDto> val){
        this.orderItems = val;
    }

    private  ArrayList<CreateOrderPaymentDto> orderPayments = null;
    public ArrayList<CreateOrderPaymentDto> getOrderPayments(){
        return this.orderPayments;
    }
    public void setOrderPayments(ArrayList<CreateOrderPaymentDto> val){
        this.orderPayments = val;
    }

    private  ArrayList<OrderReviewDto> orderReviews = null;
    public ArrayList<OrderReviewDto> getOrderReviews(){
        return this.orderReviews;
    }
    public void setOrderReviews(ArrayList<OrderReviewDto> val){
        this.orderReviews = val;
    }

    /**
     * The class never derives unPaidAmount from total and paidAmount; each amount is stored
     * exactly as given.
     */
    private  Double paidAmount = null;
    public Double getPaidAmount(){
        return this.paidAmount;
    }
    public void setPaidAmount(Double val){
        this.paidAmount = val;
    }

    private  Double unPaidAmount = null;
    public Double getUnPaidAmount(){
        return this.unPaidAmount;
    }
    public void setUnPaidAmount(Double val){
        this.unPaidAmount = val;
    }

    /**
     * Defaults to 0, so an order whose id was never set reads as id 0 rather than null.
     */
    private  Integer id = 0;
    public Integer getId(){
        return this.id;
    }
    public void setId(Integer val){
        this.id = val;
    }

    private  Boolean isBetonOrder = null;
    public Boolean getIsBetonOrder(){
        return this.isBetonOrder;
    }
    public void setIsBetonOrder(Boolean val){
        this.isBetonOrder = val;
    }

    private  String projectName = "";
    public String getProjectName(){
        return this.projectName;
    }
    public void setProjectName(String val){
        this.projectName = val;
    }

    private  String customerInnerRemark = "";
    public String getCustomerInnerRemark(){
        return this.customerInnerRemark;
    }
    public void setCustomerInnerRemark(String val){
        this.customerInnerRemark = val;
    }

    /**
     * The only numeric field with a non-zero default, 10001, which stays until a setter or the
     * parsed reply replaces it.
     */
    private  Integer planDeliveryDateType = 10001;
    public Integer getPlanDeliveryDateType(){
        return this.planDeliveryDateType;
    }
    public void setPlanDeliveryDateType(Integer val){
        this.planDeliveryDateType = val;
    }


    @Override
    public String getData(String key) {
        // Tests run top to bottom and the first hit wins, so a longer name must be tested before
        // any shorter name it contains. The full key, not just the matched name, goes on to
        // safeGetDtoData.
        if (key.contains("actualDeliveryQuantity")) return this.safeGetDtoData(this.actualDeliveryQuantity, key);
        if (key.contains("planDeliveryQuantity")) return this.safeGetDtoData(this.planDeliveryQuantity, key);
        if (key.contains("actualTotal")) return this.safeGetDtoData(this.actualTotal, key);
        if (key.contains("orderType")) return this.safeGetDtoData(this.orderType, key);
        if (key.contains("statementTotalAmount")) return this.safeGetDtoData(this.statementTotalAmount, key);
        if (key.contains("orderNumber")) return this.safeGetDtoData(this.orderNumber, key);
        if (key.contains("customerId")) return this.safeGetDtoData(this.customerId, key);
        if (key.contains("customerHxUserName")) return this.safeGetDtoData(this.customerHxUserName, key);
        if (key.contains("customerAvgRating")) return this.safeGetDtoData(this.customerAvgRating, key);
        if (key.contains("siteServiceId")) return this.safeGetDtoData(this.siteServiceId, key);
        if (key.contains("siteServiceHxUserName")) return this.safeGetDtoData(this.siteServiceHxUserName, key);
        if (key.contains("siteServiceAvgRating")) return this.safeGetDtoData(this.siteServiceAvgRating, key);
        // Matches only lowercase "total", which "actualTotal" and "statementTotalAmount" do not
        // contain. Those keys were already answered above, and any other key with lowercase
        // "total" lands here.
        if (key.contains("total")) return this.safeGetDtoData(this.total, key);
        if (key.contains("orderStatus")) return this.safeGetDtoData(this.orderStatus, key);
        if (key.contains("paymentStatus")) return this.safeGetDtoData(this.paymentStatus, key);
        if (key.contains("shipmentStatus")) return this.safeGetDtoData(this.shipmentStatus, key);
        if (key.contains("reviewStatus")) return this.safeGetDtoData(this.reviewStatus, key);
        if (key.contains("paymentCategoryId")) return this.safeGetDtoData(this.paymentCategoryId, key);
        if (key.contains("paymentCategoryName")) return this.safeGetDtoData(this.paymentCategoryName, key);
        if (key.contains("customerRemark")) return this.safeGetDtoData(this.customerRemark, key);
        if (key.contains("orderRemark")) return this.safeGetDtoData(this.orderRemark, key);
        // checked first, since it also contains "planDeliveryDate"
        if (key.contains("planDeliveryDateType")) return this.safeGetDtoData(this.planDeliveryDateType, key);
        // "isPlanDeliveryDatePending" has an upper-case P at this spot, so it does not match here
        // and passes on to its own test.
        if (key.contains("planDeliveryDate")) return this.safeGetDtoData(this.planDeliveryDate, key);
        if (key.contains("isPlanDeliveryDatePending")) return this.safeGetDtoData(this.isPlanDeliveryDatePending, key);
        if (key.contains("shipAddress")) return this.safeGetDtoData(this.shipAddress, key);
        if (key.contains("shipLongitude")) return this.safeGetDtoData(this.shipLongitude, key);
        if (key.contains("shipLatitude")) return this.safeGetDtoData(this.shipLatitude, key);
        if (key.contains("shipContactName")) return this.safeGetDtoData(this.shipContactName, key);
        if (key.contains("shipContactPhone")) return this.safeGetDtoData(this.shipContactPhone, key);
        if (key.contains("serviceOrderId")) return this.safeGetDtoData(this.serviceOrderId, key);
        if (key.contains("confirmTime")) return this.safeGetDtoData(this.confirmTime, key);
        if (key.contains("closeTime")) return this.safeGetDtoData(this.closeTime, key);
        if (key.contains("cancelTime")) return this.safeGetDtoData(this.cancelTime, key);
        // A key naming a list is answered with the whole list object; the rest of the key is left
        // to safeGetDtoData.
        if (key.contains("orderItems")) return this.safeGetDtoData(this.orderItems, key);
        if (key.contains("orderPayments")) return this.safeGetDtoData(this.orderPayments, key);
        if (key.contains("orderReviews")) return this.safeGetDtoData(this.orderReviews, key);
        // "paidAmount" also contains "id", so it too must stay above the id test.
        if (key.contains("paidAmount")) return this.safeGetDtoData(this.paidAmount, key);
        // checked before "id", which it contains
        if (key.contains("unPaidAmount")) return this.safeGetDtoData(this.unPaidAmount, key);
        if (key.contains("isBetonOrder")) return this.safeGetDtoData(this.isBetonOrder, key);
        // Catches every remaining key containing "id". projectName and customerInnerRemark are
        // tested after it and can still be reached, because neither name contains "id".
        if (key.contains("id")) return this.safeGetDtoData(this.id, key);
        if (key.contains("projectName")) return this.safeGetDtoData(this.projectName, key);
        if (key.contains("customerInnerRemark")) return this.safeGetDtoData(this.customerInnerRemark, key);
        
        // Keys matching no field name are left to the base class.
        return super.getData(key);
    }

}
