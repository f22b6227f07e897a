/*
 * Request wrapper holding the single OrderDto that UpdateOrderApiProxy sends.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class UpdateOrderInput extends BaseModelDto {

    private OrderDto order = null;

    public OrderDto getOrder() {
        return this.order;
    }

    public void setOrder(OrderDto order) {
        this.order = order;
    }


    /**
     * Any attrName containing "order", such as "orderNumber", goes in full with the nested order
     * to safeGetDtoData.
     */
    @Override
    public String getData(String attrName) {
        if (attrName.contains("order"))
            return safeGetDtoData(order, attrName);

        return super.getData(attrName);
    }

}
