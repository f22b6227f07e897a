package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetHXGroupIdByOrderIdAndGroupName;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetHXGroupIdByOrderIdAndGroupName: the order and its IM group name.
 */
public class GetHXGroupIdByOrderIdAndGroupNameInput extends BaseModelDto {
    private String groupName = null;
    private Integer orderId = null;

    public void setGroupName(String value) {
        groupName = value;
    }

    public void setOrderId(Integer value) {
        orderId = value;
    }
}
