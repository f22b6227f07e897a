/*
 * Map point whose latitude and longitude are boxed Doubles, so either may still be null when read.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One concrete site on the map.
 */
public class VendorDto extends BaseModelDto {
    private Double latitude = null;
    private Double longitude = null;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
