/*
 * Wraps the order returned by GetOrderById. getData sends any key containing "order" to
 * safeGetDtoData with the whole order object and leaves every other key to the base class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetOrderByIdOutput extends BaseModelDto{
    private  OrderDisplayDto order = null;
    public OrderDisplayDto getOrder(){
        return this.order;
    }
    public void setOrder(OrderDisplayDto val){
        this.order = val;
    }


    @Override
    public String getData(String key) {
        if (key.contains("order")) return this.safeGetDtoData(this.order, key);
        
        return super.getData(key);
    }

}
