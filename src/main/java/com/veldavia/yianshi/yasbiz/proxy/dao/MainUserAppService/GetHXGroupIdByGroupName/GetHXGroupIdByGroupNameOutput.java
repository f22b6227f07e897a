package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetHXGroupIdByGroupName;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for GetHXGroupIdByGroupName.
 */
public class GetHXGroupIdByGroupNameOutput extends BaseModelDto {
}
