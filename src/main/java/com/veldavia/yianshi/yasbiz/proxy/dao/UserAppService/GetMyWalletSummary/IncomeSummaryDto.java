/*
 * Holds a user's income summary: the same five fields, with the same zero defaults, as the leading
 * fields of IncomeDetailDto. getData reads each of them by name. Because the numeric fields start
 * at zero, getters return 0 rather than null when nothing has been set.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class IncomeSummaryDto extends BaseModelDto {
	private Integer userId = 0;
	/**
	 * 収入残高
	 */
	private Double incomeBalance = 0d;
	/**
	 * 累積収入
	 */
	private Double accumulativeIncome = 0d;
	/**
	 * すでに交換された収入
	 */
	private Double exchangedIncome = 0d;
	/**
	 * 累積シッピング数
	 */
	private Integer totalShipmentTrackCount = 0;
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Double getIncomeBalance() {
		return incomeBalance;
	}
	public void setIncomeBalance(Double incomeBalance) {
		this.incomeBalance = incomeBalance;
	}
	public Double getAccumulativeIncome() {
		return accumulativeIncome;
	}
	public void setAccumulativeIncome(Double accumulativeIncome) {
		this.accumulativeIncome = accumulativeIncome;
	}
	public Double getExchangedIncome() {
		return exchangedIncome;
	}
	public void setExchangedIncome(Double exchangedIncome) {
		this.exchangedIncome = exchangedIncome;
	}
	public Integer getTotalShipmentTrackCount() {
		return totalShipmentTrackCount;
	}
	public void setTotalShipmentTrackCount(Integer totalShipmentTrackCount) {
		this.totalShipmentTrackCount = totalShipmentTrackCount;
	}
	/**
	 * Field names are matched as substrings in the order listed, and the first hit wins. None of
	 * these five names contains another, so each exact name reaches its own branch, and any other
	 * name goes to the base class.
	 */
	@Override
	public String getData(String propertyName) {
		if (propertyName.contains("userId"))
			return safeGetDtoData(userId, propertyName);
		if (propertyName.contains("incomeBalance"))
			return safeGetDtoData(incomeBalance, propertyName);
		if (propertyName.contains("accumulativeIncome"))
			return safeGetDtoData(accumulativeIncome, propertyName);
		if (propertyName.contains("exchangedIncome"))
			return safeGetDtoData(exchangedIncome, propertyName);
		if (propertyName.contains("totalShipmentTrackCount"))
			return safeGetDtoData(totalShipmentTrackCount, propertyName);
		return super.getData(propertyName);
	}

}
