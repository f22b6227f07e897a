/*
 * Neither helper caches anything. The host is looked up from the application on every call, and a
 * fresh Gson is built each time, so each request sees the current settings.
 */
package com.veldavia.yianshi.yasbiz.proxy.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldavia.yianshi.application.YASApplication;

/**
 * 所有接口代理的基类: 服务器地址与Json转换
 */
public class BaseProxy {

    /**
     * 服务器地址, 即当前城市的baseUrl (不带结尾的"/")
     */
    protected String getHost() {
        // Read on each call, so a change of the application's base URL applies to the very next
        // request.
        return YASApplication.getInstance().getBaseUrl();
    }

    /**
     * 请求与应答共用的Gson, 日期格式同服务器: yyyy-MM-dd'T'HH:mm:ss
     */
    protected Gson createGson() {
        // The pattern has no time-zone part, so dates are written and read in the device's default
        // zone.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    }
}
