package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetOrders.
 */
public class GetOrdersInput extends BaseModelDto {
}
