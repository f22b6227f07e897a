/*
 * Service order not yet completed, with its id and status; both start null and the class only
 * reads them, so reflection must fill them.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.GetUncompletedServiceOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One service order that is not completed yet.
 */
public class ServiceOrderDto extends BaseModelDto {
    private Integer id = null;
    private Integer status = null;

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }
}
