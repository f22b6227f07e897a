/*
 * Holds one shipment track record: its id and number, quantity, driver id, status, delivery
 * address and contact details, and product and shipment descriptions. getData returns any of these
 * as a string, chosen by name. Fields start at 0, 0.0 or an empty string, except driverId, which
 * is null until set, so only that field needs a null check on a fresh instance.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class ShipmentTrackForTakeViewDto extends BaseModelDto {

  /**
   * Every field is boxed, so a setter can store null even where a non-null default is given.
   */
  private Integer shipmentTrackId = 0;
  public Integer getShipmentTrackId() {
    return this.shipmentTrackId;
  }

  public void setShipmentTrackId(Integer shipmentTrackId) {
    this.shipmentTrackId = shipmentTrackId;
  }

  private String shipmentTrackNumber = "";
  public String getShipmentTrackNumber() {
    return this.shipmentTrackNumber;
  }

  public void setShipmentTrackNumber(String shipmentTrackNumber) {
    this.shipmentTrackNumber = shipmentTrackNumber;
  }

  private Double quantity = 0.0;
  public Double getQuantity() {
    return this.quantity;
  }

  public void setQuantity(Double quantity) {
    this.quantity = quantity;
  }

  /**
   * driverId is the only field here that starts null, so unboxing it needs a check first.
   */
  private Integer driverId = null;
  public Integer getDriverId() {
    return this.driverId;
  }

  public void setDriverId(Integer driverId) {
    this.driverId = driverId;
  }

  private Integer status = 0;
  public Integer getStatus() {
    return this.status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  private String shipAddress = "";
  public String getShipAddress() {
    return this.shipAddress;
  }

  public void setShipAddress(String shipAddress) {
    this.shipAddress = shipAddress;
  }

  private String shipContactName = "";
  public String getShipContactName() {
    return this.shipContactName;
  }

  public void setShipContactName(String shipContactName) {
    this.shipContactName = shipContactName;
  }

  private String shipContactPhone = "";
  public String getShipContactPhone() {
    return this.shipContactPhone;
  }

  public void setShipContactPhone(String shipContactPhone) {
    this.shipContactPhone = shipContactPhone;
  }

  private String productName = "";
  public String getProductName() {
    return this.productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  private String productAttributeDescription = "";
  public String getProductAttributeDescription() {
    return this.productAttributeDescription;
  }

  public void setProductAttributeDescription(String productAttributeDescription) {
    this.productAttributeDescription = productAttributeDescription;
  }

  private String shipmentAttributeDescription = "";
  public String getShipmentAttributeDescription() {
    return this.shipmentAttributeDescription;
  }

  public void setShipmentAttributeDescription(String shipmentAttributeDescription) {
    this.shipmentAttributeDescription = shipmentAttributeDescription;
  }

  /**
   * Eleven branches are checked top to bottom with String.contains, and the first name found in
   * the property string returns. For example, "shipmentTrackNumber" does not contain
   * "shipmentTrackId", so it passes the first test and returns the track number at the second.
   */
  @Override
  public String getData(String property) {

    if (property.contains(("shipmentTrackId"))) {
      return safeGetDtoData(this.shipmentTrackId,property);
    }
    else if (property.contains(("shipmentTrackNumber"))) {
      return safeGetDtoData(this.shipmentTrackNumber,property);
    }
    else if (property.contains(("quantity"))) {
      return safeGetDtoData(this.quantity,property);
    }
    else if (property.contains(("driverId"))) {
      return safeGetDtoData(this.driverId,property);
    }
    else if (property.contains(("status"))) {
      return safeGetDtoData(this.status,property);
    }
    else if (property.contains(("shipAddress"))) {
      return safeGetDtoData(this.shipAddress,property);
    }
    else if (property.contains(("shipContactName"))) {
      return safeGetDtoData(this.shipContactName,property);
    }
    else if (property.contains(("shipContactPhone"))) {
      return safeGetDtoData(this.shipContactPhone,property);
    }
    else if (property.contains(("productName"))) {
      return safeGetDtoData(this.productName,property);
    }
    else if (property.contains(("productAttributeDescription"))) {
      // The two description names differ in their prefixes, so neither contains the other and each
      // reaches its own branch.
      return safeGetDtoData(this.productAttributeDescription,property);
    }
    else if (property.contains(("shipmentAttributeDescription"))) {
      return safeGetDtoData(this.shipmentAttributeDescription,property);
    }

    // This line is reached only when none of the eleven names occurs in the property string.
    return super.getData(property);
  }
}
