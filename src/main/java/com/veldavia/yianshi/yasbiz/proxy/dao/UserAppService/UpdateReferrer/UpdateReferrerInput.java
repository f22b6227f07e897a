/*
 * Holds the referrer phone number or code sent to the UpdateReferrer endpoint; it starts as an
 * empty string.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.UpdateReferrer;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class UpdateReferrerInput extends BaseModelDto {

	 
	private String  referrerPhoneOrCode = "";
	public String   getReferrerPhoneOrCode(){ return this.referrerPhoneOrCode; }

	public void   setReferrerPhoneOrCode(String val){  this. referrerPhoneOrCode = val;  }



	@Override
	public String getData(String path) {
		// A String field resolves to the Object overload of safeGetDtoData, which gives the value
		// itself or an empty string when it is null.
		if (path.contains("referrerPhoneOrCode")) { return safeGetDtoData(referrerPhoneOrCode, path);}

		return super.getData(path);
	}
}
