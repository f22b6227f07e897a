/*
 * Common envelope fields that Gson fills from each API reply; the proxies check success first and
 * then error.
 */
package com.veldavia.yianshi.yasbiz.proxy.helper;

public class ResponseBody {
    public boolean success = true;
    public ResponseBodyError error = null;
    public boolean unAuthorizedRequest = false;
}
