/*
 * Wraps the id of the order to finish; it starts null and only setOrderId changes it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.FinishOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for FinishOrder.
 */
public class FinishOrderInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
