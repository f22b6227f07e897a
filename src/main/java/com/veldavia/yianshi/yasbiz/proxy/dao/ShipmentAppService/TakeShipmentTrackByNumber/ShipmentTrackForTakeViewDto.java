/*
 * Holds one shipment track record as returned for taking it, with getters and setters for each
 * field and a by-name lookup through getData. Every field except driverId starts non-null, so a
 * value left unset reads back as zero or an empty string. getData picks a field by substring match
 * on the key and passes that field and the full key to safeGetDtoData from BaseModelDto. It falls
 * back to the parent's lookup when no field name matches.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class ShipmentTrackForTakeViewDto extends BaseModelDto {

    private Integer shipmentTrackId = 0;
    private String shipmentTrackNumber = "";
    private Double quantity = 0d;
    /**
     * Only driverId defaults to null, so a record with no driver set reads back null rather than
     * zero, and unboxing it straight to int would throw.
     */
    private Integer driverId = null;
    private Integer status = 0;
    private String shipAddress = "";
    private String shipContactName = "";
    private String shipContactPhone = "";
    private String productName = "";
    private String productAttributeDescription = "";
    private String shipmentAttributeDescription = "";

    public Integer getShipmentTrackId(){
        return this.shipmentTrackId;
    }
    public void setShipmentTrackId(Integer shipmentTrackId){
        this.shipmentTrackId = shipmentTrackId;
    }

    public String getShipmentTrackNumber(){
        return this.shipmentTrackNumber;
    }
    public void setShipmentTrackNumber(String shipmentTrackNumber){
        this.shipmentTrackNumber = shipmentTrackNumber;
    }

    public Double getQuantity(){
        return this.quantity;
    }
    public void setQuantity(Double quantity){
        this.quantity = quantity;
    }

    public Integer getDriverId(){
        return this.driverId;
    }
    public void setDriverId(Integer driverId){
        this.driverId = driverId;
    }

    public Integer getStatus(){
        return this.status;
    }
    public void setStatus(Integer status){
        this.status = status;
    }

    public String getShipAddress(){
        return this.shipAddress;
    }
    public void setShipAddress(String shipAddress){
        this.shipAddress = shipAddress;
    }

    public String getShipContactName(){
        return this.shipContactName;
    }
    public void setShipContactName(String shipContactName){
        this.shipContactName = shipContactName;
    }

    public String getShipContactPhone(){
        return this.shipContactPhone;
    }
    public void setShipContactPhone(String shipContactPhone){
        this.shipContactPhone = shipContactPhone;
    }

    public String getProductName(){
        return this.productName;
    }
    public void setProductName(String productName){
        this.productName = productName;
    }

    public String getProductAttributeDescription(){
        return this.productAttributeDescription;
    }
    public void setProductAttributeDescription(String productAttributeDescription){
        this.productAttributeDescription = productAttributeDescription;
    }

    public String getShipmentAttributeDescription(){
        return this.shipmentAttributeDescription;
    }
    public void setShipmentAttributeDescription(String shipmentAttributeDescription){
        this.shipmentAttributeDescription = shipmentAttributeDescription;
    }


    @Override
    public String getData(String key) {
        if (key.contains("shipmentTrackId"))
            return safeGetDtoData(this.shipmentTrackId, key);
        if (key.contains("shipmentTrackNumber"))
            return safeGetDtoData(this.shipmentTrackNumber, key);
        if (key.contains("quantity"))
            return safeGetDtoData(this.quantity, key);
        if (key.contains("driverId"))
            return safeGetDtoData(this.driverId, key);
        if (key.contains("status"))
            return safeGetDtoData(this.status, key);
        if (key.contains("shipAddress"))
            return safeGetDtoData(this.shipAddress, key);
        if (key.contains("shipContactName"))
            return safeGetDtoData(this.shipContactName, key);
        if (key.contains("shipContactPhone"))
            return safeGetDtoData(this.shipContactPhone, key);
        if (key.contains("productName"))
            return safeGetDtoData(this.productName, key);
        if (key.contains("productAttributeDescription"))
            return safeGetDtoData(this.productAttributeDescription, key);
        if (key.contains("shipmentAttributeDescription"))
            return safeGetDtoData(this.shipmentAttributeDescription, key);
        // Keys that match none of the eleven names go to BaseModelDto's getData, and this class
        // does not decide what that returns.
        return super.getData(key);
    }
}
