/*
 * Request for an order's pending tasks, keyed only by the order id, which stays null until set.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetPendingTasks.
 */
public class GetPendingTasksInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
