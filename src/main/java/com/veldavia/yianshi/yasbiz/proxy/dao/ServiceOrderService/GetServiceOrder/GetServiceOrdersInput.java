/*
 * Request model for GetServiceOrder that declares no fields, and its getData override just defers
 * to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.GetServiceOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetServiceOrder.
 */
public class GetServiceOrdersInput extends BaseModelDto {

    public GetServiceOrdersInput(){
    }
    @Override
    public String getData(String prefix) {
        return super.getData(prefix);
    }
}
