/*
 * Declares no fields of its own, so every getData lookup falls through to the base class's fixed
 * fallback text.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.UpdateReferrer;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class UpdateReferrerOutput extends BaseModelDto {

	 

	@Override
	public String getData(String path) {

		return super.getData(path);
	}
}
