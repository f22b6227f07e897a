/*
 * Request body for order creation. It adds no fields, so getData falls through to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CreateOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateOrderInput extends BaseModelDto {


    @Override
    public String getData(String name) {
        return super.getData(name);
    }
}
