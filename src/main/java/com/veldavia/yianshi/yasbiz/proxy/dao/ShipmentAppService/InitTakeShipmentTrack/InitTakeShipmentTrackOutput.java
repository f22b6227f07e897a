/*
 * Reply payload of InitTakeShipmentTrackApiProxy: an order id and number plus a nested
 * ShipmentTrackForTakeViewDto, each readable by name through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class InitTakeShipmentTrackOutput extends BaseModelDto {

  /**
   * The order id starts null rather than 0, so callers must check it before unboxing.
   */
  private Integer orderId = null;
  public Integer getOrderId() {
    return this.orderId;
  }

  public void setOrderId(Integer orderId) {
    this.orderId = orderId;
  }

  private String orderNumber = "";
  public String getOrderNumber() {
    return this.orderNumber;
  }

  public void setOrderNumber(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  /**
   * The track stays null until set; getData passes the whole object to safeGetDtoData.
   */
  private ShipmentTrackForTakeViewDto shipmentTrackForTake = null;
  public ShipmentTrackForTakeViewDto getShipmentTrackForTake() {
    return (this.shipmentTrackForTake);
  }

  public void setShipmentTrackForTake(ShipmentTrackForTakeViewDto shipmentTrackForTake) {
    this.shipmentTrackForTake = shipmentTrackForTake;
  }

  /**
   * The first substring match wins, in the order orderId, orderNumber, shipmentTrackForTake. A
   * property string containing none of them goes to BaseModelDto.getData.
   */
  @Override
  public String getData(String property) {

    if (property.contains(("orderId"))) {
      return safeGetDtoData(this.orderId,property);
    }
    else if (property.contains(("orderNumber"))) {
      return safeGetDtoData(this.orderNumber,property);
    }
    else if (property.contains(("shipmentTrackForTake"))) {
      return safeGetDtoData(this.shipmentTrackForTake,property);
    }

    return super.getData(property);
  }
}
