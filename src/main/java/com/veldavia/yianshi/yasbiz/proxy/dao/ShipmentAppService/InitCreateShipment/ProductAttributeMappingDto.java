/*
 * Describes one attribute attached to a product: its ids, name, control type and the list of
 * possible values. getData picks a field by testing whether the requested path contains each field
 * name in a fixed order. A path that matches nothing is handed to BaseModelDto.getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class ProductAttributeMappingDto extends BaseModelDto {

    private Integer productId;

    private Integer productAttributeId;

    private String productAttributeName;

    private Integer controlType;

    private ArrayList<ProductAttributeValueDto> productAttributeValues = null;

    private Integer id;

    public Integer getProductId() 
    {
        return this.productId;
    }

    public void setProductId(Integer productId) 
    { 
        this.productId = productId; 
    }

    public Integer getProductAttributeId() 
    {
        return this.productAttributeId;
    }

    public void setProductAttributeId(Integer productAttributeId) 
    { 
        this.productAttributeId = productAttributeId; 
    }

    public String getProductAttributeName() 
    {
        return this.productAttributeName;
    }

    public void setProductAttributeName(String productAttributeName) 
    { 
        this.productAttributeName = productAttributeName; 
    }

    public Integer getControlType() 
    {
        return this.controlType;
    }

    public void setControlType(Integer controlType) 
    { 
        this.controlType = controlType; 
    }

    public ArrayList<ProductAttributeValueDto> getProductAttributeValues() 
    {
        return this.productAttributeValues;
    }

    public void setProductAttributeValues(ArrayList<ProductAttributeValueDto> productAttributeValues) 
    { 
        this.productAttributeValues = productAttributeValues; 
    }

    public Integer getId() 
    {
        return this.id;
    }

    public void setId(Integer id) 
    { 
        this.id = id; 
    }

    /**
     * Numbers default to 0 and the name to "", but the values list stays null, so callers must
     * check it before iterating.
     */
    public ProductAttributeMappingDto() {
        this.productId = 0;
        this.productAttributeId = 0;
        this.productAttributeName = "";
        this.controlType = 0;
        this.productAttributeValues = null;
        this.id = 0;
    }

    /**
     * The first substring match wins, so the order of these checks matters.
     */
    public String getData(String fieldPath) 
    {
        if (fieldPath.contains("productId"))
        {
            return safeGetDtoData(this.productId, fieldPath);
        }

        if (fieldPath.contains("productAttributeId"))
        {
            return safeGetDtoData(this.productAttributeId, fieldPath);
        }

        if (fieldPath.contains("productAttributeName"))
        {
            return safeGetDtoData(this.productAttributeName, fieldPath);
        }

        if (fieldPath.contains("controlType"))
        {
            return safeGetDtoData(this.controlType, fieldPath);
        }

        // A nested path such as "productAttributeValues[0].id" stops here, because this check
        // comes before the bare "id" test.
        if (fieldPath.contains("productAttributeValues"))
        {
            return safeGetDtoData(this.productAttributeValues, fieldPath);
        }

        // This check is last because "id" is the shortest name. Any path containing a lowercase
        // "id" that no earlier check took ends up here. The names above all spell it "Id", so they
        // do not trigger it.
        if (fieldPath.contains("id"))
        {
            return safeGetDtoData(this.id, fieldPath);
        }

        return super.getData(fieldPath);
    }
}
