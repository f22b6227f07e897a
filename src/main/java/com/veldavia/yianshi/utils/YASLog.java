/*
 * Thin wrappers over android.util.Log that turn null tags and messages into the text "null".
 */
package com.veldavia.yianshi.utils;

import android.util.Log;

/**
 * 日志封装: 消息可以为 null (如 error.getMessage()), 此时记为 "null", 不会抛出异常.
 */
public class YASLog {

    public static void e(String tag, String msg) {
        // String.valueOf(null) gives "null", which keeps Log from receiving a null message.
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }
}
