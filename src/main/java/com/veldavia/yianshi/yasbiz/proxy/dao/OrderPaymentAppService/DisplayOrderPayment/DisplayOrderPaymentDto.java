/*
 * Holds one payment made for an order, its amount and payment type name, through getters only;
 * this class never assigns either field.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One payment made for an order.
 */
public class DisplayOrderPaymentDto extends BaseModelDto {
    private Double amount = null;
    private String paymentTypeDisplayName = null;

    public Double getAmount() {
        return amount;
    }

    public String getPaymentTypeDisplayName() {
        return paymentTypeDisplayName;
    }
}
