/*
 * Holds the optional filters for a product query: a category id, a list of product ids and whether
 * attributes are included. Each starts as null, so an unset filter can be told apart from zero or
 * false.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetProductsInput extends BaseModelDto {
	public GetProductsInput() {
		this.categoryId = null;
		this.productIds = null;
		this.includeAttributes = null;
	}

	/**
	 *产品类别Id
	*/
	private Integer categoryId = null;
	public Integer getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Integer value) {
		this.categoryId = value;
	}

	/**
	 *产品Id列表
	*/
	private int[] productIds = null;
	public int[] getProductIds() {
		return productIds;
	}
	public void setProductIds(int[] value) {
		this.productIds = value;
	}

	/**
	 *是否包含属性
	*/
	private Boolean includeAttributes = null;
	public Boolean getIncludeAttributes() {
		return includeAttributes;
	}
	public void setIncludeAttributes(Boolean value) {
		this.includeAttributes = value;
	}

	@Override
	public String getData(String name) {
		// Matching uses contains rather than equality, so the first field whose name appears in
		// the argument answers it, and any other name goes to the base class.
		if (name.contains("categoryId")) return safeGetDtoData(this.categoryId, name);
		if (name.contains("productIds")) return safeGetDtoData(this.productIds, name);
		if (name.contains("includeAttributes")) return safeGetDtoData(this.includeAttributes, name);
		return super.getData(name);
	}
}
