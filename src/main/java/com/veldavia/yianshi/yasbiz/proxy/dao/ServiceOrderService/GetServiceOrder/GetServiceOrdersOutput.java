/*
 * Reply payload for GetServiceOrder with no fields of its own; getData passes every prefix
 * straight to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.GetServiceOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for GetServiceOrder.
 */
public class GetServiceOrdersOutput extends BaseModelDto {
    public GetServiceOrdersOutput() {
    }

    @Override
    public String getData(String prefix) {

        return super.getData(prefix);
    }


}
