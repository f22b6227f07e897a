/*
 * Request model for the payment-type lookup, carrying the category as both an id and a name.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetPaymentTypeByCategoryInput extends BaseModelDto  {

    /**
     * Starts as null, unlike the name, which starts as an empty string.
     */
    private Integer paymentCategoryId  = null;
    public Integer getPaymentCategoryId() {
        return paymentCategoryId;
    }
    public void setPaymentCategoryId(Integer paymentCategoryId) {
        this.paymentCategoryId = paymentCategoryId;
    }

     /**
      * Defaults to an empty string rather than null, so getPaymentCategoryName returns a non-null
      * value until it is set to null.
      */
     private String paymentCategoryName  = "";
     public String getPaymentCategoryName() {
          return paymentCategoryName;
        }
     public void setPaymentCategoryName(String paymentCategoryName) {
        this.paymentCategoryName = paymentCategoryName;
        }

    public String getData(String name) {
        // Fields are matched by substring, so a name such as a prefixed path containing
        // paymentCategoryId still resolves to that field; names that match neither field go to
        // BaseModelDto.
        if (name.contains("paymentCategoryId"))
           return safeGetDtoData(paymentCategoryId,name);
        if (name.contains("paymentCategoryName"))
           return safeGetDtoData(paymentCategoryName,name);

        return  super.getData(name);
    }
}
