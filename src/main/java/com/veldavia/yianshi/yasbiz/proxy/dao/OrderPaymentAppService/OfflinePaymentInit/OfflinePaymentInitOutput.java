/*
 * Reply payload of the offline-payment-type call, holding the list of payment types that
 * OfflinePaymentInitProxy hands to its listener on success.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePaymentInit;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class OfflinePaymentInitOutput extends BaseModelDto {

    /**
     * Stays null until it is set or filled by Gson, so callers should expect null when the reply
     * omits the list.
     */
    ArrayList<OfflinePaymentTypeDto> paymentTypes = null;

    /**
     * getter PaymentTypes
     * */
    public ArrayList<OfflinePaymentTypeDto> getPaymentTypes() {
        return paymentTypes;
    }

    /**
     * setter PaymentTypes
     * */
    public void setPaymentTypes(ArrayList<OfflinePaymentTypeDto> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

}
