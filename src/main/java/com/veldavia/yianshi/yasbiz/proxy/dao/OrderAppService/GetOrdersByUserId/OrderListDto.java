package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrdersByUserId;

/**
 * One order row. The lists come from the GetFinishedOrders/GetInprogressOrders endpoints, so a row
 * has the fields of GetFinishedOrders' OrderListDto.
 */
public class OrderListDto extends com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetFinishedOrders.OrderListDto {
}
