/*
 * Pays through the Alipay SDK. pay() builds a quoted key=value order string and sends it to the
 * app server for signing. On success, payWithSign appends the URL-encoded signature and runs
 * PayTask on a new thread. Every outcome, including a failed sign request, ends in payResult on
 * the main thread, which pulls out resultStatus and memo with valueOf. The callback is read only
 * when the result arrives; if it is null, nothing but the failure Toast is seen.
 */
package com.veldavia.yianshi.yasbiz.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.yasbiz.proxy.dao.AliPaySign.AlipaySignInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.AliPaySign.AlipaySignOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.AliPaySign.AlipaySignProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付: 拼订单串, 由服务器签名(AlipaySign), 再在后台线程调起支付宝, 结果回到主线程的 callback.
 */
public class AliPayHelper {

    public interface AliPayHelperCallback {
        void paySuccess();

        void payFailed(String resultStatus, String memo);

        void checkResult(boolean valid);
    }

    // 商户签约的合作者身份与收款账号
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    private static final String SELLER = "YOUR_ALIPAY_SELLER_ID";

    private Activity activity;
    private String notifyUrl;
    private AliPayHelperCallback callback;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
     * posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AliPayHelper(Activity activity, String notifyUrl) {
        this.activity = activity;
        this.notifyUrl = notifyUrl;
    }

    public void setCallback(AliPayHelperCallback callback) {
        this.callback = callback;
    }

    public void pay(String subject, String body, String price, String outTradeNo) {
        // The server signs exactly this text, and payWithSign appends the signature to it
        // unchanged; any difference between the two would leave the signature not matching.
        final String orderInfo = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + outTradeNo
                + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"&notify_url=\"" + notifyUrl
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";

        AlipaySignInput input = new AlipaySignInput();
        input.content = orderInfo;
        AlipaySignProxy proxy = new AlipaySignProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<AlipaySignOutput>() {
            @Override
            public void Success(AlipaySignOutput output, ArrayList<String> warnings) {
                payWithSign(orderInfo, output.sign);
            }

            @Override
            public void ServiceError(int errorCode, String errorMessage) {
                // Sign failures reach payResult as result strings whose status is not 9000, so
                // they take the same path as a declined payment: the Toast, then payFailed.
                payResult("resultStatus={4000};memo={签名失败(" + errorMessage + ")};result={}");
            }

            @Override
            public void NetError(int netCode, String message) {
                payResult("resultStatus={6002};memo={签名失败, 请检查您的网络};result={}");
            }
        });
    }

    private void payWithSign(String orderInfo, String sign) {
        String encodedSign;
        try {
            // If encoding throws, the raw signature is used as is.
            encodedSign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            encodedSign = sign;
        }
        final String payInfo = orderInfo + "&sign=\"" + encodedSign + "\"&sign_type=\"RSA\"";
        // 支付宝的 PayTask 会阻塞, 不能在主线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(payInfo, true);
                // Hands the result back to the UI thread, where payResult shows the Toast and
                // calls the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        payResult(result);
                    }
                });
            }
        }).start();
    }

    // 结果串: resultStatus={9000};memo={...};result={...}, 9000 为支付成功
    private void payResult(String result) {
        String resultStatus = valueOf(result, "resultStatus");
        String memo = valueOf(result, "memo");
        if ("9000".equals(resultStatus)) {
            if (callback != null) {
                callback.paySuccess();
            }
        } else {
            Toast.makeText(activity, "支付失败, 请稍候重试", Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.payFailed(resultStatus, memo);
            }
        }
    }

    private static String valueOf(String result, String key) {
        // Returns the text between the braces after key, or an empty string when the key is
        // absent. For example, "resultStatus={9000};memo={};result={}" with key resultStatus
        // yields 9000.
        Matcher m = Pattern.compile(key + "=\\{([^}]*)\\}").matcher(result);
        return m.find() ? m.group(1) : "";
    }
}
