/*
 * Full order record sent inside UpdateOrderInput, grouping identity, customer and site-service
 * details, money, status codes, remarks, delivery and shipping data, lifecycle times and nested
 * item, payment and review lists. Every field sits behind a plain getter and setter with no
 * checks, so any value, null included, is accepted. getData resolves an attribute name to one
 * field by testing the field names as substrings in declaration order.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;
import java.util.Date;

/**
 *  json entity
 */
public class OrderDto extends BaseModelDto {

    /**
     * String fields start as empty strings rather than null, so a fresh instance reads "" for them
     * until they are set.
     */
    private String orderNumber = "";

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Reference ids start null while ratings and status codes start at 0, so a 0 in those fields
     * can mean either never set or a real zero.
     */
    private Integer customerId = null;

    public Integer getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    /**
     * customerHxUserName and siteServiceHxUserName are stored exactly as given, with no format
     * check.
     */
    private String customerHxUserName = "";

    public String getCustomerHxUserName() {
        return this.customerHxUserName;
    }

    public void setCustomerHxUserName(String customerHxUserName) {
        this.customerHxUserName = customerHxUserName;
    }

    /**
     * The field is Integer, not int, so the setter accepts null, which replaces the default 0.
     */
    private Integer customerAvgRating = 0;

    public Integer getCustomerAvgRating() {
        return this.customerAvgRating;
    }

    public void setCustomerAvgRating(Integer customerAvgRating) {
        this.customerAvgRating = customerAvgRating;
    }

    private Integer siteServiceId = null;

    public Integer getSiteServiceId() {
        return this.siteServiceId;
    }

    public void setSiteServiceId(Integer siteServiceId) {
        this.siteServiceId = siteServiceId;
    }

    private String siteServiceHxUserName = "";

    public String getSiteServiceHxUserName() {
        return this.siteServiceHxUserName;
    }

    public void setSiteServiceHxUserName(String siteServiceHxUserName) {
        this.siteServiceHxUserName = siteServiceHxUserName;
    }

    private Integer siteServiceAvgRating = 0;

    public Integer getSiteServiceAvgRating() {
        return this.siteServiceAvgRating;
    }

    public void setSiteServiceAvgRating(Integer siteServiceAvgRating) {
        this.siteServiceAvgRating = siteServiceAvgRating;
    }

    /**
     * Money values are Double wrappers that start null, and no relation between total and
     * paidAmount is checked here.
     */
    private Double total = null;

