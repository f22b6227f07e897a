/*
 * Holds one location sample for a shipment track: track id, longitude, latitude, client-side time
 * and source type, each with a getter and setter. getData routes a field name to safeGetDtoData
 * for the first field whose name it contains, falling back to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

public class CreateShipmentLocationDto extends BaseModelDto
{
    
    /**
     * Numeric fields start at zero and the time at null, and the getters return those values until
     * a setter runs.
     */
    private Integer shipmentTrackId = 0;
    
    private Double longitude = 0.0;
    
    private Double latitude = 0.0;
    
    private Date clientLocationTime = null;
    
    private Integer sourceType = 0;

    public Integer getShipmentTrackId()
    {
        return shipmentTrackId;
    }

    public void setShipmentTrackId(Integer shipmentTrackId)
    {
        this.shipmentTrackId = shipmentTrackId;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public Date getClientLocationTime()
    {
        return clientLocationTime;
    }

    public void setClientLocationTime(Date clientLocationTime)
    {
        this.clientLocationTime = clientLocationTime;
    }

    public Integer getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(Integer sourceType)
    {
        this.sourceType = sourceType;
    }

    @Override
    public String getData(String dataName) {
        
        // Matching uses contains, so any name holding a field name as a substring, such as
        // "item.longitude", reaches that field; checks run in this order and the first hit wins.
        if (dataName.contains("shipmentTrackId")) {
            return safeGetDtoData(shipmentTrackId, dataName);
        }
        
        if (dataName.contains("longitude")) {
            return safeGetDtoData(longitude, dataName);
        }
        
        if (dataName.contains("latitude")) {
            return safeGetDtoData(latitude, dataName);
        }
        
        if (dataName.contains("clientLocationTime")) {
            return safeGetDtoData(clientLocationTime, dataName);
        }
        
        if (dataName.contains("sourceType")) {
            return safeGetDtoData(sourceType, dataName);
        }
        return super.getData(dataName);
    }

    
}
