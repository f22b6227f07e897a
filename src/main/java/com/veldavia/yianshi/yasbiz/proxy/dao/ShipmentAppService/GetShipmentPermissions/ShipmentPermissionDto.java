package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One user who may ship for the order.
 */
public class ShipmentPermissionDto extends BaseModelDto {
    private Integer userId = null;

    public Integer getUserId() {
        return userId;
    }
}
