/*
 * Pairs an order id with the id of a user to add to it; both are boxed, start null and have
 * setters only.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CreateUserOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * A user to add to an order.
 */
public class CreateUserOrderDto extends BaseModelDto {
    private Integer orderId = null;
    private Integer userId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }

    public void setUserId(Integer value) {
        userId = value;
    }
}
