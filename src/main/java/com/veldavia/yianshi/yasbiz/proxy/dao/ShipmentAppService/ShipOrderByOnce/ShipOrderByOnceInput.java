package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.ShipOrderByOnce;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for ShipOrderByOnce.
 */
public class ShipOrderByOnceInput extends BaseModelDto {
}
