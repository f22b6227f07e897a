package com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for GetProducts.
 */
public class GetProductsOutput extends BaseModelDto {
}
