/*
 * Response payload for GetUserAvatar, holding a list of user avatar DTOs that starts as null.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUserAvatar;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetUserAvatarOutput extends BaseModelDto {
	private ArrayList<UserAvatarDto> userAvatars = null;

	public ArrayList<UserAvatarDto> getUserAvatars() {
		return userAvatars;
	}

	public void setUserAvatars(ArrayList<UserAvatarDto> userAvatars) {
		this.userAvatars = userAvatars;
	}

	public String getData(String dottedFieldName) {
		// This is a substring match, so any dotted name mentioning userAvatars is resolved against
		// the list. All other names go to the base class.
		if (dottedFieldName.contains("userAvatars"))
			return safeGetDtoData(this.userAvatars, dottedFieldName);
		return super.getData(dottedFieldName);
	}

}
