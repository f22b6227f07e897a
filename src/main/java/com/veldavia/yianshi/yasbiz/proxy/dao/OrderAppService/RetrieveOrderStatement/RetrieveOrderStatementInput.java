/*
 * Wraps the id of the order whose statement is requested; it starts null and only setOrderId
 * changes it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for RetrieveOrderStatement.
 */
public class RetrieveOrderStatementInput extends BaseModelDto {
    private Integer orderId = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
