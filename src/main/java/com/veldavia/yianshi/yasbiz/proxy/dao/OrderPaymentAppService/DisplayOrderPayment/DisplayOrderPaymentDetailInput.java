/*
 * Wraps the id of the order whose payments are requested; it starts null and only setOrderId
 * changes it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for DisplayOrderPayment.
 */
public class DisplayOrderPaymentDetailInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
