/*
 * Groups the points, income and distribution income summaries with an income query period string,
 * all delivered together as the summary request's result. getData reads each part by name: the
 * first field name found as a substring wins, and any other name goes to the base class. The three
 * summary objects start as null, while incomeQueryPeriod starts non-null.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetMyWalletSummaryOutput extends BaseModelDto {
	// ポイントの集計結果
	private PointsSummaryDto pointsSummary = null; 
    // 収益の集計結果
	private IncomeSummaryDto incomeSummary = null;
	// 分配収益の集計結果
	private DistributionIncomeSummaryDto distributionIncomeSummary = null;
    // 収益集計期間
	private String incomeQueryPeriod = "";
    
	public PointsSummaryDto getPointsSummary() {
		return pointsSummary;
	}
	public void setPointsSummary(PointsSummaryDto pointsSummary) {
		this.pointsSummary = pointsSummary;
	}
	public IncomeSummaryDto getIncomeSummary() {
		return incomeSummary;
	}
	public void setIncomeSummary(IncomeSummaryDto incomeSummary) {
		this.incomeSummary = incomeSummary;
	}
	public DistributionIncomeSummaryDto getDistributionIncomeSummary() {
        return distributionIncomeSummary;
    }
    public void setDistributionIncomeSummary(
            DistributionIncomeSummaryDto distributionIncomeSummary) {
        this.distributionIncomeSummary = distributionIncomeSummary;
    }
    public String getIncomeQueryPeriod() {
		return incomeQueryPeriod;
	}
	public void setIncomeQueryPeriod(String incomeQueryPeriod) {
		this.incomeQueryPeriod = incomeQueryPeriod;
	}
	@Override
	public String getData(String propertyName) {
	    if (propertyName.contains("pointsSummary"))
            return safeGetDtoData(pointsSummary, propertyName);
	    if (propertyName.contains("incomeSummary"))
            return safeGetDtoData(incomeSummary, propertyName);
        if (propertyName.contains("distributionIncomeSummary"))
            return safeGetDtoData(distributionIncomeSummary, propertyName);
	    if (propertyName.contains("incomeQueryPeriod"))
            return safeGetDtoData(incomeQueryPeriod, propertyName);
		return super.getData(propertyName);
	}
    
}
