/*
 * Request body for the offline payment call, wrapping a single OrderPaymentDto; it has no getData
 * override, so field lookups use BaseModelDto's.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePayment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

///
///  文件名：OfflinePaymentInput.java
///
public class OfflinePaymentInput extends BaseModelDto {
	
    private OrderPaymentDto orderPayment;


    public OrderPaymentDto getOrderPayment() {
        return orderPayment;
    }

    public void setOrderPayment(OrderPaymentDto orderPayment) {
        this.orderPayment = orderPayment;
    }


}
