/*
 * Gathers the fields for creating a service order: service type, product id, category id and a
 * list of image strings. All of them stay null until set, so an unset field is distinct from zero
 * or an empty list.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.CreateServiceOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

// 创建服务单

public class CreateServiceOrderInput extends BaseModelDto {
	public CreateServiceOrderInput() {
		this.serviceType = null;
		this.productId = null;
		this.categoryId = null;
		this.base64Images = null;
	}

	/**
	 *服务类型
	*/
	private Integer serviceType = null;
	public Integer getServiceType() {
		return serviceType;
	}
	public void setServiceType(Integer value) {
		this.serviceType = value;
	}

	/**
	 *手机Id
	*/
	private Integer productId = null;
	public Integer getProductId() {
		return productId;
	}
	public void setProductId(Integer value) {
		this.productId = value;
	}

	/**
	 *类别Id
	*/
	private Integer categoryId = null;
	public Integer getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Integer value) {
		this.categoryId = value;
	}

	/**
	 *静态照片
	*/
	private ArrayList<String> base64Images = null;
	public ArrayList<String> getBase64Images() {
		return base64Images;
	}
	/**
	 * Keeps the caller's list reference as is, so later changes to that list show up in this
	 * input.
	 */
	public void setBase64Images(ArrayList<String> value) {
		this.base64Images = value;
	}

	@Override
	public String getData(String name) {
		// The checks run in order and use substring matching, so a name containing productId is
		// answered before categoryId is tried. Names that match none of the four go to the base
		// class.
		if (name.contains("serviceType")) return safeGetDtoData(this.serviceType, name);
		if (name.contains("productId")) return safeGetDtoData(this.productId, name);
		if (name.contains("categoryId")) return safeGetDtoData(this.categoryId, name);
		if (name.contains("base64Images")) return safeGetDtoData(this.base64Images, name);
		return super.getData(name);
	}
}
