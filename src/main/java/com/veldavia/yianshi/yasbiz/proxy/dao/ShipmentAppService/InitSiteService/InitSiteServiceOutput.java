/*
 * Reply payload for InitSiteServiceApiProxy: an elapsed-seconds count and a list of ShipmentFeeDto
 * entries, each readable by name through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitSiteService;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class InitSiteServiceOutput extends BaseModelDto {

  private Integer eclapsedTimeInSeconds = 0;
  public Integer getEclapsedTimeInSeconds() {
    return this.eclapsedTimeInSeconds;
  }

  public void setEclapsedTimeInSeconds(Integer eclapsedTimeInSeconds) {
    this.eclapsedTimeInSeconds = eclapsedTimeInSeconds;
  }

  /**
   * This field is null until set or filled from the reply, so callers must check it before
   * iterating.
   */
  private ArrayList<ShipmentFeeDto> shipmentFees = null;
  public ArrayList<ShipmentFeeDto> getShipmentFees() {
    return (this.shipmentFees);
  }

  public void setShipmentFees(ArrayList<ShipmentFeeDto> shipmentFees) {
    this.shipmentFees = shipmentFees;
  }

  /**
   * Names are matched as substrings in order, so any property string containing
   * eclapsedTimeInSeconds selects that field. Strings matching neither name go to
   * BaseModelDto.getData.
   */
  @Override
  public String getData(String property) {

    if (property.contains(("eclapsedTimeInSeconds"))) {
      return safeGetDtoData(this.eclapsedTimeInSeconds,property);
    }
    else if (property.contains(("shipmentFees"))) {
      return safeGetDtoData(this.shipmentFees,property);
    }

    return super.getData(property);
  }
}
