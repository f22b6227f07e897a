/*
 * Carries one driver's live position within an order's shipment: identifiers, quantity, status,
 * driver contact fields, coordinates and a returning flag, each exposed by a getter and setter. A
 * getData maps a text key to one of these fields.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetRealDriverLocation;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class RealDriverLocationViewDto  extends BaseModelDto {
    /**
     * orderId, shipmentId, shipmentTrackId and status start at 0, while vendorId and driverId
     * start null. Only those two need a null check before unboxing, unless a setter stores null in
     * another field.
     */
    private Integer orderId = 0;
    private Integer shipmentId = 0;
    private Integer shipmentTrackId = 0;
    private Double quantity = 0.0;
    private Integer vendorId = null;
    private Integer status = 0;
    private Integer driverId = null;
    /**
     * The three string fields start empty and the coordinates at 0.0, so an unset position reads
     * as 0.0, 0.0 rather than null.
     */
    private String driverNickName = "";
    private String drvierName = "";
    private String driverPhoneNumber = "";
    private Double longitude = 0.0;
    private Double latitude = 0.0;
    /**
     * isReturning starts false. Its getter returns the boxed Boolean, which is null only if a
     * setter or a parser stores null.
     */
    private Boolean isReturning = false;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer value) {
        orderId = value;
    }

    public Integer getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(Integer value) {
        shipmentId = value;
    }

    public Integer getShipmentTrackId() {
        return shipmentTrackId;
    }

    public void setShipmentTrackId(Integer value) {
        shipmentTrackId = value;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double value) {
        quantity = value;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer value) {
        vendorId = value;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer value) {
        status = value;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer value) {
        driverId = value;
    }

    public String getDriverNickName() {
        return driverNickName;
    }

    public void setDriverNickName(String value) {
        driverNickName = value;
    }

    public String getDrvierName() {
        return drvierName;
    }

    public void setDrvierName(String value) {
        drvierName = value;
    }

    public String getDriverPhoneNumber() {
        return driverPhoneNumber;
    }

    public void setDriverPhoneNumber(String value) {
        driverPhoneNumber = value;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double value) {
        longitude = value;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double value) {
        latitude = value;
    }

    public Boolean getIsReturning() {
        return isReturning;
    }

    public void setIsReturning(Boolean value) {
        isReturning = value;
    }

    @Override
    public String getData(String fullKey) {
        // Substring tests run in this order, and the first hit wins. Because contains is
        // case-sensitive, "shipmentTrackId" is not caught by the "shipmentId" test and goes on to
        // its own test.
        if (fullKey.contains("orderId")){
            return safeGetDtoData(orderId, fullKey);
        }
        if (fullKey.contains("shipmentId")){
            return safeGetDtoData(shipmentId, fullKey);
        }
        if (fullKey.contains("shipmentTrackId")){
            return safeGetDtoData(shipmentTrackId, fullKey);
        }
        // The key must contain "quantity" spelled exactly so; this test and the ones after it see
        // only keys that none of the three id tests above matched.
        if (fullKey.contains("quantity")){
            return safeGetDtoData(quantity, fullKey);
        }
        if (fullKey.contains("vendorId")){
            return safeGetDtoData(vendorId, fullKey);
        }
        if (fullKey.contains("status")){
            return safeGetDtoData(status, fullKey);
        }
        if (fullKey.contains("driverId")){
            return safeGetDtoData(driverId, fullKey);
        }
        if (fullKey.contains("driverNickName")){
            return safeGetDtoData(driverNickName, fullKey);
        }
        if (fullKey.contains("drvierName")){
            return safeGetDtoData(drvierName, fullKey);
        }
        if (fullKey.contains("driverPhoneNumber")){
            return safeGetDtoData(driverPhoneNumber, fullKey);
        }
        if (fullKey.contains("longitude")){
            return safeGetDtoData(longitude, fullKey);
        }
        if (fullKey.contains("latitude")){
            return safeGetDtoData(latitude, fullKey);
        }
        if (fullKey.contains("isReturning")){
            return safeGetDtoData(isReturning, fullKey);
        }
        // Keys matching none of the thirteen field names are passed on unchanged to
        // BaseModelDto.getData.
        return super.getData(fullKey);
    }
}
