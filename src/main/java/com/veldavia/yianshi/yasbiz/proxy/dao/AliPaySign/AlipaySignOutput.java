/*
 * Parsed from the result object of the Alipay sign reply; holds sign.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.AliPaySign;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class AlipaySignOutput extends BaseModelDto {
    public String sign;
}
