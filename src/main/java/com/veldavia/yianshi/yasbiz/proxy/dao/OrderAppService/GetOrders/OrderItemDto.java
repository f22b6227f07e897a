package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One item of an order.
 */
public class OrderItemDto extends BaseModelDto {
}
