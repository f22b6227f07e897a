/*
 * Payment entry carried in an order's orderPayments list, holding the order and payment-type ids,
 * status, amount, notifyUrl, thridPartPaymentKey, prepayId, internalPaymentId and its own id, each
 * behind a plain getter and setter. getData maps an attribute name to one of these values by
 * substring match.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 *  json entity
 */
public class CreateOrderPaymentDto extends BaseModelDto {

    /**
     * Defaults differ by field: the reference ids and amount start null, status and id start at 0,
     * and the strings start empty, so null does not mean unset for every field.
     */
    private Integer orderId = null;

    public Integer getOrderId() {
        return this.orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    private Integer paymentTypeID = null;

    public Integer getPaymentTypeID() {
        return this.paymentTypeID;
    }

    public void setPaymentTypeID(Integer paymentTypeID) {
        this.paymentTypeID = paymentTypeID;
    }

    private Integer status = 0;

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    private Double amount = null;

    public Double getAmount() {
        return this.amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    private String notifyUrl = "";

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    private String thridPartPaymentKey = "";

    public String getThridPartPaymentKey() {
        return this.thridPartPaymentKey;
    }

    public void setThridPartPaymentKey(String thridPartPaymentKey) {
        this.thridPartPaymentKey = thridPartPaymentKey;
    }

    private String prepayId = "";

    public String getPrepayId() {
        return this.prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    private Integer internalPaymentId = null;

    public Integer getInternalPaymentId() {
        return this.internalPaymentId;
    }

    public void setInternalPaymentId(Integer internalPaymentId) {
        this.internalPaymentId = internalPaymentId;
    }

    private Integer id = 0;

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * The tests are case-sensitive substring checks taken in order, and the first hit wins. The
     * bare "id" test must stay last: "thridPartPaymentKey" contains "id", so moving that test up
     * would send that name to the id field.
     */
    @Override
    public String getData(String attrName) {
        if (attrName.contains("orderId"))
            return safeGetDtoData(orderId, attrName);

        if (attrName.contains("paymentTypeID"))
            return safeGetDtoData(paymentTypeID, attrName);

        if (attrName.contains("status"))
            return safeGetDtoData(status, attrName);

        if (attrName.contains("amount"))
            return safeGetDtoData(amount, attrName);

        if (attrName.contains("notifyUrl"))
            return safeGetDtoData(notifyUrl, attrName);

        if (attrName.contains("thridPartPaymentKey"))
            return safeGetDtoData(thridPartPaymentKey, attrName);

        if (attrName.contains("prepayId"))
            return safeGetDtoData(prepayId, attrName);

        if (attrName.contains("internalPaymentId"))
            return safeGetDtoData(internalPaymentId, attrName);

        // Names such as "orderId" or "prepayId" contain "Id", not "id", so they don't match this
        // test; they matched their own branches earlier.
        if (attrName.contains("id"))
            return safeGetDtoData(id, attrName);

        return super.getData(attrName);
    }

}
