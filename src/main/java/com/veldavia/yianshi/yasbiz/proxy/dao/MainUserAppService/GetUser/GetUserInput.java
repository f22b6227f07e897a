/*
 * Request DTO for GetUser with no fields of its own. getData simply defers to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUser;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetUserInput extends BaseModelDto {
	
	public String getData(String dottedFieldName) {
		return super.getData(dottedFieldName);
	}
	
}
