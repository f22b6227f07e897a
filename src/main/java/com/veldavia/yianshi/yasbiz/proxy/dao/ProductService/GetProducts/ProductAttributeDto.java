/*
 * Holds one product attribute: its id, name and list of values, read through getters only. The
 * list starts null, so check it before iterating.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

/**
 * One product attribute and its values.
 */
public class ProductAttributeDto extends BaseModelDto {
    private Integer id = null;
    private String name = null;
    private ArrayList<ProductAttributeValueDto> values = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ProductAttributeValueDto> getValues() {
        return values;
    }
}
