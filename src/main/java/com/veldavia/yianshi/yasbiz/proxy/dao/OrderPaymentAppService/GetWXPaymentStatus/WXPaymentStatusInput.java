/*
 * Request body for the payment-status query, carrying the id of the order payment to look up;
 * getData answers any field path containing orderPaymentId from that field and hands other paths
 * to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetWXPaymentStatus;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

///
///  文件名：WXPaymentStatusInput.java
///
public class WXPaymentStatusInput extends BaseModelDto {
	
    //订单支付编号
    private Integer orderPaymentId = null;
    
     
    public Integer getOrderPaymentId() { return orderPaymentId; }
	public void setOrderPaymentId(Integer orderPaymentId) {this.orderPaymentId = orderPaymentId;}
        
    
    @Override
    public String getData(String fieldPath)
    {
    if(fieldPath.contains("orderPaymentId"))
    {
        return safeGetDtoData(orderPaymentId, fieldPath);
    }

    return super.getData(fieldPath);
    }
        
}
