/*
 * One fee entry of InitSiteServiceOutput.shipmentFees: driver and track ids, a name, a statement
 * type id and an amount, each returned as a string by getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitSiteService;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class ShipmentFeeDto extends BaseModelDto {

  /**
   * Numeric fields start at 0 or 0.0 and name at an empty string, so a fresh instance holds no
   * nulls until a setter stores one.
   */
  private Integer driverId = 0;
  public Integer getDriverId() {
    return this.driverId;
  }

  public void setDriverId(Integer driverId) {
    this.driverId = driverId;
  }

  private Integer shipmentTrackId = 0;
  public Integer getShipmentTrackId() {
    return this.shipmentTrackId;
  }

  public void setShipmentTrackId(Integer shipmentTrackId) {
    this.shipmentTrackId = shipmentTrackId;
  }

  private String name = "";
  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  private Integer statementTypeId = 0;
  public Integer getStatementTypeId() {
    return this.statementTypeId;
  }

  public void setStatementTypeId(Integer statementTypeId) {
    this.statementTypeId = statementTypeId;
  }

  /**
   * Amount is a boxed Double, so a setter can still store null despite the 0.0 default.
   */
  private Double amount = 0.0;
  public Double getAmount() {
    return this.amount;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  /**
   * Each field name is tested as a substring in declaration order, and the first hit returns. For
   * example, "amount" fails the first four tests and returns the amount, while a string naming
   * none of the five falls through to BaseModelDto.getData.
   */
  @Override
  public String getData(String property) {

    if (property.contains(("driverId"))) {
      return safeGetDtoData(this.driverId,property);
    }
    else if (property.contains(("shipmentTrackId"))) {
      return safeGetDtoData(this.shipmentTrackId,property);
    }
    else if (property.contains(("name"))) {
      return safeGetDtoData(this.name,property);
    }
    else if (property.contains(("statementTypeId"))) {
      return safeGetDtoData(this.statementTypeId,property);
    }
    else if (property.contains(("amount"))) {
      return safeGetDtoData(this.amount,property);
    }

    return super.getData(property);
  }
}
