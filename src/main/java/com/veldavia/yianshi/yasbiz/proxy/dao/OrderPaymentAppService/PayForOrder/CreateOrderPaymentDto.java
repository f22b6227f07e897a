/*
 * One order payment, used as the payment to create in the request and as the created record in the
 * reply. It carries the order and payment type ids, a status, an amount, a notification URL, a
 * third-party key, a prepay id, an internal id and its own id. The accessors read and write the
 * fields, and getData maps a string key to one field by substring match.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateOrderPaymentDto extends BaseModelDto {
    private Integer orderId = null;
    private Integer paymentTypeID = null;
    /**
     * status and id default to 0 and the three strings default to empty, while the other fields
     * start as null. A request built without setting them still sends these defaults, since Gson
     * writes non-null fields.
     */
    private Integer status = 0;
    private Double amount = null;
    private String notifyUrl = "";
    private String thridPartPaymentKey = "";
    private String prepayId = "";
    private Integer internalPaymentId = null;
    private Integer id = 0;

    /**
     * getter OrderId
     * */
    public Integer getOrderId() {
        return orderId;
    }

    /**
     * setter OrderId
     * */
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    /**
     * getter PaymentTypeID
     * */
    public Integer getPaymentTypeID() {
        return paymentTypeID;
    }

    /**
     * setter PaymentTypeID
     * */
    public void setPaymentTypeID(Integer paymentTypeID) {
        this.paymentTypeID = paymentTypeID;
    }

    /**
     * getter Status
     * */
    public Integer getStatus() {
        return status;
    }

    /**
     * setter Status
     * */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * getter Amount
     * */
    public Double getAmount() {
        return amount;
    }

    /**
     * setter Amount
     * */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * getter NotifyUrl
     * */
    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * setter NotifyUrl
     * */
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * getter ThridPartPaymentKey
     * */
    public String getThridPartPaymentKey() {
        return thridPartPaymentKey;
    }

    /**
     * setter ThridPartPaymentKey
     * */
    public void setThridPartPaymentKey(String thridPartPaymentKey) {
        this.thridPartPaymentKey = thridPartPaymentKey;
    }

    /**
     * getter prepayId
     * */
    public String getPrepayId() {
        return prepayId;
    }

    /**
     * setter prepayId
     * */
    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    /**
     * getter InternalPaymentId
     * */
    public Integer getInternalPaymentId() {
        return internalPaymentId;
    }

    /**
     * setter InternalPaymentId
     * */
    public void setInternalPaymentId(Integer internalPaymentId) {
        this.internalPaymentId = internalPaymentId;
    }

    /**
     * getter Id
     * */
    public Integer getId() {
        return id;
    }

    /**
     * setter Id
     * */
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getData(String key) {
        // The first field name found anywhere in the key wins, and matching is case-sensitive.
        // orderId, paymentTypeID and internalPaymentId do not contain the lowercase id tested
        // last, but each of them has its own earlier branch.
        if (key.contains("orderId")) {
            return safeGetDtoData(orderId, key);
        }

        if (key.contains("paymentTypeID")) {
            return safeGetDtoData(paymentTypeID, key);
        }

        if (key.contains("status")) {
            return safeGetDtoData(status, key);
        }

        if (key.contains("amount")) {
            return safeGetDtoData(amount, key);
        }

        if (key.contains("notifyUrl")) {
            return safeGetDtoData(notifyUrl, key);
        }

        if (key.contains("thridPartPaymentKey")) {
            return safeGetDtoData(thridPartPaymentKey, key);
        }

        if (key.contains("prepayId")) {
            return safeGetDtoData(prepayId, key);
        }

        if (key.contains("internalPaymentId")) {
            return safeGetDtoData(internalPaymentId, key);
        }

        // This check comes last so that any key naming an earlier field resolves to that field.
        // Any other key with id anywhere in it, for example one ending in .id, returns this
        // object's id.
        if (key.contains("id")) {
            return safeGetDtoData(id, key);
        }

        // Keys that match none of the fields above go to the base class.
        return super.getData(key);
    }
}
