/*
 * Describes one product offered when creating a shipment: order item and category ids, name, unit,
 * base price and its attribute mappings. getData resolves a field path by testing, in a fixed
 * order, whether the path contains each field name. The first hit is delegated to safeGetDtoData;
 * otherwise BaseModelDto.getData is used.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class ProductForShipmentDto extends BaseModelDto {

    private Integer orderItemId;

    private Integer categoryId;

    private String name;

    private String unit;

    private Double basePrice;

    /**
     * Holds ProductAttributeMappingDto entries, each of which carries its own value list. This
     * forms the two-level nesting that field paths walk through.
     */
    private ArrayList<ProductAttributeMappingDto> productAttributeMappings = null;

    private Integer id;

    public Integer getOrderItemId() 
    {
        return this.orderItemId;
    }

    public void setOrderItemId(Integer orderItemId) 
    { 
        this.orderItemId = orderItemId; 
    }

    public Integer getCategoryId() 
    {
        return this.categoryId;
    }

    public void setCategoryId(Integer categoryId) 
    { 
        this.categoryId = categoryId; 
    }

    public String getName() 
    {
        return this.name;
    }

    public void setName(String name) 
    { 
        this.name = name; 
    }

    public String getUnit() 
    {
        return this.unit;
    }

    public void setUnit(String unit) 
    { 
        this.unit = unit; 
    }

    public Double getBasePrice() 
    {
        return this.basePrice;
    }

    public void setBasePrice(Double basePrice) 
    { 
        this.basePrice = basePrice; 
    }

    public ArrayList<ProductAttributeMappingDto> getProductAttributeMappings() 
    {
        return this.productAttributeMappings;
    }

    public void setProductAttributeMappings(ArrayList<ProductAttributeMappingDto> productAttributeMappings) 
    { 
        this.productAttributeMappings = productAttributeMappings; 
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
     * Scalars get non-null defaults (0, "", 0.0), while the mapping list stays null until set or
     * parsed.
     */
    public ProductForShipmentDto() {
        this.orderItemId = 0;
        this.categoryId = 0;
        this.name = "";
        this.unit = "";
        this.basePrice = (double) 0;
        this.productAttributeMappings = null;
        this.id = 0;
    }

    /**
     * Because matching is by substring, the order of these checks decides which field answers a
     * path that contains several names.
     */
    public String getData(String fieldPath) 
    {
        if (fieldPath.contains("orderItemId"))
        {
            return safeGetDtoData(this.orderItemId, fieldPath);
        }

        if (fieldPath.contains("categoryId"))
        {
            return safeGetDtoData(this.categoryId, fieldPath);
        }

        if (fieldPath.contains("name"))
        {
            return safeGetDtoData(this.name, fieldPath);
        }

        if (fieldPath.contains("unit"))
        {
            return safeGetDtoData(this.unit, fieldPath);
        }

        if (fieldPath.contains("basePrice"))
        {
            return safeGetDtoData(this.basePrice, fieldPath);
        }

        // A path like "productAttributeMappings[0].productAttributeName" lands here, since it
        // contains neither "name" in lower case nor any earlier name.
        if (fieldPath.contains("productAttributeMappings"))
        {
            return safeGetDtoData(this.productAttributeMappings, fieldPath);
        }

        // Checked last so that longer names are tried first. A path of just "id" reaches only this
        // branch.
        if (fieldPath.contains("id"))
        {
            return safeGetDtoData(this.id, fieldPath);
        }

        return super.getData(fieldPath);
    }
}
