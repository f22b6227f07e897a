/*
 * Request for one page of commissions. Both currentPage and pageSize are boxed and start null, and
 * nothing here checks them for zero or negative values.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetDistributionIncomeDetail;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetDistributionIncomeDetail: one page of commissions.
 */
public class GetDistributionIncomeDetailInput extends BaseModelDto {
    private Integer currentPage = null;
    private Integer pageSize = null;

    public void setCurrentPage(Integer value) {
        currentPage = value;
    }

    public void setPageSize(Integer value) {
        pageSize = value;
    }
}
