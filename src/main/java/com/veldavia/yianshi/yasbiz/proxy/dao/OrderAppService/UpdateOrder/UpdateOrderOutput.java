/*
 * Empty reply model: with no fields of its own, getData hands every name to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class UpdateOrderOutput extends BaseModelDto {


    @Override
    public String getData(String attrName) {

        return super.getData(attrName);
    }

}
