/*
 * Describes one driver shipment in the wallet detail: order, track, quantity, timing, distance,
 * customer review and fee. Its fields are filled from JSON and read by a binding layer through
 * getData. getData picks the first field whose name appears inside the bind string and passes that
 * value, with the bind string, to safeGetDtoData. Unmatched strings go to BaseModelDto.getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

public class DriverShipmentDetailDto extends BaseModelDto {
	/**
	 * Ids and text start as 0 or "", and shipmentQuantity starts as 0.0. Time, distance, review
	 * and fee fields start null, so a missing value differs from a zero.
	 */
	private Integer driverId = 0;
	public Integer getDriverId() {
		return driverId;
	} 
	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}
	private Integer orderId = 0;
	public Integer getOrderId() {
		return orderId;
	} 
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
	private String orderShipAddress = "";
	public String getOrderShipAddress() {
		return orderShipAddress;
	} 
	public void setOrderShipAddress(String orderShipAddress) {
		this.orderShipAddress = orderShipAddress;
	}
	private Integer shipmentId = 0;
	public Integer getShipmentId() {
		return shipmentId;
	} 
	public void setShipmentId(Integer shipmentId) {
		this.shipmentId = shipmentId;
	}
	private Integer shipmentTrackId = 0;
	public Integer getShipmentTrackId() {
		return shipmentTrackId;
	} 
	public void setShipmentTrackId(Integer shipmentTrackId) {
		this.shipmentTrackId = shipmentTrackId;
	}
	private String shipmentTrackNumber = "";
	public String getShipmentTrackNumber() {
		return shipmentTrackNumber;
	} 
	public void setShipmentTrackNumber(String shipmentTrackNumber) {
		this.shipmentTrackNumber = shipmentTrackNumber;
	}
	private Double shipmentQuantity = 0.0;
	public Double getShipmentQuantity() {
		return shipmentQuantity;
	} 
	public void setShipmentQuantity(Double shipmentQuantity) {
		this.shipmentQuantity = shipmentQuantity;
	}
	private Date shipmentStartTime = null;
	public Date getShipmentStartTime() {
		return shipmentStartTime;
	} 
	public void setShipmentStartTime(Date shipmentStartTime) {
		this.shipmentStartTime = shipmentStartTime;
	}
	private Integer shipmentTimeInSeconds = null;
	public Integer getShipmentTimeInSeconds() {
		return shipmentTimeInSeconds;
	} 
	public void setShipmentTimeInSeconds(Integer shipmentTimeInSeconds) {
		this.shipmentTimeInSeconds = shipmentTimeInSeconds;
	}
	private Double shipmentDistance = null;
	public Double getShipmentDistance() {
		return shipmentDistance;
	} 
	public void setShipmentDistance(Double shipmentDistance) {
		this.shipmentDistance = shipmentDistance;
	}
	private Integer unloadLocationCount = null;
	public Integer getUnloadLocationCount() {
		return unloadLocationCount;
	} 
	public void setUnloadLocationCount(Integer unloadLocationCount) {
		this.unloadLocationCount = unloadLocationCount;
	}
	/**
	 * The rating is an Integer that starts null, so an unrated shipment can be told apart from a
	 * rating of 0.
	 */
	private Integer customerReviewRating = null;
	public Integer getCustomerReviewRating() {
		return customerReviewRating;
	} 
	public void setCustomerReviewRating(Integer customerReviewRating) {
		this.customerReviewRating = customerReviewRating;
	}
	private String customerReview = "";
	public String getCustomerReview() {
		return customerReview;
	} 
	public void setCustomerReview(String customerReview) {
		this.customerReview = customerReview;
	}
	private Date customerReviewTime = null;
	public Date getCustomerReviewTime() {
		return customerReviewTime;
	} 
	public void setCustomerReviewTime(Date customerReviewTime) {
		this.customerReviewTime = customerReviewTime;
	}
	private Date finishReviewTime = null;
	public Date getFinishReviewTime() {
		return finishReviewTime;
	} 
	public void setFinishReviewTime(Date finishReviewTime) {
		this.finishReviewTime = finishReviewTime;
	}
	/**
	 * The fee id and amount both start null, so an unset fee reads as null rather than 0.
	 */
	private Integer shipmentFeeId = null;
	public Integer getShipmentFeeId() {
		return shipmentFeeId;
	} 
	public void setShipmentFeeId(Integer shipmentFeeId) {
		this.shipmentFeeId = shipmentFeeId;
	}
	private Double shipmentFeeAmount = null;
	public Double getShipmentFeeAmount() {
		return shipmentFeeAmount;
	} 
	public void setShipmentFeeAmount(Double shipmentFeeAmount) {
		this.shipmentFeeAmount = shipmentFeeAmount;
	}
	
	/**
	 * Order decides the result because contains matches substrings: the first check whose name
	 * appears anywhere in bindString returns. Names that contain another name must therefore come
	 * before it.
	 */
	@Override
	public String getData(String bindString) {
		if (bindString.contains("driverId")) {
			return safeGetDtoData(driverId, bindString);
		}
		else
		if (bindString.contains("orderId")) {
			return safeGetDtoData(orderId, bindString);
		}
		else
		if (bindString.contains("orderShipAddress")) {
			return safeGetDtoData(orderShipAddress, bindString);
		}
		else
		if (bindString.contains("shipmentId")) {
			return safeGetDtoData(shipmentId, bindString);
		}
		else
		if (bindString.contains("shipmentTrackId")) {
			return safeGetDtoData(shipmentTrackId, bindString);
		}
		else
		if (bindString.contains("shipmentTrackNumber")) {
			return safeGetDtoData(shipmentTrackNumber, bindString);
		}
		else
		if (bindString.contains("shipmentQuantity")) {
			return safeGetDtoData(shipmentQuantity, bindString);
		}
		else
		if (bindString.contains("shipmentStartTime")) {
			return safeGetDtoData(shipmentStartTime, bindString);
		}
		else
		if (bindString.contains("shipmentTimeInSeconds")) {
			return safeGetDtoData(shipmentTimeInSeconds, bindString);
		}
		else
		if (bindString.contains("shipmentDistance")) {
			return safeGetDtoData(shipmentDistance, bindString);
		}
		else
		if (bindString.contains("unloadLocationCount")) {
			return safeGetDtoData(unloadLocationCount, bindString);
		}
		else
		if (bindString.contains("customerReviewRating")) {
			return safeGetDtoData(customerReviewRating, bindString);
		}
		else
		if (bindString.contains("customerReviewTime")) {
			return safeGetDtoData(customerReviewTime, bindString);
		}
		else
		if (bindString.contains("customerReview")) {
			return safeGetDtoData(customerReview, bindString);
		}
		else
		if (bindString.contains("finishReviewTime")) {
			return safeGetDtoData(finishReviewTime, bindString);
		}
		else
		if (bindString.contains("shipmentFeeId")) {
			return safeGetDtoData(shipmentFeeId, bindString);
		}
		else
		if (bindString.contains("shipmentFeeAmount")) {
			return safeGetDtoData(shipmentFeeAmount, bindString);
		}
		else
			return super.getData(bindString);
	}
}
