/*
 * Holds the setup data returned for creating a shipment: a list of products and a default
 * quantity. getData routes a field path to the first field whose name appears in it, and falls
 * back to the base class when none matches.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class InitCreateShipmentOutput extends BaseModelDto {

    private ArrayList<ProductForShipmentDto> products = null;

    private Double defaultQty;

    public ArrayList<ProductForShipmentDto> getProducts() 
    {
        return this.products;
    }

    public void setProducts(ArrayList<ProductForShipmentDto> products) 
    { 
        this.products = products; 
    }

    public Double getDefaultQty() 
    {
        return this.defaultQty;
    }

    public void setDefaultQty(Double defaultQty) 
    { 
        this.defaultQty = defaultQty; 
    }

    /**
     * defaultQty starts at 0.0 rather than null, so a reply without it still reads as zero.
     */
    public InitCreateShipmentOutput() {
        this.products = null;
        this.defaultQty = (double) 0;
    }

    /**
     * Matching uses a plain substring test, so "products[0].name" goes to the products list, and
     * safeGetDtoData receives the whole path.
     */
    public String getData(String fieldPath) 
    {
        if (fieldPath.contains("products"))
        {
            return safeGetDtoData(this.products, fieldPath);
        }

        if (fieldPath.contains("defaultQty"))
        {
            return safeGetDtoData(this.defaultQty, fieldPath);
        }

        return super.getData(fieldPath);
    }
}
