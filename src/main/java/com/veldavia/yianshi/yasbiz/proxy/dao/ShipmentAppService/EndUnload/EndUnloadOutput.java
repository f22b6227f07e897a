/*
 * Result of ending an unload, parsed from the reply. It carries the track number, distance,
 * elapsed seconds, unload location count and a list of ShipmentFeeDto charges, each also readable
 * by key through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class EndUnloadOutput extends BaseModelDto {
    /**
     * A fresh instance starts with an empty track number and 0 elapsed seconds, while distance,
     * count and fees start null. Callers therefore null-check those three before unboxing or
     * iterating.
     */
    private String shipmentTrackNumber ="";
    private Double shipmentDistance = null;
    private Integer eclapsedTimeInSeconds = 0;
    private Integer unloadLocationCount = null;
    private ArrayList<ShipmentFeeDto> shipmentFees = null;

    public String getShipmentTrackNumber() {
        return shipmentTrackNumber;
    }

    public void setShipmentTrackNumber(String shipmentTrackNumber) {
        this.shipmentTrackNumber = shipmentTrackNumber;
    }

    public Double getShipmentDistance() {
        return shipmentDistance;
    }

    public void setShipmentDistance(Double shipmentDistance) {
        this.shipmentDistance = shipmentDistance;
    }

    public Integer getEclapsedTimeInSeconds() {
        return eclapsedTimeInSeconds;
    }

    public void setEclapsedTimeInSeconds(Integer eclapsedTimeInSeconds) {
        this.eclapsedTimeInSeconds = eclapsedTimeInSeconds;
    }

    public Integer getUnloadLocationCount() {
        return unloadLocationCount;
    }

    public void setUnloadLocationCount(Integer unloadLocationCount) {
        this.unloadLocationCount = unloadLocationCount;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<ShipmentFeeDto> getShipmentFees() {
        return shipmentFees;
    }

    public void setShipmentFees(ArrayList<ShipmentFeeDto> shipmentFees) {
        this.shipmentFees = shipmentFees;
    }

    @Override
    public String getData(String key)
    {
        // The first substring match wins, and safeGetDtoData receives the whole key. A longer key
        // that contains shipmentFees, for example, still reaches the fee list.
        if (key.contains("shipmentTrackNumber"))
        {
            return safeGetDtoData(shipmentTrackNumber, key);
        }
        else if (key.contains("shipmentDistance"))
        {
            return safeGetDtoData(shipmentDistance, key);
        }
        else if (key.contains("eclapsedTimeInSeconds"))
        {
            return safeGetDtoData(eclapsedTimeInSeconds, key);
        }
        else if (key.contains("unloadLocationCount"))
        {
            return safeGetDtoData(unloadLocationCount, key);
        }
        else if (key.contains("shipmentFees"))
        {
            return safeGetDtoData(shipmentFees, key);
        }

        return super.getData(key);
    }
}
