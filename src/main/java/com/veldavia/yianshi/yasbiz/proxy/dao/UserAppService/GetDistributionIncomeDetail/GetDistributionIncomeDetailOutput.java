/*
 * Holds one page of distribution income: the total row count, the page count and the list of
 * commission rows. getData maps bind strings onto these three fields by substring match before
 * deferring to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetDistributionIncomeDetail;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetDistributionIncomeDetailOutput extends BaseModelDto {
	private Integer totalCount = 0;
	public Integer getTotalCount() {
		return totalCount;
	} 
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
	private Integer totalPage = 0;
	public Integer getTotalPage() {
		return totalPage;
	} 
	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}
	/**
	 * Starts null rather than empty, so until Gson or a caller sets it, any loop over it needs a
	 * null check.
	 */
	private ArrayList<DistributionCommissionDisplayDto> distributionCommissions = null;
	public ArrayList<DistributionCommissionDisplayDto> getDistributionCommissions() {
		return distributionCommissions;
	} 
	public void setDistributionCommissions(ArrayList<DistributionCommissionDisplayDto> distributionCommissions) {
		this.distributionCommissions = distributionCommissions;
	}
	
	@Override
	public String getData(String bindString) {
		if (bindString.contains("totalCount")) {
			return safeGetDtoData(totalCount, bindString);
		}
		else
		if (bindString.contains("totalPage")) {
			return safeGetDtoData(totalPage, bindString);
		}
		else
		if (bindString.contains("distributionCommissions")) {
			return safeGetDtoData(distributionCommissions, bindString);
		}
		else
			return super.getData(bindString);
	}
}
