/*
 * Request body for the create-location call: a list of location samples that the proxy serializes
 * to JSON. getData sends any name containing "shipmentLocations" to safeGetDtoData with the whole
 * list, and passes other names to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class CreateShipmentLocationInput extends BaseModelDto
{
    
    private ArrayList<CreateShipmentLocationDto> shipmentLocations = null;

    public ArrayList<CreateShipmentLocationDto> getShipmentLocations()
    {
        return shipmentLocations;
    }

    public void setShipmentLocations(ArrayList<CreateShipmentLocationDto> shipmentLocations)
    {
        this.shipmentLocations = shipmentLocations;
    }

    @Override
    public String getData(String dataName) {
        
        if (dataName.contains("shipmentLocations")) {
            return safeGetDtoData(shipmentLocations, dataName);
        }
        return super.getData(dataName);
    }

    
}
