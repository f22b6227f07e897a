/*
 * Response type with no fields of its own; every getData lookup goes to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrderShipAddress;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class UpdateOrderShipAddressOutput extends BaseModelDto {

    @Override
    public String getData(String key) {
        return super.getData(key);
    }
}
