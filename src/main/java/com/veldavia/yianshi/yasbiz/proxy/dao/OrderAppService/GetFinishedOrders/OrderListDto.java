/*
 * Holds one entry of the finished-orders list: order number, customer and vendor names, total,
 * status codes and display name, remarks, delivery and shipping details, timestamps and the nested
 * item list. Strings start empty, status codes and id start at 0, and other optional values start
 * as null. Because Gson builds the object through its no-argument constructor, a reply that omits
 * a field leaves that default in place. getData resolves a key to one field by testing substrings
 * in a fixed order, passing the field and full key to safeGetDtoData, and falls back to
 * BaseModelDto when nothing matches.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetFinishedOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;
import java.util.Date;

public class OrderListDto
    extends BaseModelDto {

    private String orderNumber = "";
    /**
     * Boxed like the other ids, so an absent customer id stays null rather than 0.
     */
    private Integer customerId = null;
    private String customerHxUserName = "";
    private Integer siteServiceId = null;
    private String vendorHxUserName = "";
    /**
     * Boxed Double, so an absent total stays null rather than 0.0.
     */
    private Double total = null;
    /**
     * The status codes default to 0, while the neighbouring id fields default to null.
     */
    private Integer orderStatus = 0;
    private String orderStatusDisplayName = "";
    private Integer paymentStatus = 0;
    private Integer shipmentStatus = 0;
    private Integer reviewStatus = 0;
    private String customerRemark = "";
    private String orderRemark = "";
    /**
     * The dates start null; how they are read from JSON depends on the Gson built by the proxy's
     * createGson.
     */
    private Date planDeliveryDate = null;
    /**
     * Boxed Boolean with three states: true, false, or null when the reply never sets it.
     */
    private Boolean isPlanDeliveryDatePending = null;
    private String shipAddress = "";
    private String shipContactName = "";
    private String shipContactPhone = "";
    private Integer serviceOrderId = null;
    private Date confirmTime = null;
    private Date closeTime = null;
    private Date cancelTime = null;
    private Integer orderType = null;
    /**
     * Nested items of the order; null, not an empty list, when the reply has none.
     */
    private ArrayList<OrderItemDto> orderItems = null;
    /**
     * Unlike customerId, siteServiceId and serviceOrderId, id defaults to 0 rather than null.
     */
    private Integer id = 0;

    public OrderListDto() {
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getCustomerHxUserName() {
        return customerHxUserName;
    }

    public void setCustomerHxUserName(String customerHxUserName) {
        this.customerHxUserName = customerHxUserName;
    }

    public Integer getSiteServiceId() {
        return siteServiceId;
    }

    public void setSiteServiceId(Integer siteServiceId) {
        this.siteServiceId = siteServiceId;
    }

    public String getVendorHxUserName() {
        return vendorHxUserName;
    }

    public void setVendorHxUserName(String vendorHxUserName) {
        this.vendorHxUserName = vendorHxUserName;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDisplayName() {
        return orderStatusDisplayName;
    }

    public void setOrderStatusDisplayName(String orderStatusDisplayName) {
        this.orderStatusDisplayName = orderStatusDisplayName;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Integer getShipmentStatus() {
        return shipmentStatus;
    }

    public void setShipmentStatus(Integer shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    public Integer getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(Integer reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public Date getPlanDeliveryDate() {
        return planDeliveryDate;
    }

    public void setPlanDeliveryDate(Date planDeliveryDate) {
        this.planDeliveryDate = planDeliveryDate;
    }

    public Boolean getIsPlanDeliveryDatePending() {
        return isPlanDeliveryDatePending;
    }

    public void setIsPlanDeliveryDatePending(Boolean isPlanDeliveryDatePending) {
        this.isPlanDeliveryDatePending = isPlanDeliveryDatePending;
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

    public Integer getServiceOrderId() {
        return serviceOrderId;
    }

    public void setServiceOrderId(Integer serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }

    public Date getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(Date confirmTime) {
        this.confirmTime = confirmTime;
    }

    public Date getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(Date closeTime) {
        this.closeTime = closeTime;
    }

    public Date getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Date cancelTime) {
        this.cancelTime = cancelTime;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public ArrayList<OrderItemDto> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(ArrayList<OrderItemDto> orderItems) {
        this.orderItems = orderItems;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 异常安全并且，根据key返回，方便快速的返回一个dto的字段值
     */
    @Override
    public String getData(String key) {

        // Branches are tested top to bottom with String.contains, so the first field name found
        // anywhere in key wins and their order matters; key must be non-null.
        if (key.contains("orderNumber")) {
            return this.safeGetDtoData(this.orderNumber, key);
        }
        if (key.contains("customerId")) {
            return this.safeGetDtoData(this.customerId, key);
        }
        if (key.contains("customerHxUserName")) {
            return this.safeGetDtoData(this.customerHxUserName, key);
        }
        if (key.contains("siteServiceId")) {
            return this.safeGetDtoData(this.siteServiceId, key);
        }
        if (key.contains("vendorHxUserName")) {
            return this.safeGetDtoData(this.vendorHxUserName, key);
        }
        // Any key containing total lands here, whatever other field name it also contains.
        if (key.contains("total")) {
            return this.safeGetDtoData(this.total, key);
        }
        // 先匹配较长的key，避免被"orderStatus"截获
        if (key.contains("orderStatusDisplayName")) {
            return this.safeGetDtoData(this.orderStatusDisplayName, key);
        }
        if (key.contains("orderStatus")) {
            return this.safeGetDtoData(this.orderStatus, key);
        }
        // The three status names share only the suffix Status, which on its own matches none of
        // them, so paymentStatus, shipmentStatus and reviewStatus can be tested in any order.
        if (key.contains("paymentStatus")) {
            return this.safeGetDtoData(this.paymentStatus, key);
        }
        if (key.contains("shipmentStatus")) {
            return this.safeGetDtoData(this.shipmentStatus, key);
        }
        if (key.contains("reviewStatus")) {
            return this.safeGetDtoData(this.reviewStatus, key);
        }
        if (key.contains("customerRemark")) {
            return this.safeGetDtoData(this.customerRemark, key);
        }
        if (key.contains("orderRemark")) {
            return this.safeGetDtoData(this.orderRemark, key);
        }
        // Matching is case-sensitive: isPlanDeliveryDatePending contains PlanDeliveryDate with a
        // capital P, so it skips this branch and reaches the next one.
        if (key.contains("planDeliveryDate")) {
            return this.safeGetDtoData(this.planDeliveryDate, key);
        }
        if (key.contains("isPlanDeliveryDatePending")) {
            return this.safeGetDtoData(this.isPlanDeliveryDatePending, key);
        }
        if (key.contains("shipAddress")) {
            return this.safeGetDtoData(this.shipAddress, key);
        }
        // shipContactName and shipContactPhone are distinct once their last word is included, so a
        // key naming one never matches the other.
        if (key.contains("shipContactName")) {
            return this.safeGetDtoData(this.shipContactName, key);
        }
        if (key.contains("shipContactPhone")) {
            return this.safeGetDtoData(this.shipContactPhone, key);
        }
        // serviceOrderId contains none of the earlier names, orderType included, so that key
        // reaches this branch intact.
        if (key.contains("serviceOrderId")) {
            return this.safeGetDtoData(this.serviceOrderId, key);
        }
        if (key.contains("confirmTime")) {
            return this.safeGetDtoData(this.confirmTime, key);
        }
        if (key.contains("closeTime")) {
            return this.safeGetDtoData(this.closeTime, key);
        }
        if (key.contains("cancelTime")) {
            return this.safeGetDtoData(this.cancelTime, key);
        }
        if (key.contains("orderType")) {
            return this.safeGetDtoData(this.orderType, key);
        }
        // orderItems contains none of the earlier names, so such a key arrives here with its full
        // text for safeGetDtoData.
        if (key.contains("orderItems")) {
            return this.safeGetDtoData(this.orderItems, key);
        }
        if (key.contains("id")) {
            return this.safeGetDtoData(this.id, key);
        }

        // Keys naming none of the fields fall through to the BaseModelDto lookup.
        return super.getData(key);
    }


}
