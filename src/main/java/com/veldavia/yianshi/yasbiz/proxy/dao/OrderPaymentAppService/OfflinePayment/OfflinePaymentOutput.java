/*
 * Reply payload of the offline payment call, carrying the order payment id, which stays null until
 * set; getData serves paths containing orderPaymentId and defers the rest to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePayment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * The output of OrderPaymentAppService's OfflinePayment.
 *
 */

public class OfflinePaymentOutput extends BaseModelDto {

    /**
     * Package-private, unlike the private fields of the other DTOs, though Gson still fills it by
     * reflection.
     */
    Integer orderPaymentId;

    public Integer getOrderPaymentId() {
        return orderPaymentId;
    }

    public void setOrderPaymentId(Integer orderPaymentId) {
        this.orderPaymentId = orderPaymentId;
    }

    /**
     * @param fieldPath  字段路径
     * @return 数据值
     */
    @Override
    public String getData(String fieldPath)
    {
        if(fieldPath.contains("orderPaymentId"))
        {
            return safeGetDtoData(orderPaymentId, fieldPath);
        }


        return super.getData(fieldPath);
    }

}
