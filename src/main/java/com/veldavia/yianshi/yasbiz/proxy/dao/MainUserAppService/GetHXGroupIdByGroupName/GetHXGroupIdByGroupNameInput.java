package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetHXGroupIdByGroupName;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetHXGroupIdByGroupName.
 */
public class GetHXGroupIdByGroupNameInput extends BaseModelDto {
}
