package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetInprogressShipments;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetInprogressShipments.
 */
public class GetInprogressShipmentsInput extends BaseModelDto {
}
