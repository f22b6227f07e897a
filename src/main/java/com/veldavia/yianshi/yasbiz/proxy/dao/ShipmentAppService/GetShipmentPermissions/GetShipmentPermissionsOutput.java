/*
 * Holds the shipment permission list from a GetShipmentPermissions reply and exposes it through
 * getData lookups by property name.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetShipmentPermissionsOutput extends BaseModelDto {
  
  private ArrayList<ShipmentPermissionDto> shipmentPermissions = null;
  public ArrayList<ShipmentPermissionDto> getShipmentPermissions() {
    return shipmentPermissions;
  }
  public void setShipmentPermissions(ArrayList<ShipmentPermissionDto> shipmentPermissions) {
    this.shipmentPermissions = shipmentPermissions;
  }
  
  @Override
  public String getData(String propertyName) {
    // The test uses contains, not equals, so any longer name that includes this word is also sent,
    // in full, to safeGetDtoData. All other names fall through to the base class.
    if(propertyName.contains("shipmentPermissions"))
      return safeGetDtoData(shipmentPermissions, propertyName);
    
    return super.getData(propertyName);
  }
  
}
