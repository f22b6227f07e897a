/*
 * Wraps the product list of the reply; it has only a getter, and the list starts null, not empty.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

/**
 * Output class for GetProducts.
 */
public class GetProductsOutput extends BaseModelDto {
    private ArrayList<ProductDto> products = null;

    public ArrayList<ProductDto> getProducts() {
        return products;
    }
}
