/*
 * Holds one payment record of an order as a plain bean, filled from the GetOrderById reply, and
 * answers string-key lookups through getData. getData tests the key against each field name in a
 * fixed order and hands the first match, together with the whole key, to the inherited
 * safeGetDtoData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateOrderPaymentDto extends BaseModelDto{
    private  Integer orderId = null;
    public Integer getOrderId(){
        return this.orderId;
    }
    public void setOrderId(Integer val){
        this.orderId = val;
    }

    private  Integer paymentTypeID = null;
    public Integer getPaymentTypeID(){
        return this.paymentTypeID;
    }
    public void setPaymentTypeID(Integer val){
        this.paymentTypeID = val;
    }

    /**
     * status and id start at 0 and the string fields start empty, while the other numeric fields
     * start null. Every setter still accepts null, so a non-null getter result is not guaranteed
     * once a value has been set.
     */
    private  Integer status = 0;
    public Integer getStatus(){
        return this.status;
    }
    public void setStatus(Integer val){
        this.status = val;
    }

    private  Double amount = null;
    public Double getAmount(){
        return this.amount;
    }
    public void setAmount(Double val){
        this.amount = val;
    }

    private  String notifyUrl = "";
    public String getNotifyUrl(){
        return this.notifyUrl;
    }
    public void setNotifyUrl(String val){
        this.notifyUrl = val;
    }

    private  String thridPartPaymentKey = "";
    public String getThridPartPaymentKey(){
        return this.thridPartPaymentKey;
    }
    public void setThridPartPaymentKey(String val){
        this.thridPartPaymentKey = val;
    }

    private  String prepayId = "";
    public String getPrepayId(){
        return this.prepayId;
    }
    public void setPrepayId(String val){
        this.prepayId = val;
    }

    private  Integer internalPaymentId = null;
    public Integer getInternalPaymentId(){
        return this.internalPaymentId;
    }
    public void setInternalPaymentId(Integer val){
        this.internalPaymentId = val;
    }

    private  Integer id = 0;
    public Integer getId(){
        return this.id;
    }
    public void setId(Integer val){
        this.id = val;
    }


    @Override
    public String getData(String key) {
        // Matching is by case-sensitive substring and the first test that passes wins, so order
        // matters. For example, "thridPartPaymentKey" also contains "id" and is routed to its own
        // field only because the id test comes last. A key matching none of the names goes to the
        // base class.
        if (key.contains("orderId")) return this.safeGetDtoData(this.orderId, key);
        if (key.contains("paymentTypeID")) return this.safeGetDtoData(this.paymentTypeID, key);
        if (key.contains("status")) return this.safeGetDtoData(this.status, key);
        if (key.contains("amount")) return this.safeGetDtoData(this.amount, key);
        if (key.contains("notifyUrl")) return this.safeGetDtoData(this.notifyUrl, key);
        if (key.contains("thridPartPaymentKey")) return this.safeGetDtoData(this.thridPartPaymentKey, key);
        if (key.contains("prepayId")) return this.safeGetDtoData(this.prepayId, key);
        if (key.contains("internalPaymentId")) return this.safeGetDtoData(this.internalPaymentId, key);
        if (key.contains("id")) return this.safeGetDtoData(this.id, key);
        
        return super.getData(key);
    }

}
