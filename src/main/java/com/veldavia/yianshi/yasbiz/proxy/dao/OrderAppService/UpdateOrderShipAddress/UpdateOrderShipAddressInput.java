package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrderShipAddress;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for UpdateOrderShipAddress.
 */
public class UpdateOrderShipAddressInput extends BaseModelDto {
}
