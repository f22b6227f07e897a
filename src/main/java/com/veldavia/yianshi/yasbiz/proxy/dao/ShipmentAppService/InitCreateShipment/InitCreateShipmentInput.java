/*
 * Request that prepares shipment creation for one order, given only by its id, which is null until
 * set.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for InitCreateShipment.
 */
public class InitCreateShipmentInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
