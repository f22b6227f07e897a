/*
 * Request data for FindUser holding one search string, which starts empty rather than null.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.FindUser;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class FindUserInput extends BaseModelDto {

	private String phoneNumberOrNickName = "";
	public String getPhoneNumberOrNickName() {
		return phoneNumberOrNickName;
	}
	public void setPhoneNumberOrNickName(String phoneNumberOrNickName) {
		this.phoneNumberOrNickName = phoneNumberOrNickName;
	}
	
	@Override
	public String getData(String key)
	{
		// Any key containing "phoneNumberOrNickName" reads that field, and other keys fall back to
		// the base class.
		if (key.contains("phoneNumberOrNickName"))
			return safeGetDtoData(phoneNumberOrNickName, key);
		else
			return super.getData(key);
	}
}
