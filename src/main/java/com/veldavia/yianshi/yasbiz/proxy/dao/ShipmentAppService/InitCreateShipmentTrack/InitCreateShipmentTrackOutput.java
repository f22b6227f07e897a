/*
 * Returned data for starting shipment tracking: candidate vendors, the vendor last shipped with, a
 * delivery count and vehicle maximum capacities. getData routes a path to the first field whose
 * name it contains, and falls back to the base class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class InitCreateShipmentTrackOutput extends BaseModelDto {

    private ArrayList<VendorDto> vendors = null;

    /**
     * Stays null when no value was received, unlike deliveryCount, which defaults to 0.
     */
    private Integer lastShipVendorId;

    private Integer deliveryCount;

    /**
     * A primitive int array, so its entries cannot be null, though the array itself may be.
     */
    private int[] vehicleMaxCapacitys;

    public ArrayList<VendorDto> getVendors() 
    {
        return this.vendors;
    }

    public void setVendors(ArrayList<VendorDto> vendors) 
    { 
        this.vendors = vendors; 
    }

    public Integer getLastShipVendorId() 
    {
        return this.lastShipVendorId;
    }

    public void setLastShipVendorId(Integer lastShipVendorId) 
    { 
        this.lastShipVendorId = lastShipVendorId; 
    }

    public Integer getDeliveryCount() 
    {
        return this.deliveryCount;
    }

    public void setDeliveryCount(Integer deliveryCount) 
    { 
        this.deliveryCount = deliveryCount; 
    }

    public int[] getVehicleMaxCapacitys() 
    {
        return this.vehicleMaxCapacitys;
    }

    public void setVehicleMaxCapacitys(int[] vehicleMaxCapacitys) 
    { 
        this.vehicleMaxCapacitys = vehicleMaxCapacitys; 
    }

    /**
     * When Gson builds this object and the reply omits a field, these values remain: null for the
     * list, the vendor id and the capacities, and 0 for deliveryCount.
     */
    public InitCreateShipmentTrackOutput() {
        this.vendors = null;
        this.lastShipVendorId = null;
        this.deliveryCount = 0;
        this.vehicleMaxCapacitys = null;
    }

    /**
     * The vendors test precedes lastShipVendorId, but the latter spells "Vendor" with a capital V,
     * so "lastShipVendorId" never matches "vendors".
     */
    public String getData(String fieldPath) 
    {
        if (fieldPath.contains("vendors"))
        {
            return safeGetDtoData(this.vendors, fieldPath);
        }

        if (fieldPath.contains("lastShipVendorId"))
        {
            return safeGetDtoData(this.lastShipVendorId, fieldPath);
        }

        if (fieldPath.contains("deliveryCount"))
        {
            return safeGetDtoData(this.deliveryCount, fieldPath);
        }

        if (fieldPath.contains("vehicleMaxCapacitys"))
        {
            return safeGetDtoData(this.vehicleMaxCapacitys, fieldPath);
        }

        return super.getData(fieldPath);
    }
}
