/*
 * One site a shipment can start from, with id and name; both are read-only and null until filled
 * by reflection.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One concrete site to ship from.
 */
public class VendorDto extends BaseModelDto {
    private Integer id = null;
    private String name = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
