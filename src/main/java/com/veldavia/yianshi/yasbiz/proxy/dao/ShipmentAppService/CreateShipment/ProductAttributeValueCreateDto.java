/*
 * Request item naming one chosen attribute value of a shipment item, both by ids and by names. All
 * five fields start null and have setters. The only getter is for the value name, so nothing in
 * the class reads the other four back; an unset field simply stays null.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One attribute value chosen for a shipment item.
 */
public class ProductAttributeValueCreateDto extends BaseModelDto {
    private Integer mappingId = null;
    private Integer attributeId = null;
    private String attributeName = null;
    private Integer attributeValueId = null;
    private String attributeValueName = null;

    public void setMappingId(Integer value) {
        mappingId = value;
    }

    public void setAttributeId(Integer value) {
        attributeId = value;
    }

    public void setAttributeName(String value) {
        attributeName = value;
    }

    public void setAttributeValueId(Integer value) {
        attributeValueId = value;
    }

    public void setAttributeValueName(String value) {
        attributeValueName = value;
    }

    public String getAttributeValueName() {
        return attributeValueName;
    }
}
