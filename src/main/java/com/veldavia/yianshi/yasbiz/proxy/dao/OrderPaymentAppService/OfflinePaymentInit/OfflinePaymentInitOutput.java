package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePaymentInit;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class OfflinePaymentInitOutput extends BaseModelDto {

    ArrayList<PaymentType1Dto> paymentTypes = null;

    /**
     * getter PaymentTypes
     * */
    public ArrayList<PaymentType1Dto> getPaymentTypes() {
        return paymentTypes;
    }

    /**
     * setter PaymentTypes
     * */
    public void setPaymentTypes(ArrayList<PaymentType1Dto> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

}
