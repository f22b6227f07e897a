/*
 * Request DTO for GetUserAvatar with no fields of its own. getData passes straight to
 * BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUserAvatar;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetUserAvatarInput extends BaseModelDto {

	public String getData(String dottedFieldName) {
		return super.getData(dottedFieldName);
	}
}
