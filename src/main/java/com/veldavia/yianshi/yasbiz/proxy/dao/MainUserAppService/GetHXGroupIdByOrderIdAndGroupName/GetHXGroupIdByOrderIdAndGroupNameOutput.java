package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetHXGroupIdByOrderIdAndGroupName;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for GetHXGroupIdByOrderIdAndGroupName: the IM group id of the order.
 */
public class GetHXGroupIdByOrderIdAndGroupNameOutput extends BaseModelDto {
    private String groupId = null;

    public String getGroupId() {
        return groupId;
    }
}
