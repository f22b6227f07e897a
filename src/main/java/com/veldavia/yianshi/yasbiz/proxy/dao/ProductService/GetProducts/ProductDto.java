package com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

/**
 * One product: its base price and the attributes that adjust it.
 */
public class ProductDto extends BaseModelDto {
    private Double basePrice = null;
    private ArrayList<ProductAttributeDto> attributes = null;

    public Double getBasePrice() {
        return basePrice;
    }

    public ArrayList<ProductAttributeDto> getAttributes() {
        return attributes;
    }
}
