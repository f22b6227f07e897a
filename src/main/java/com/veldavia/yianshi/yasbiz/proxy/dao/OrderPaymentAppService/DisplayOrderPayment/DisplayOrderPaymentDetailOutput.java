/*
 * Reply model for the payment-details request, holding a list of order payment records.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.DisplayOrderPayment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class DisplayOrderPaymentDetailOutput extends BaseModelDto  {

    /**
     * Remains null when no list has been set.
     */
    private ArrayList<DisplayOrderPaymentDto> orderPayments  = null;
    public ArrayList<DisplayOrderPaymentDto> getOrderPayments() {
        return orderPayments;
    }
    public void setOrderPayments(ArrayList<DisplayOrderPaymentDto> orderPayments) {
        this.orderPayments = orderPayments;
    }

    public String getData(String name) {
        // Any name containing orderPayments is answered from the list through safeGetDtoData, with
        // the full name passed along; other names go to the superclass.
        if (name.contains("orderPayments"))
           return safeGetDtoData(orderPayments,name);

        return  super.getData(name);
    }
}
