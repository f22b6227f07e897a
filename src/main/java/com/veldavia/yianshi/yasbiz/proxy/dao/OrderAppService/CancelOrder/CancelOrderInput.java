/*
 * Wraps the id of the order to cancel; it starts null and only setOrderId changes it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CancelOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for CancelOrder.
 */
public class CancelOrderInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
