/*
 * Cancel-order reply payload with no fields of its own; getData defers wholly to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CancelOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * 取消订单
 */

public class CancelOrderOutput extends BaseModelDto {

	@Override
	public String getData(String path) {
		return super.getData(path);
	}
}
