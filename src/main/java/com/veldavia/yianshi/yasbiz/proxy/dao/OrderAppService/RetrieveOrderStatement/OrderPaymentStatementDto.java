/*
 * Holds one statement line as read back: id, type id, name, amount and an editable flag. This
 * class has getters only, so it never assigns these fields.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One line of an order statement.
 */
public class OrderPaymentStatementDto extends BaseModelDto {
    private Integer id = null;
    private Integer statementTypeId = null;
    private String statementName = null;
    private Double amount = null;
    /**
     * A Boolean rather than a boolean, so it can be null; testing it directly in a condition then
     * throws on unboxing.
     */
    private Boolean editable = null;

    public Integer getId() {
        return id;
    }

    public Integer getStatementTypeId() {
        return statementTypeId;
    }

    public String getStatementName() {
        return statementName;
    }

    public Double getAmount() {
        return amount;
    }

    public Boolean getEditable() {
        return editable;
    }
}
