/*
 * Holds the wallet-detail reply: the page size used, plus a points section and an income section,
 * each a nested DTO that starts null. getData routes bind strings to these three fields by
 * substring match before deferring to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetMyWalletDetailOutput extends BaseModelDto {
	private Integer pageSize = 0;
	public Integer getPageSize() {
		return pageSize;
	} 
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * getData matches the literal text "pointsDetal", so a bind string must use this exact
	 * spelling to reach the field.
	 */
	private PointsDetailDto pointsDetal = null;
	public PointsDetailDto getPointsDetal() {
		return pointsDetal;
	} 
	public void setPointsDetal(PointsDetailDto pointsDetal) {
		this.pointsDetal = pointsDetal;
	}
	private IncomeDetailDto incomeDetail = null;
	public IncomeDetailDto getIncomeDetail() {
		return incomeDetail;
	} 
	public void setIncomeDetail(IncomeDetailDto incomeDetail) {
		this.incomeDetail = incomeDetail;
	}
	
	@Override
	public String getData(String bindString) {
		if (bindString.contains("pageSize")) {
			return safeGetDtoData(pageSize, bindString);
		}
		else
		if (bindString.contains("pointsDetal")) {
			return safeGetDtoData(pointsDetal, bindString);
		}
		else
		if (bindString.contains("incomeDetail")) {
			return safeGetDtoData(incomeDetail, bindString);
		}
		else
			return super.getData(bindString);
	}
}
