package com.veldavia.yianshi.utils;

import android.content.Context;

import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;

/**
 * 统一处理代理请求的错误：网络错误和服务错误分别提示
 */
public class YASError {

    public static void HttpErrorHandler(Context ctx, int errCode, int errType, String errMsg) {
        YASLog.e("YASError", "code:" + errCode + " type:" + errType + " msg:" + errMsg);
        if (errType == IOnProxyDoneListener.ERR_TYPE_NET) {
            ToastUtil.show(ctx, "网络连接失败，请稍后重试");
        } else {
            ToastUtil.show(ctx, errMsg == null || errMsg.isEmpty() ? "服务器错误" + errCode : errMsg);
        }
    }
}
