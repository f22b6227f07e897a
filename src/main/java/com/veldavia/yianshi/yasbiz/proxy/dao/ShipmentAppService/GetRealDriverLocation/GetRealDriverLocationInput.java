/*
 * Request for the driver's live location on one order, carrying only the order id.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetRealDriverLocation.
 */
public class GetRealDriverLocationInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
