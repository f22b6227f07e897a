/*
 * Reply data for InitCompleteShipmentTrack: track number, distance, elapsed seconds, unload
 * location count and a list of fees, readable through getData by property name. Fields absent from
 * the reply keep their initial values: an empty track number, zero seconds, and null for the rest.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCompleteShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class InitCompleteShipmentTrackOutput extends BaseModelDto {
  
  private String shipmentTrackNumber = "";
  public String getShipmentTrackNumber() {
    return shipmentTrackNumber;
  }
  public void setShipmentTrackNumber(String shipmentTrackNumber) {
    this.shipmentTrackNumber = shipmentTrackNumber;
  }
  private Double shipmentDistance = null;
  public Double getShipmentDistance() {
    return shipmentDistance;
  }
  public void setShipmentDistance(Double shipmentDistance) {
    this.shipmentDistance = shipmentDistance;
  }
  /**
   * Starts at 0 rather than null, unlike distance and count, so it reads as zero when never set.
   */
  private Integer eclapsedTimeInSeconds = 0;
  public Integer getEclapsedTimeInSeconds() {
    return eclapsedTimeInSeconds;
  }
  public void setEclapsedTimeInSeconds(Integer eclapsedTimeInSeconds) {
    this.eclapsedTimeInSeconds = eclapsedTimeInSeconds;
  }
  private Integer unloadLocationCount = null;
  public Integer getUnloadLocationCount() {
    return unloadLocationCount;
  }
  public void setUnloadLocationCount(Integer unloadLocationCount) {
    this.unloadLocationCount = unloadLocationCount;
  }
  
  private ArrayList<ShipmentFeeDto> shipmentFees = null;
  public ArrayList<ShipmentFeeDto> getShipmentFees() {
    return shipmentFees;
  }
  public void setShipmentFees(ArrayList<ShipmentFeeDto> shipmentFees) {
    this.shipmentFees = shipmentFees;
  }
  
  /**
   * Tests run in order and the first substring match wins. For example, "shipmentFees" fails the
   * first four tests and is answered by the fifth, with the full name passed to safeGetDtoData.
   */
  @Override
  public String getData(String propertyName) {
    if(propertyName.contains("shipmentTrackNumber"))
      return safeGetDtoData(shipmentTrackNumber, propertyName);
    if(propertyName.contains("shipmentDistance"))
      return safeGetDtoData(shipmentDistance, propertyName);
    if(propertyName.contains("eclapsedTimeInSeconds"))
      return safeGetDtoData(eclapsedTimeInSeconds, propertyName);
    if(propertyName.contains("unloadLocationCount"))
      return safeGetDtoData(unloadLocationCount, propertyName);
    // The fee list is handed over whole. safeGetDtoData receives the full property name, so any
    // deeper part of it is resolved there.
    if(propertyName.contains("shipmentFees"))
      return safeGetDtoData(shipmentFees, propertyName);
    
    return super.getData(propertyName);
  }
  
}
