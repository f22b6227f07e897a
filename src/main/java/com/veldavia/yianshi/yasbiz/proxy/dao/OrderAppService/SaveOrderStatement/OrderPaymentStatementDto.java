/*
 * Carries one statement line to save by id, type id and amount. There are setters only, and any
 * field left unset stays null.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One changed line of an order statement.
 */
public class OrderPaymentStatementDto extends BaseModelDto {
    private Integer id = null;
    private Integer statementTypeId = null;
    /**
     * A Double, so fractional amounts and null are both kept.
     */
    private Double amount = null;

    public void setId(Integer value) {
        id = value;
    }

    public void setStatementTypeId(Integer value) {
        statementTypeId = value;
    }

    public void setAmount(Double value) {
        amount = value;
    }
}
