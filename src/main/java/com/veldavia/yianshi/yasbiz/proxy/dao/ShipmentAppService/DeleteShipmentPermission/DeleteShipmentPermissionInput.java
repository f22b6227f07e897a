/*
 * Request to withdraw one user's shipping right for an order, given by order id and user id. Both
 * start null and are only set, never read here.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.DeleteShipmentPermission;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for DeleteShipmentPermission.
 */
public class DeleteShipmentPermissionInput extends BaseModelDto {
    private Integer orderId = null;
    private Integer userId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }

    public void setUserId(Integer value) {
        userId = value;
    }
}
