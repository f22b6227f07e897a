package com.veldavia.yianshi.yasbiz.proxy.dao.AccountAuthenticate;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * 返回值
 */
public class AccountAuthenticateOutput extends BaseModelDto {
}
