/*
 * Describes the track to create: shipment id, quantity, optional vendor id and vehicle capacity.
 * It is sent nested inside CreateShipmentTrackInput.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class ShipmentTrackCreateDto extends BaseModelDto
{
    private Integer shipmentId = 0;
    private Double quantity = 0.0;
    /**
     * Unlike the other fields, this one defaults to null rather than zero, so an unset vendor can
     * be told apart from id 0.
     */
    private Integer vendorId = null;
    private Integer vehicleMaxCapacity = 0;

    public Integer getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(Integer shipmentId) {
        this.shipmentId = shipmentId;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    public Integer getVehicleMaxCapacity() {
        return vehicleMaxCapacity;
    }

    public void setVehicleMaxCapacity(Integer vehicleMaxCapacity) {
        this.vehicleMaxCapacity = vehicleMaxCapacity;
    }

    @Override
    public String getData(String dataName) {
        
        if (dataName.contains("shipmentId")) {
            return safeGetDtoData(shipmentId, dataName);
        }
        
        if (dataName.contains("quantity")) {
            return safeGetDtoData(quantity, dataName);
        }
        
        if (dataName.contains("vendorId")) {
            return safeGetDtoData(vendorId, dataName);
        }
        
        if (dataName.contains("vehicleMaxCapacity")) {
            return safeGetDtoData(vehicleMaxCapacity, dataName);
        }
        return super.getData(dataName);
    }

    
}
