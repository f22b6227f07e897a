/*
 * Response type with no fields of its own; getData defers entirely to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrderCoordinate;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class UpdateOrderCoordinateOutput extends BaseModelDto {

    @Override
    public String getData(String key) {
        return super.getData(key);
    }
}
