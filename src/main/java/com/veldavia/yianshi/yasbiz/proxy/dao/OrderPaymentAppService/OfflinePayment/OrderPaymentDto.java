package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePayment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One offline payment. The payment type id is an int, so it compares by value with a type's id.
 */
public class OrderPaymentDto extends BaseModelDto {
    private Integer orderId = null;
    private int paymentTypeId = 0;
    private Double amount = null;
    private String paymentRemarks = null;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer value) {
        orderId = value;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(int value) {
        paymentTypeId = value;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double value) {
        amount = value;
    }

    public String getPaymentRemarks() {
        return paymentRemarks;
    }

    public void setPaymentRemarks(String value) {
        paymentRemarks = value;
    }
}
