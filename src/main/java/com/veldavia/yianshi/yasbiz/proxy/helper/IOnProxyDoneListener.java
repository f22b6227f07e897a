package com.veldavia.yianshi.yasbiz.proxy.helper;

import java.util.ArrayList;

/**
 * 带完成通知的代理回调
 * @param <T>
 */
public interface IOnProxyDoneListener <T  > {
    /**
     * 错误来源：网络或服务
     */
    public  static final int ERR_TYPE_NET = 0;
    /**
     * Proxies use this for parse failures and server-reported errors; transport failures use
     * ERR_TYPE_NET.
     */
    public  static final int ERR_TYPE_SERVICE = 1;
    /**
     *
     * @param errCode
     * @param errMsg
     * @param typ 说明错误是来源与网络，还是服务中。
     */
    void error(int errCode ,String errMsg, int typ);
    void success(T response, ArrayList<String> cookies);
    /**
     * The proxies call this after success or error on every path.
     */
    void done();
}
