/*
 * Wraps the id of the order to confirm; it starts null and only setOrderId changes it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.ConfirmOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for ConfirmOrder.
 */
public class ConfirmOrderInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
