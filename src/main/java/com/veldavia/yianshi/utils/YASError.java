/*
 * Shows one toast for a failed request and also logs the error code, type and message.
 */
package com.veldavia.yianshi.utils;

import android.content.Context;
import android.widget.Toast;

import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;

/**
 * 接口请求失败的统一提示.
 */
public class YASError {

    /**
     * errorType 为 IOnProxyDoneListener.ERR_TYPE_NET 时提示网络错误, 否则显示服务器返回的错误信息.
     */
    public static void HttpErrorHandler(Context context, int errorCode, int errorType, String message) {
        YASLog.e("YASError", errorCode + " " + errorType + " " + message);
        String text;
        if (errorType == IOnProxyDoneListener.ERR_TYPE_NET) {
            text = "网络错误, 请检查网络连接";
        } else if (message == null || message.trim().equalsIgnoreCase("")) {
            text = "操作失败 (" + errorCode + ")";
        } else {
            text = message;
        }
        // With a null context the error is only logged.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
