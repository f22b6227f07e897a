package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CreatePendingOrderPayement;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for CreatePendingOrderPayement: the amount the customer is asked to pay.
 */
public class CreatePendingOrderPayementInput extends BaseModelDto {
    private Integer orderId = null;
    private Double amount = null;
    private String remarks = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }

    public void setAmount(Double value) {
        amount = value;
    }

    public void setRemarks(String value) {
        remarks = value;
    }
}
