/*
 * Reply payload for deleting a user order. It declares no fields, so getData just defers to
 * BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.DeleteuserOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class DeleteuserOrderOutput extends BaseModelDto {


    @Override
    public String getData(String name) {
        return super.getData(name);
    }
}
