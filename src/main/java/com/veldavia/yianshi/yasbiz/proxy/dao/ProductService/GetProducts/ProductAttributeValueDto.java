package com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One value of a product attribute and the price change it brings.
 */
public class ProductAttributeValueDto extends BaseModelDto {
    private Integer id = null;
    private String name = null;
    private Double priceAdjustment = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getPriceAdjustment() {
        return priceAdjustment;
    }
}
