/*
 * Holds the reply of the real driver location call: the shipping point as longitude and latitude,
 * a list of VendorDto and a list of RealDriverLocationViewDto. Its getData dispatches a key to the
 * field whose name the key contains, passing the whole key on to safeGetDtoData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetRealDriverLocationOutput extends BaseModelDto {
    /**
     * Both coordinates start null rather than 0.0, so until they are set, callers must check them
     * before unboxing to double.
     */
    private Double shipLongitude = null;
    private Double shipLatitude = null;
    private ArrayList<VendorDto> vendors = null;
    private ArrayList<RealDriverLocationViewDto> realDriverLocations = null;

    public Double getShipLongitude() {
        return shipLongitude;
    }

    public void setShipLongitude(Double value) {
        shipLongitude = value;
    }

    public Double getShipLatitude() {
        return shipLatitude;
    }

    public void setShipLatitude(Double value) {
        shipLatitude = value;
    }

    public ArrayList<VendorDto> getVendors() {
        return vendors;
    }

    public void setVendors(ArrayList<VendorDto> value) {
        vendors = value;
    }

    public ArrayList<RealDriverLocationViewDto> getRealDriverLocations() {
        return realDriverLocations;
    }

    public void setRealDriverLocations(ArrayList<RealDriverLocationViewDto> value) {
        realDriverLocations = value;
    }

    @Override
    public String getData(String fullKey) {
        // Tests run in the listed order, and the first matching name wins. Because contains is
        // case-sensitive, a key such as "longitude" alone does not match "shipLongitude". A key
        // matching none of the four names goes to BaseModelDto.getData.
        if (fullKey.contains("shipLongitude")){
            return safeGetDtoData(shipLongitude, fullKey);
        }
        if (fullKey.contains("shipLatitude")){
            return safeGetDtoData(shipLatitude, fullKey);
        }
        if (fullKey.contains("vendors")){
            return safeGetDtoData(vendors, fullKey);
        }
        if (fullKey.contains("realDriverLocations")){
            return safeGetDtoData(realDriverLocations, fullKey);
        }
        return super.getData(fullKey);
    }
}
