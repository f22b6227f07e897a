/*
 * Declares an empty public class with no fields or methods.
 */
package com.veldavia.yianshi.yasbiz.proxy.helper;

public class BaseProxyTest {

}
