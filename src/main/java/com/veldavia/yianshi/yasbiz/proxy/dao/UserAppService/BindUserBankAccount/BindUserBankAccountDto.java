/*
 * Bank account to bind, as holder, bank name and account number, all plain strings set through
 * setters. The class has no getters and does no checking, so any format, or an empty value, passes
 * through unchanged.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.BindUserBankAccount;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * The bank account to bind.
 */
public class BindUserBankAccountDto extends BaseModelDto {
    private String accountHolder = null;
    private String bankName = null;
    private String accountNumber = null;

    public void setAccountHolder(String value) {
        accountHolder = value;
    }

    public void setBankName(String value) {
        bankName = value;
    }

    public void setAccountNumber(String value) {
        accountNumber = value;
    }
}
