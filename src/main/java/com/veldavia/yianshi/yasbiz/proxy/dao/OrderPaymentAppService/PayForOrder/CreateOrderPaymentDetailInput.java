/*
 * Request body for the pay-for-order call, wrapping the one payment to create. getData passes any
 * key that mentions orderPayment, unchanged, along with that nested payment.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateOrderPaymentDetailInput extends BaseModelDto {

    /**
     * Holds the payment to create and stays null until it is set.
     */
    private CreateOrderPaymentDto orderPayment = null;

    /**
     * getter OrderPayment
     * */
    public CreateOrderPaymentDto getOrderPayment() {
        return orderPayment;
    }

    /**
     * setter OrderPayment
     * */
    public void setOrderPayment(CreateOrderPaymentDto orderPayment) {
        this.orderPayment = orderPayment;
    }

    @Override
    public String getData(String key) {
        if (key.contains("orderPayment")) {
            return safeGetDtoData(orderPayment, key);
        }
        return super.getData(key);
    }
}