    public Double getTotal() {
        return this.total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    /**
     * Status codes are plain Integers with no range check, so any value given to the setter is
     * kept.
     */
    private Integer orderStatus = 0;

    public Integer getOrderStatus() {
        return this.orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    private Integer paymentStatus = 0;

    public Integer getPaymentStatus() {
        return this.paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    private Integer shipmentStatus = 0;

    public Integer getShipmentStatus() {
        return this.shipmentStatus;
    }

    public void setShipmentStatus(Integer shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    private Integer reviewStatus = 0;

    public Integer getReviewStatus() {
        return this.reviewStatus;
    }

    public void setReviewStatus(Integer reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    private Integer paymentCategoryId = null;

    public Integer getPaymentCategoryId() {
        return this.paymentCategoryId;
    }

    public void setPaymentCategoryId(Integer paymentCategoryId) {
        this.paymentCategoryId = paymentCategoryId;
    }

    private String paymentCategoryName = "";

    public String getPaymentCategoryName() {
        return this.paymentCategoryName;
    }

    public void setPaymentCategoryName(String paymentCategoryName) {
        this.paymentCategoryName = paymentCategoryName;
    }

    /**
     * Remarks are free text stored unchanged; the setter neither trims nor limits length.
     */
    private String customerRemark = "";

    public String getCustomerRemark() {
        return this.customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    private String orderRemark = "";

    public String getOrderRemark() {
        return this.orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    /**
     * Dates start null and are stored by reference, so a caller that later mutates the Date object
     * changes what this record holds.
     */
    private Date planDeliveryDate = null;

    public Date getPlanDeliveryDate() {
        return this.planDeliveryDate;
    }

    public void setPlanDeliveryDate(Date planDeliveryDate) {
        this.planDeliveryDate = planDeliveryDate;
    }

    /**
     * A Boolean wrapper starting null gives three states: unset, true and false.
     */
    private Boolean isPlanDeliveryDatePending = null;

    public Boolean getIsPlanDeliveryDatePending() {
        return this.isPlanDeliveryDatePending;
    }

    public void setIsPlanDeliveryDatePending(Boolean isPlanDeliveryDatePending) {
        this.isPlanDeliveryDatePending = isPlanDeliveryDatePending;
    }

    private String shipAddress = "";

    public String getShipAddress() {
        return this.shipAddress;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    /**
     * Coordinates start null rather than 0, so an unset location stays distinguishable from a
     * point at 0,0.
     */
    private Double shipLongitude = null;

    public Double getShipLongitude() {
        return this.shipLongitude;
    }

    public void setShipLongitude(Double shipLongitude) {
        this.shipLongitude = shipLongitude;
    }

    private Double shipLatitude = null;

    public Double getShipLatitude() {
        return this.shipLatitude;
    }

    public void setShipLatitude(Double shipLatitude) {
        this.shipLatitude = shipLatitude;
    }

    private String shipContactName = "";

    public String getShipContactName() {
        return this.shipContactName;
    }

    public void setShipContactName(String shipContactName) {
        this.shipContactName = shipContactName;
    }

    private String shipContactPhone = "";

    public String getShipContactPhone() {
        return this.shipContactPhone;
    }

    public void setShipContactPhone(String shipContactPhone) {
        this.shipContactPhone = shipContactPhone;
    }

    /**
     * serviceOrderId is a nullable reference kept separate from this record's own id.
     */
    private Integer serviceOrderId = null;

    public Integer getServiceOrderId() {
        return this.serviceOrderId;
    }

    public void setServiceOrderId(Integer serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }

    /**
     * The three lifecycle times share the null default and mutable-reference behaviour of
     * planDeliveryDate.
     */
    private Date confirmTime = null;

    public Date getConfirmTime() {
        return this.confirmTime;
    }

    public void setConfirmTime(Date confirmTime) {
        this.confirmTime = confirmTime;
    }

    private Date closeTime = null;

    public Date getCloseTime() {
        return this.closeTime;
    }

    public void setCloseTime(Date closeTime) {
        this.closeTime = closeTime;
    }

    private Date cancelTime = null;

    public Date getCancelTime() {
        return this.cancelTime;
    }

    public void setCancelTime(Date cancelTime) {
        this.cancelTime = cancelTime;
    }

    /**
     * Lists start null, not empty, and the getter returns the live list, so callers must
     * null-check before adding, and any changes they make show through here.
     */
    private ArrayList<OrderItemDto> orderItems = null;

    public ArrayList<OrderItemDto> getOrderItems() {
        return this.orderItems;
    }

    public void setOrderItems(ArrayList<OrderItemDto> orderItems) {
        this.orderItems = orderItems;
    }

    private ArrayList<CreateOrderPaymentDto> orderPayments = null;

    public ArrayList<CreateOrderPaymentDto> getOrderPayments() {
        return this.orderPayments;
    }

    public void setOrderPayments(ArrayList<CreateOrderPaymentDto> orderPayments) {
        this.orderPayments = orderPayments;
    }

    private ArrayList<OrderReviewDto> orderReviews = null;

    public ArrayList<OrderReviewDto> getOrderReviews() {
        return this.orderReviews;
    }

    public void setOrderReviews(ArrayList<OrderReviewDto> orderReviews) {
        this.orderReviews = orderReviews;
    }

    private Double paidAmount = null;

    public Double getPaidAmount() {
        return this.paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * This record's own id defaults to 0, unlike the other ids here, which default to null.
     */
    private Integer id = 0;

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * Each test asks, case-sensitively and in declaration order, whether attrName contains a field
     * name, and the first hit wins; the full attrName goes to safeGetDtoData. A path naming two
     * fields routes to whichever is tested first: "orderItems.total" matches "total" before
     * "orderItems" is reached.
     */
    @Override
    public String getData(String attrName) {
        if (attrName.contains("orderNumber"))
            return safeGetDtoData(orderNumber, attrName);

        if (attrName.contains("customerId"))
            return safeGetDtoData(customerId, attrName);

        if (attrName.contains("customerHxUserName"))
            return safeGetDtoData(customerHxUserName, attrName);

        if (attrName.contains("customerAvgRating"))
            return safeGetDtoData(customerAvgRating, attrName);

        if (attrName.contains("siteServiceId"))
            return safeGetDtoData(siteServiceId, attrName);

        if (attrName.contains("siteServiceHxUserName"))
            return safeGetDtoData(siteServiceHxUserName, attrName);

        if (attrName.contains("siteServiceAvgRating"))
            return safeGetDtoData(siteServiceAvgRating, attrName);

        // Tested before orderStatus and the list names, so any attrName containing "total" stops
        // here.
        if (attrName.contains("total"))
            return safeGetDtoData(total, attrName);

        // orderStatus, paymentStatus, shipmentStatus and reviewStatus don't contain one another,
        // so none shadows another.
        if (attrName.contains("orderStatus"))
            return safeGetDtoData(orderStatus, attrName);

        if (attrName.contains("paymentStatus"))
            return safeGetDtoData(paymentStatus, attrName);

        if (attrName.contains("shipmentStatus"))
            return safeGetDtoData(shipmentStatus, attrName);

        if (attrName.contains("reviewStatus"))
            return safeGetDtoData(reviewStatus, attrName);

        // Neither paymentCategoryId nor paymentCategoryName contains the other, so the order of
        // these two tests does not matter.
        if (attrName.contains("paymentCategoryId"))
            return safeGetDtoData(paymentCategoryId, attrName);

        if (attrName.contains("paymentCategoryName"))
            return safeGetDtoData(paymentCategoryName, attrName);

        if (attrName.contains("customerRemark"))
            return safeGetDtoData(customerRemark, attrName);

        if (attrName.contains("orderRemark"))
            return safeGetDtoData(orderRemark, attrName);

        // Matching is case-sensitive, so "isPlanDeliveryDatePending", with a capital P, does not
        // match "planDeliveryDate" and falls through to its own test.
        if (attrName.contains("planDeliveryDate"))
            return safeGetDtoData(planDeliveryDate, attrName);

        if (attrName.contains("isPlanDeliveryDatePending"))
            return safeGetDtoData(isPlanDeliveryDatePending, attrName);

        if (attrName.contains("shipAddress"))
            return safeGetDtoData(shipAddress, attrName);

        if (attrName.contains("shipLongitude"))
            return safeGetDtoData(shipLongitude, attrName);

        if (attrName.contains("shipLatitude"))
            return safeGetDtoData(shipLatitude, attrName);

        if (attrName.contains("shipContactName"))
            return safeGetDtoData(shipContactName, attrName);

        if (attrName.contains("shipContactPhone"))
            return safeGetDtoData(shipContactPhone, attrName);

        if (attrName.contains("serviceOrderId"))
            return safeGetDtoData(serviceOrderId, attrName);

        if (attrName.contains("confirmTime"))
            return safeGetDtoData(confirmTime, attrName);

        if (attrName.contains("closeTime"))
            return safeGetDtoData(closeTime, attrName);

        if (attrName.contains("cancelTime"))
            return safeGetDtoData(cancelTime, attrName);

        // Collection names are matched only after all scalar names, so a name that also contains a
        // scalar field's name resolves to that scalar.
        if (attrName.contains("orderItems"))
            return safeGetDtoData(orderItems, attrName);

        if (attrName.contains("orderPayments"))
            return safeGetDtoData(orderPayments, attrName);

        if (attrName.contains("orderReviews"))
            return safeGetDtoData(orderReviews, attrName);

        // Must come before the bare "id" test: "paidAmount" contains "id" and would otherwise
        // resolve to the id field.
        if (attrName.contains("paidAmount"))
            return safeGetDtoData(paidAmount, attrName);

        // Catch-all for names containing a lowercase "id"; names like "customerId" carry "Id" and
        // have already matched.
        if (attrName.contains("id"))
            return safeGetDtoData(id, attrName);

        // Names that match no field are left to BaseModelDto.
        return super.getData(attrName);
    }

}
