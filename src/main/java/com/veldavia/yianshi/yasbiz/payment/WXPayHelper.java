/*
 * Launches a WeChat Pay request for a payment record the server has already created, filling
 * PayReq from the record's prepay id and key. The record id is kept in the static
 * currentWXPaymentId, so the result screen can look it up later.
 */
package com.veldavia.yianshi.yasbiz.payment;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.PayForOrder.CreateOrderPaymentDto;

/**
 * 微信支付: 用服务器创建的支付记录(预支付单)调起微信. 微信回调 wxapi.WXPayEntryActivity,
 * 由它向服务器核对 currentWXPaymentId 的支付结果, 再发出 WXPAY_BROADCAST.
 */
public class WXPayHelper {

    public static final String WXPAY_BROADCAST = "com.veldavia.yianshi.yasbiz.payment.WXPayHelper.payResult";

    // 与 WXPayEntryActivity 中的 app id 相同
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 正在支付的支付记录id, 核对结果后清零
    public static int currentWXPaymentId = 0;

    public WXPayHelper() {
    }

    public void pay(Context context, CreateOrderPaymentDto payment) {
        // Set before sendReq so it is in place when WeChat calls back; a second pay before that
        // callback overwrites it.
        currentWXPaymentId = payment.getId();

        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);

        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.prepayId = payment.getPrepayId();
        req.packageValue = "Sign=WXPay";
        req.sign = payment.getThridPartPaymentKey();
        api.sendReq(req);
    }
}
