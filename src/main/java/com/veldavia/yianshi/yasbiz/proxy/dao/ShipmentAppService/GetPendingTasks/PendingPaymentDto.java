/*
 * One payment asked of the customer, with its id, amount, status and creation time. The amount is
 * a boxed Double that starts null, so callers must handle null as well as a number before
 * formatting it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

/**
 * One payment the customer was asked for.
 */
public class PendingPaymentDto extends BaseModelDto {
    private Integer id = null;
    private Double amount = null;
    private Integer status = null;
    private Date creationTime = null;

    public Integer getId() {
        return id;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getStatus() {
        return status;
    }

    public Date getCreationTime() {
        return creationTime;
    }
}
