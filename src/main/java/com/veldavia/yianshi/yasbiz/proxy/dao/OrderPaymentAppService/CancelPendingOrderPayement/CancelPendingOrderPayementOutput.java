/*
 * Response type with no fields of its own; getData simply forwards every key to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CancelPendingOrderPayement;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CancelPendingOrderPayementOutput extends BaseModelDto {

    @Override
    public String getData(String key) {
        return super.getData(key);
    }
}
