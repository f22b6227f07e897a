package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetFinishedOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One item of a finished order.
 */
public class OrderItemDto extends BaseModelDto {
}
