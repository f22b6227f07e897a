/*
 * One payment type in the lookup reply: its display text, category, order, flags for Alipay and
 * WeChat Pay, and an id, each exposed to getData by name.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class PaymentTypeDto extends BaseModelDto  {

     private String displayName  = "";
     public String getDisplayName() {
          return displayName;
        }
     public void setDisplayName(String displayName) {
        this.displayName = displayName;
        }

     /**
      * Starts as false, while isAlipay and isWxpay start as null, so this getter returns false
      * until it is set.
      */
     private Boolean needCreateRecord  = false;
     public Boolean getNeedCreateRecord() {
          return needCreateRecord;
        }
     public void setNeedCreateRecord(Boolean needCreateRecord) {
        this.needCreateRecord = needCreateRecord;
        }

    private Integer categoryId  = null;
    public Integer getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    private Integer displayOrder  = null;
    public Integer getDisplayOrder() {
        return displayOrder;
    }
    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    private Boolean isAlipay  = null;
    public Boolean getIsAlipay() {
        return isAlipay;
    }
    public void setIsAlipay(Boolean isAlipay) {
        this.isAlipay = isAlipay;
    }

    private Boolean isWxpay  = null;
    public Boolean getIsWxpay() {
        return isWxpay;
    }
    public void setIsWxpay(Boolean isWxpay) {
        this.isWxpay = isWxpay;
    }

    /**
     * Starts at 0 rather than null, unlike the other Integer fields.
     */
    private Integer id  = 0;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The checks are substring tests, taken in order, and the first match wins.
     */
    public String getData(String name) {
        if (name.contains("displayName"))
           return safeGetDtoData(displayName,name);
        if (name.contains("needCreateRecord"))
           return safeGetDtoData(needCreateRecord,name);
        if (name.contains("categoryId"))
           return  safeGetDtoData(categoryId,name);
        if (name.contains("displayOrder"))
            return  safeGetDtoData(displayOrder,name);
        if (name.contains("isAlipay"))
            return  safeGetDtoData(isAlipay,name);
        if (name.contains("isWxpay"))
            return  safeGetDtoData(isWxpay,name);
        // This catches any remaining name that contains lowercase id, so such names are answered
        // from id and never reach super.getData; categoryId is caught earlier and not here, since
        // it has a capital I.
        if (name.contains("id"))
            return  safeGetDtoData(id,name);

        return  super.getData(name);
    }
}
