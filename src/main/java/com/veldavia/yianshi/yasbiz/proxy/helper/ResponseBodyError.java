/*
 * Error code and message read from a failed reply's error member and passed on to the listener.
 */
package com.veldavia.yianshi.yasbiz.proxy.helper;

public class ResponseBodyError {
    public int code = 0;
    public String message = null;
}
