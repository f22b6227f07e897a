/*
 * Request body for InitCompleteShipmentTrack, carrying a single shipment track id that the proxy
 * serializes with Gson.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCompleteShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class InitCompleteShipmentTrackInput extends BaseModelDto {
  
  private Integer shipmentTrackId = null;
  public Integer getShipmentTrackId() {
    return shipmentTrackId;
  }
  public void setShipmentTrackId(Integer shipmentTrackId) {
    this.shipmentTrackId = shipmentTrackId;
  }
  
  @Override
  public String getData(String propertyName) {
    // The match is by substring, so any property name containing shipmentTrackId resolves to this
    // field, and all others go to the base class.
    if(propertyName.contains("shipmentTrackId"))
      return safeGetDtoData(shipmentTrackId, propertyName);
    
    return super.getData(propertyName);
  }
  
}
