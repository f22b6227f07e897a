/*
 * Holds the reply payload for a confirmed order. It declares no fields, so getData simply defers
 * to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.ConfirmOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class ConfirmOrderOutput extends BaseModelDto {


    @Override
    public String getData(String name) {
        return super.getData(name);
    }
}
