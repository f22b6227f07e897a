/*
 * Reply model for the payment-type lookup, wrapping the list of types.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetPaymentTypeByCategoryOutput extends BaseModelDto  {

    private ArrayList<PaymentTypeDto> paymentTypes  = null;
    public ArrayList<PaymentTypeDto> getPaymentTypes() {
        return paymentTypes;
    }
    public void setPaymentTypes(ArrayList<PaymentTypeDto> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public String getData(String name) {
        // Any name containing paymentTypes is resolved against the list, with the full name passed
        // to safeGetDtoData.
        if (name.contains("paymentTypes"))
           return safeGetDtoData(paymentTypes,name);

        return  super.getData(name);
    }
}
