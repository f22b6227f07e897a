package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentPermission;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for CreateShipmentPermission: the user who may ship for the order.
 */
public class CreateShipmentPermissionInput extends BaseModelDto {
    private Integer orderId = null;
    private Integer userId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }

    public void setUserId(Integer value) {
        userId = value;
    }
}
