/*
 * One fee entry in an InitCompleteShipmentTrack reply, linking a driver and a shipment track to a
 * named amount of a given statement type. Every field starts at a non-null default, so an entry
 * missing some members still returns values.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCompleteShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class ShipmentFeeDto extends BaseModelDto {
  
  private Integer driverId = 0;
  public Integer getDriverId() {
    return driverId;
  }
  public void setDriverId(Integer driverId) {
    this.driverId = driverId;
  }
  private Integer shipmentTrackId = 0;
  public Integer getShipmentTrackId() {
    return shipmentTrackId;
  }
  public void setShipmentTrackId(Integer shipmentTrackId) {
    this.shipmentTrackId = shipmentTrackId;
  }
  private String name = "";
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }
  private Integer statementTypeId = 0;
  public Integer getStatementTypeId() {
    return statementTypeId;
  }
  public void setStatementTypeId(Integer statementTypeId) {
    this.statementTypeId = statementTypeId;
  }
  private Double amount = 0.0;
  public Double getAmount() {
    return amount;
  }
  public void setAmount(Double amount) {
    this.amount = amount;
  }
  
  @Override
  public String getData(String propertyName) {
    // Matching is case-sensitive substring and in order. For example, "shipmentTrackId" is caught
    // by the second test before the broader "name" test can see it, and "amount" passes the first
    // four tests to reach the last one.
    if(propertyName.contains("driverId"))
      return safeGetDtoData(driverId, propertyName);
    if(propertyName.contains("shipmentTrackId"))
      return safeGetDtoData(shipmentTrackId, propertyName);
    // A short word like "name" matches any property name containing it, so longer names that
    // include "name" and match none of the tests above end up here.
    if(propertyName.contains("name"))
      return safeGetDtoData(name, propertyName);
    if(propertyName.contains("statementTypeId"))
      return safeGetDtoData(statementTypeId, propertyName);
    if(propertyName.contains("amount"))
      return safeGetDtoData(amount, propertyName);
    
    return super.getData(propertyName);
  }
  
}
