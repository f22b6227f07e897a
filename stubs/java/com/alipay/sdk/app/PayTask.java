// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that can't be had here.
// pay(..) ends unpaid: "resultStatus={6001};memo={用户中途取消};result={}".
// Only test code may switch it to paid (paid = true): it then posts the paid notice that Alipay sends
// to the order string's notify_url ({"out_trade_no","total_fee","trade_status":"TRADE_SUCCESS"})
// and answers resultStatus 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import com.veldavia.stubserver.StubServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    /** false: every payment ends unpaid. Set only by test code. */
    public static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real one: call it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            String body = "{\"out_trade_no\":\"" + field(orderInfo, "out_trade_no") + "\",\"total_fee\":\""
                    + field(orderInfo, "total_fee") + "\",\"trade_status\":\"TRADE_SUCCESS\"}";
            if (StubServer.postJson(field(orderInfo, "notify_url"), body)) {
                return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
            }
            return "resultStatus={6002};memo={网络连接出错};result={}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    private static String field(String orderInfo, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(orderInfo);
        return m.find() ? m.group(1) : "";
    }
}
