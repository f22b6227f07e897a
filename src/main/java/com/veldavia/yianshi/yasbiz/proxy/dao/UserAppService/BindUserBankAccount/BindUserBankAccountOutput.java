package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.BindUserBankAccount;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for BindUserBankAccount.
 */
public class BindUserBankAccountOutput extends BaseModelDto {
}
