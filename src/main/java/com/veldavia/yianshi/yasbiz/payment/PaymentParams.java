/*
 * Immutable holder for one payment: its type id, its amount and whether a pending record must be
 * created. Every field is set once in the constructor and only exposed through getters.
 */
package com.veldavia.yianshi.yasbiz.payment;

/**
 * 一笔支付: 支付方式, 金额, 是否需要创建待处理记录 (FormatHttpParamsHelper.formatPayForOrderParams).
 */
public class PaymentParams {
    private int paymentTypeId;
    private double amount;
    private boolean needCreateRecord;

    public PaymentParams(int paymentTypeId, double amount, boolean needCreateRecord) {
        this.paymentTypeId = paymentTypeId;
        this.amount = amount;
        this.needCreateRecord = needCreateRecord;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isNeedCreateRecord() {
        return needCreateRecord;
    }
}
