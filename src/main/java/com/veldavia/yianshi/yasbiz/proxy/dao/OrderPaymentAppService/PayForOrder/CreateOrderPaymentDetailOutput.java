/*
 * Reply payload of the pay-for-order call, holding the payment as the server created it. getData
 * passes keys that mention createdPayment along with that payment.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateOrderPaymentDetailOutput extends BaseModelDto {
    /**
     * Stays null when the reply carries no created payment, because parsing leaves the initial
     * value in place.
     */
    private CreateOrderPaymentDto createdPayment = null;

    /**
     * getter CreatedPayment
     * */
    public CreateOrderPaymentDto getCreatedPayment() {
        return createdPayment;
    }

    /**
     * setter CreatedPayment
     * */
    public void setCreatedPayment(CreateOrderPaymentDto createdPayment) {
        this.createdPayment = createdPayment;
    }

    @Override
    public String getData(String key) {
        if (key.contains("createdPayment")) {
            return safeGetDtoData(createdPayment, key);
        }
        return super.getData(key);
    }
}
