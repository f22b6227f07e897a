package com.veldavia.yianshi.yasbiz.proxy.dao.AliPaySign;

/**
 * AliPayment - 签名 : 传参
 */
public class AlipaySignInput {
    public String content;
}
