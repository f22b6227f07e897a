/*
 * Carries one shipment as it appears in the shipment lists, with a getter and setter for each
 * field and a getData that routes a text key to the matching field.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetInprogressShipments;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class ShipmentViewDto  extends BaseModelDto {
    /**
     * id, orderId and status start at 0 and quatity at 0.0, while both dates and deliveryQuatity
     * start null. Only those three need null checks, unless a setter stores null.
     */
    private Integer id = 0;
    private Integer orderId = 0;
    private java.util.Date deliveryDate = null;
    private java.util.Date completeDate = null;
    private Integer status = 0;
    private String attributeDescription = "";
    private Double quatity = 0.0;
    private Double deliveryQuatity = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer value) {
        id = value;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer value) {
        orderId = value;
    }

    public java.util.Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(java.util.Date value) {
        deliveryDate = value;
    }

    public java.util.Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(java.util.Date value) {
        completeDate = value;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer value) {
        status = value;
    }

    public String getAttributeDescription() {
        return attributeDescription;
    }

    public void setAttributeDescription(String value) {
        attributeDescription = value;
    }

    public Double getQuatity() {
        return quatity;
    }

    public void setQuatity(Double value) {
        quatity = value;
    }

    public Double getDeliveryQuatity() {
        return deliveryQuatity;
    }

    public void setDeliveryQuatity(Double value) {
        deliveryQuatity = value;
    }

    @Override
    public String getData(String fullKey) {
        // Keys are matched by case-sensitive substring in this order, and the first hit wins, so
        // the order decides any key that holds more than one field name. A key that matches none
        // falls back to BaseModelDto.getData.
        if (fullKey.contains("id")){
            return safeGetDtoData(id, fullKey);
        }
        if (fullKey.contains("orderId")){
            return safeGetDtoData(orderId, fullKey);
        }
        if (fullKey.contains("deliveryDate")){
            return safeGetDtoData(deliveryDate, fullKey);
        }
        if (fullKey.contains("completeDate")){
            return safeGetDtoData(completeDate, fullKey);
        }
        if (fullKey.contains("status")){
            return safeGetDtoData(status, fullKey);
        }
        if (fullKey.contains("attributeDescription")){
            return safeGetDtoData(attributeDescription, fullKey);
        }
        // The key "deliveryQuatity" does not stop here. contains is case-sensitive, and its
        // capital Q differs from "quatity", so it goes on to the next test.
        if (fullKey.contains("quatity")){
            return safeGetDtoData(quatity, fullKey);
        }
        if (fullKey.contains("deliveryQuatity")){
            return safeGetDtoData(deliveryQuatity, fullKey);
        }
        return super.getData(fullKey);
    }
}
