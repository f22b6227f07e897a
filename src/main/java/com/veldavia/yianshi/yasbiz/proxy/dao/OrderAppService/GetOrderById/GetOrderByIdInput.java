/*
 * Wraps the id of the order to fetch; it starts null and only setOrderId changes it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetOrderById.
 */
public class GetOrderByIdInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
