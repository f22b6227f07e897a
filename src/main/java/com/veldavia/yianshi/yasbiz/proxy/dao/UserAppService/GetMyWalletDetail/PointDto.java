package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

/**
 * One points record: total points, signed by actionType, gained or spent for the given source.
 */
public class PointDto extends BaseModelDto {
    private Integer source = null;
    private Integer actionType = null;
    private Integer total = null;
    private Date createDate = null;
    private Integer orderId = null;

    public Integer getSource() {
        return source;
    }

    public Integer getActionType() {
        return actionType;
    }

    public Integer getTotal() {
        return total;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Integer getOrderId() {
        return orderId;
    }
}
