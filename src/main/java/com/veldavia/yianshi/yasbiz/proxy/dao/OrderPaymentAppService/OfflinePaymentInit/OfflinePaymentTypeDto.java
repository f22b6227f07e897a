/*
 * One offline payment option as the server returns it. It holds an id, a category id, a display
 * label and order, the isAlipay and isWxPay flags, and a needCreateRecord flag. The accessors read
 * and write these fields, and getData resolves a string key to one field's value through the base
 * class helper safeGetDtoData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePaymentInit;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class OfflinePaymentTypeDto extends BaseModelDto {

    /**
     * Every field starts as null, so a value missing from the reply reads as null rather than zero
     * or false.
     */
    Integer id = null;
    Integer paymentCategoryId = null;
    String displayName = null;
    Integer displayOrder = null;
    Boolean isAlipay = null;
    Boolean isWxPay = null;
    Boolean needCreateRecord = null;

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

    /**
     * getter PaymentCategoryId
     * */
    public Integer getPaymentCategoryId() {
        return paymentCategoryId;
    }

    /**
     * setter PaymentCategoryId
     * */
    public void setPaymentCategoryId(Integer paymentCategoryId) {
        this.paymentCategoryId = paymentCategoryId;
    }

    /**
     * getter DisplayName
     * */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * setter DisplayName
     * */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * getter DisplayOrder
     * */
    public Integer getDisplayOrder() {
        return displayOrder;
    }

    /**
     * setter DisplayOrder
     * */
    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * getter Alipay
     * */
    public Boolean getAlipay() {
        // The accessor names drop the field's is prefix, and getWxPay and setWxPay below follow
        // the same pattern.
        return isAlipay;
    }

    /**
     * setter Alipay
     * */
    public void setAlipay(Boolean alipay) {
        isAlipay = alipay;
    }

    /**
     * getter WxPay
     * */
    public Boolean getWxPay() {
        return isWxPay;
    }

    /**
     * setter WxPay
     * */
    public void setWxPay(Boolean wxPay) {
        isWxPay = wxPay;
    }

    /**
     * getter NeedCreateRecord
     * */
    public Boolean getNeedCreateRecord() {
        return needCreateRecord;
    }

    /**
     * setter NeedCreateRecord
     * */
    public void setNeedCreateRecord(Boolean needCreateRecord) {
        this.needCreateRecord = needCreateRecord;
    }

    @Override
    public String getData(String key) {
        // Branches match by substring, and the first field name found anywhere in the key wins.
        // For example, a key ending in displayName returns displayName. The key must not be null,
        // because contains is called on it.
        if (key.contains("paymentCategoryId")) {
            return safeGetDtoData(paymentCategoryId, key);
        }

        if (key.contains("displayName")) {
            return safeGetDtoData(displayName, key);
        }

        if (key.contains("displayOrder")) {
            return safeGetDtoData(displayOrder, key);
        }

        if (key.contains("isAlipay")) {
            return safeGetDtoData(isAlipay, key);
        }

        if (key.contains("isWxPay")) {
            return safeGetDtoData(isWxPay, key);
        }

        if (key.contains("needCreateRecord")) {
            return safeGetDtoData(needCreateRecord, key);
        }

        // Keys that name none of the fields above, including a key that names only id, are left to
        // the base class.
        return super.getData(key);
    }
}
