/*
 * Carries the request for binding a user bank account: one BindUserBankAccountDto, null until set,
 * which the proxy serializes as the JSON body. When the key contains userBankAccount, getData
 * passes that DTO and the full key to safeGetDtoData; otherwise it defers to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.BindUserBankAccount;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class BindUserBankAccountInput extends BaseModelDto {

    private BindUserBankAccountDto userBankAccount = null;

    public BindUserBankAccountDto getUserBankAccount(){
        return this.userBankAccount;
    }
    public void setUserBankAccount(BindUserBankAccountDto userBankAccount){
        this.userBankAccount = userBankAccount;
    }


    @Override
    public String getData(String key) {
        if (key.contains("userBankAccount"))
            return safeGetDtoData(this.userBankAccount, key);
        return super.getData(key);
    }
}
