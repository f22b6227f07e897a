package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrdersByUserId;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for the order lists: one page of orders, optionally filtered by a search text.
 */
public class GetOrderListInput extends BaseModelDto {
    private Integer maxResultCount = null;
    private Integer skipCount = null;
    private String advanceSearchCondition = null;

    public void setMaxResultCount(Integer value) {
        maxResultCount = value;
    }

    public void setSkipCount(Integer value) {
        skipCount = value;
    }

    public void setAdvanceSearchCondition(String value) {
        advanceSearchCondition = value;
    }
}
