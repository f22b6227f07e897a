/*
 * One vehicle's entry in the location reply: identifiers, driver details, a volume and a
 * coordinate pair, plus a getData that resolves a path string to one field. Text fields start as
 * empty strings, while driver id and volume start as null.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MapService.GetBetonTaskVehicleLatestLocations;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * 车辆最新地理位置信息
 */

public class VehicleLatestLocationDto extends BaseModelDto {

	private String vehicleNumber = "";

	private String vehiclePlateNumber = "";

	private Integer vehicleDriverId = null;

	private String vehicleDriverName = "";

	private String vehicleDriverPhoneNumber = "";

	private Double volume = null;

	/**
	 * Longitude and latitude are held as text rather than as numeric types.
	 */
	private String vehicleLongitude = "";

	private String vehicleLatitude = "";

	public String getVehicleNumber() {
		return this.vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public String getVehiclePlateNumber() {
		return this.vehiclePlateNumber;
	}

	public void setVehiclePlateNumber(String vehiclePlateNumber) {
		this.vehiclePlateNumber = vehiclePlateNumber;
	}

	public Integer getVehicleDriverId() {
		return this.vehicleDriverId;
	}

	public void setVehicleDriverId(Integer vehicleDriverId) {
		this.vehicleDriverId = vehicleDriverId;
	}

	public String getVehicleDriverName() {
		return this.vehicleDriverName;
	}

	public void setVehicleDriverName(String vehicleDriverName) {
		this.vehicleDriverName = vehicleDriverName;
	}

	public String getVehicleDriverPhoneNumber() {
		return this.vehicleDriverPhoneNumber;
	}

	public void setVehicleDriverPhoneNumber(String vehicleDriverPhoneNumber) {
		this.vehicleDriverPhoneNumber = vehicleDriverPhoneNumber;
	}

	public Double getVolume() {
		return this.volume;
	}

	public void setVolume(Double volume) {
		this.volume = volume;
	}

	public String getVehicleLongitude() {
		return this.vehicleLongitude;
	}

	public void setVehicleLongitude(String vehicleLongitude) {
		this.vehicleLongitude = vehicleLongitude;
	}

	public String getVehicleLatitude() {
		return this.vehicleLatitude;
	}

	public void setVehicleLatitude(String vehicleLatitude) {
		this.vehicleLatitude = vehicleLatitude;
	}

	@Override
	public String getData(String path) {
		// The checks run in this order, and the first field name found anywhere in the path wins.
		// For the path "vehicleDriverName", the number, plate and driver-id checks fail and the
		// fourth check returns the name. No name contains another, so order only matters for a
		// path that holds two of them.
		if (path.contains("vehicleNumber"))
			return safeGetDtoData(this.vehicleNumber, path);
		if (path.contains("vehiclePlateNumber"))
			return safeGetDtoData(this.vehiclePlateNumber, path);
		if (path.contains("vehicleDriverId"))
			return safeGetDtoData(this.vehicleDriverId, path);
		if (path.contains("vehicleDriverName"))
			return safeGetDtoData(this.vehicleDriverName, path);
		if (path.contains("vehicleDriverPhoneNumber"))
			return safeGetDtoData(this.vehicleDriverPhoneNumber, path);
		if (path.contains("volume"))
			return safeGetDtoData(this.volume, path);
		if (path.contains("vehicleLongitude"))
			return safeGetDtoData(this.vehicleLongitude, path);
		if (path.contains("vehicleLatitude"))
			return safeGetDtoData(this.vehicleLatitude, path);
		// A path that contains none of the names goes to BaseModelDto.
		return super.getData(path);
	}
}
