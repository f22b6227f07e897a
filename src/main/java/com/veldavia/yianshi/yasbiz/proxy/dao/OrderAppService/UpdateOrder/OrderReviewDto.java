package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One review of an order.
 */
public class OrderReviewDto extends BaseModelDto {
}
