/*
 * Result type for the pending-payment call; it declares no fields, so every getData lookup goes to
 * BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CreatePendingOrderPayement;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreatePendingOrderPayementOutput extends BaseModelDto  {

    public String getData(String name) {

        return  super.getData(name);
    }
}
