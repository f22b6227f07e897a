/*
 * Callback for the plain doRequest overloads; the proxies call one of these three methods per
 * reply, keeping service errors apart from network errors.
 */
package com.veldavia.yianshi.yasbiz.proxy.helper;

import java.util.ArrayList;

/**
 * 代理请求的结果回调
 * @param <T>
 */
public interface IOnProxyListener<T> {
    void ServiceError(int errCode ,String errMsg);
    void NetError(int errCode ,String errMsg);
    void Success(T response, ArrayList<String> cookies);
}
