package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CreateUserOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for CreateUserOrder.
 */
public class CreateUserOrderOutput extends BaseModelDto {
}
