/*
 * Wraps the id of the order whose payment is initialized; it starts null and only setOrderId
 * changes it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for InitializeOrderPayment.
 */
public class InitializeOrderPaymentInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
