/*
 * Request body that wraps one CreateUserOrderDto. getData looks up names that mention userOrder in
 * that DTO through safeGetDtoData, and all other names in BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CreateUserOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateUserOrderInput extends BaseModelDto {

    private CreateUserOrderDto userOrder = null;

    public CreateUserOrderDto getUserOrder()
    {
        return userOrder;
    }
    public void setUserOrder(CreateUserOrderDto value)
    {
        this.userOrder = value;
    }

    @Override
    public String getData(String name) {
        // The match uses contains, so any name with userOrder anywhere in it, such as userOrder.x,
        // is routed to the DTO. name must not be null.
        if(name.contains("userOrder"))
            return safeGetDtoData(userOrder, name);
        return super.getData(name);
    }

}
