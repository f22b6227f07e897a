package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for GetOrders.
 */
public class GetOrdersOutput extends BaseModelDto {
}
