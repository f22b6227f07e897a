/*
 * Declares no fields; getData hands every key unchanged to the base class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.StartUnload;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class StartUnloadOutput extends BaseModelDto {



	@Override
	public String getData(String key) {
		return super.getData(key);
	}

}
