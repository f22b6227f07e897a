/*
 * Request DTO for changing an order's payment category: three nullable Integer fields that the
 * proxy serialises, plus lookup of any of them by name through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.UpdateOrderPaymentCategory;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * OrderPaymentAppService/UpdateOrderPaymentCategory
 * 请求DTO
 */
public class UpdateOrderPaymentCategoryInput extends BaseModelDto{

    private Integer orderId = null;
	
	public Integer getOrderId() {
        return orderId;
    }
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }
	private Integer paymentCategoryId = null;
	
	public Integer getPaymentCategoryId() {
        return paymentCategoryId;
    }
    public void setPaymentCategoryId(Integer paymentCategoryId) {
        this.paymentCategoryId = paymentCategoryId;
    }
	private Integer usedPoint = null;
	
	public Integer getUsedPoint() {
        return usedPoint;
    }
    public void setUsedPoint(Integer usedPoint) {
        this.usedPoint = usedPoint;
    }
    

    @Override
    public String getData(String variableName) {
		if (variableName.contains("orderId")) {
			return safeGetDtoData(orderId, variableName);			
		}
		if (variableName.contains("paymentCategoryId")) {
			return safeGetDtoData(paymentCategoryId, variableName);			
		}
		if (variableName.contains("usedPoint")) {
			return safeGetDtoData(usedPoint, variableName);			
		}
	    
		return super.getData(variableName);
    }

}
