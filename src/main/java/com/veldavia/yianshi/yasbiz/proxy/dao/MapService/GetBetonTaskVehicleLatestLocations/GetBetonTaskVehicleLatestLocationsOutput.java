/*
 * Holds the vehicle location list parsed from the map reply and exposes it to path-based lookups
 * through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MapService.GetBetonTaskVehicleLatestLocations;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

/**
 * 获取混凝土任务车辆最新地理位置信息
 */

public class GetBetonTaskVehicleLatestLocationsOutput extends BaseModelDto {
	private ArrayList<VehicleLatestLocationDto> vehicleLatestLocations = null;

	public ArrayList<VehicleLatestLocationDto> getVehicleLatestLocations() {
		return vehicleLatestLocations;
	}

	public void setVehicleLatestLocations(ArrayList<VehicleLatestLocationDto> vehicleLatestLocations) {
		this.vehicleLatestLocations = vehicleLatestLocations;
	}

	@Override
	public String getData(String path) {
		// Any path that contains the field name anywhere is passed to safeGetDtoData with the
		// whole list. Other paths go to BaseModelDto.
		if (path.contains("vehicleLatestLocations"))
			return safeGetDtoData(this.vehicleLatestLocations, path);
		return super.getData(path);
	}
}
