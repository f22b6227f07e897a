package com.veldavia.yianshi.yasbiz.proxy.dao.MapService.GetBetonTaskVehicleLatestLocations;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetBetonTaskVehicleLatestLocations.
 */
public class GetBetonTaskVehicleLatestLocationsInput extends BaseModelDto {
}
