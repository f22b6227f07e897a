/*
 * Response to creating a service order: holds the new order's id, which reads null until filled by
 * reflection, since only a getter exists.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CreateServiceOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for CreateServiceOrder.
 */
public class CreateServiceOrderOutput extends BaseModelDto {
    private Integer serviceOrderId = null;

    public Integer getServiceOrderId() {
        return serviceOrderId;
    }
}
