package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.DeleteuserOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for DeleteuserOrder: the user to remove from the order.
 */
public class DeleteuserOrderInput extends BaseModelDto {
    private Integer orderId = null;
    private Integer userId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }

    public void setUserId(Integer value) {
        userId = value;
    }
}
