/*
 * Holds a user id and an accumulated distribution income amount, and lets getData read either by
 * name, falling back to the base class for any other name.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class DistributionIncomeSummaryDto extends BaseModelDto {
    private Integer userId = 0;
    /**
     * Starts as null while userId starts at 0, so the getter can return null when no value was
     * set.
     */
    private Double accumulativeDistributionIncome = null;
    public Integer getUserId() {
        return userId;
    }
    public void setUserId(Integer userId) {
        this.userId = userId;
    }
    public Double getAccumulativeDistributionIncome() {
        return accumulativeDistributionIncome;
    }
    public void setAccumulativeDistributionIncome(Double accumulativeDistributionIncome) {
        this.accumulativeDistributionIncome = accumulativeDistributionIncome;
    }
    @Override
    public String getData(String propertyName) {
        if (propertyName.contains("userId"))
            return safeGetDtoData(userId, propertyName);
        if (propertyName.contains("accumulativeDistributionIncome"))
            return safeGetDtoData(accumulativeDistributionIncome, propertyName);
        return super.getData(propertyName);
    }

}
