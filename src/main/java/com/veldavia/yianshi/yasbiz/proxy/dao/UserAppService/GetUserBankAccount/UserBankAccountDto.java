/*
 * Bank account already bound to the user, with holder, bank and number as read-only strings. Each
 * starts null, so callers must handle null for every field.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetUserBankAccount;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * The bound bank account.
 */
public class UserBankAccountDto extends BaseModelDto {
    private String accountHolder = null;
    private String bankName = null;
    private String accountNumber = null;

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }
}
