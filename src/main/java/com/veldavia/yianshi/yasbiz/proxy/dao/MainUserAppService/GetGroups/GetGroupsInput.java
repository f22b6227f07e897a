/*
 * Request for GetGroups with no fields; getData simply defers to the base class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetGroups;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetGroupsInput extends BaseModelDto {

	@Override
	public String getData(String key)
	{
		return super.getData(key);
	}
}
