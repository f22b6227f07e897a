/*
 * Holds the userBankAccount object returned by GetUserBankAccount and exposes it to path lookups
 * through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetUserBankAccount;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetUserBankAccountOutput extends BaseModelDto {

	 
	private UserBankAccountDto  userBankAccount = null;
	public UserBankAccountDto   getUserBankAccount(){ return this.userBankAccount; }

	public void   setUserBankAccount(UserBankAccountDto val){  this. userBankAccount = val;  }



	@Override
	public String getData(String path) {
		// Any path containing userBankAccount, such as userBankAccount.x, goes to the
		// safeGetDtoData overload chosen by the field's declared type; other paths get the base
		// fallback text.
		if (path.contains("userBankAccount")) { return safeGetDtoData(userBankAccount, path);}

		return super.getData(path);
	}
}
