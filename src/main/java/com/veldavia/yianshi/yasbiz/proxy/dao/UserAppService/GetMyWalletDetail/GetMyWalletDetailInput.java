/*
 * Carries the wallet-detail request parameters, which GetMyWalletDetailApiProxy serializes with
 * Gson as the POST body. They are a page size, points and income flags with separate page indexes,
 * a point category and a shipment-fee date range. getData exposes the same fields to a binding
 * layer by substring match on the bind string.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

public class GetMyWalletDetailInput extends BaseModelDto {
	/**
	 * Every field starts null, including the Boolean flags, so unset parameters are null rather
	 * than false or 0 when the request is built. Whether those nulls appear in the JSON depends on
	 * the Gson from createGson.
	 */
	private Integer pageSize = null;
	public Integer getPageSize() {
		return pageSize;
	} 
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	private Boolean includePointsDetails = null;
	public Boolean getIncludePointsDetails() {
		return includePointsDetails;
	} 
	public void setIncludePointsDetails(Boolean includePointsDetails) {
		this.includePointsDetails = includePointsDetails;
	}
	private Integer pointsPageIndex = null;
	public Integer getPointsPageIndex() {
		return pointsPageIndex;
	} 
	public void setPointsPageIndex(Integer pointsPageIndex) {
		this.pointsPageIndex = pointsPageIndex;
	}
	private Integer pointCategory = null;
	public Integer getPointCategory() {
		return pointCategory;
	} 
	public void setPointCategory(Integer pointCategory) {
		this.pointCategory = pointCategory;
	}
	private Boolean includeIncomeDetails = null;
	public Boolean getIncludeIncomeDetails() {
		return includeIncomeDetails;
	} 
	public void setIncludeIncomeDetails(Boolean includeIncomeDetails) {
		this.includeIncomeDetails = includeIncomeDetails;
	}
	private Integer incomePageIndex = null;
	public Integer getIncomePageIndex() {
		return incomePageIndex;
	} 
	public void setIncomePageIndex(Integer incomePageIndex) {
		this.incomePageIndex = incomePageIndex;
	}
	/**
	 * Both ends of the fee date range are java.util.Date, so their JSON form is whatever date
	 * format the proxy's Gson is configured with.
	 */
	private Date shipmentFeeStartDate = null;
	public Date getShipmentFeeStartDate() {
		return shipmentFeeStartDate;
	} 
	public void setShipmentFeeStartDate(Date shipmentFeeStartDate) {
		this.shipmentFeeStartDate = shipmentFeeStartDate;
	}
	private Date shipmentFeeEndDate = null;
	public Date getShipmentFeeEndDate() {
		return shipmentFeeEndDate;
	} 
	public void setShipmentFeeEndDate(Date shipmentFeeEndDate) {
		this.shipmentFeeEndDate = shipmentFeeEndDate;
	}
	
	@Override
	public String getData(String bindString) {
		// No field name here contains another, so the order of these checks does not change which
		// field a single full field name selects.
		if (bindString.contains("pageSize")) {
			return safeGetDtoData(pageSize, bindString);
		}
		else
		if (bindString.contains("includePointsDetails")) {
			return safeGetDtoData(includePointsDetails, bindString);
		}
		else
		if (bindString.contains("pointsPageIndex")) {
			return safeGetDtoData(pointsPageIndex, bindString);
		}
		else
		if (bindString.contains("pointCategory")) {
			return safeGetDtoData(pointCategory, bindString);
		}
		else
		if (bindString.contains("includeIncomeDetails")) {
			return safeGetDtoData(includeIncomeDetails, bindString);
		}
		else
		if (bindString.contains("incomePageIndex")) {
			return safeGetDtoData(incomePageIndex, bindString);
		}
		else
		if (bindString.contains("shipmentFeeStartDate")) {
			return safeGetDtoData(shipmentFeeStartDate, bindString);
		}
		else
		if (bindString.contains("shipmentFeeEndDate")) {
			return safeGetDtoData(shipmentFeeEndDate, bindString);
		}
		else
			return super.getData(bindString);
	}
}
