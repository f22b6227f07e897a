/*
 * Result type for CompleteShipment that declares no fields, so getData hands every prefix to the
 * BaseModelDto lookup.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for CompleteShipment.
 */
public class CompleteShipmentOutput extends BaseModelDto {
    public CompleteShipmentOutput() {
    }

    @Override
    public String getData(String prefix) {

        return super.getData(prefix);
    }
}
