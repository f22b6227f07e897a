/*
 * Holds a user's point counts (balance, accumulated and already exchanged) as Integer fields that
 * start at zero. getData reads each by name, and unmatched names go to the base class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class PointsSummaryDto extends BaseModelDto {

	private Integer userId = 0;
	/**
	 * ポイント残高
	 */
	private Integer pointsBalance = 0;
	/**
	 * 累積ポイント
	 */
	private Integer accumulativePoints = 0;
	/**
	 * すでに引き換えられたポイント
	 */
	private Integer exchangedPoints = 0;
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getPointsBalance() {
		return pointsBalance;
	}
	public void setPointsBalance(Integer pointsBalance) {
		this.pointsBalance = pointsBalance;
	}
	public Integer getAccumulativePoints() {
		return accumulativePoints;
	}
	public void setAccumulativePoints(Integer accumulativePoints) {
		this.accumulativePoints = accumulativePoints;
	}
	public Integer getExchangedPoints() {
		return exchangedPoints;
	}
	public void setExchangedPoints(Integer exchangedPoints) {
		this.exchangedPoints = exchangedPoints;
	}
	/**
	 * Matching is by substring in the order shown. Since "pointsBalance", "accumulativePoints" and
	 * "exchangedPoints" contain neither one another nor "userId", each exact field name selects
	 * its own value.
	 */
	@Override
	public String getData(String propertyName) {
		if (propertyName.contains("userId"))
			return safeGetDtoData(userId, propertyName);
		if (propertyName.contains("pointsBalance"))
			return safeGetDtoData(pointsBalance, propertyName);
		if (propertyName.contains("accumulativePoints"))
			return safeGetDtoData(accumulativePoints, propertyName);
		if (propertyName.contains("exchangedPoints"))
			return safeGetDtoData(exchangedPoints, propertyName);
		return super.getData(propertyName);
	}

}
