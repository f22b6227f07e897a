/*
 * Request for the users allowed to ship for an order; the order id is the only field and starts
 * null.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetShipmentPermissions.
 */
public class GetShipmentPermissionsInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
