package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetGroups;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for GetGroups.
 */
public class GetGroupsOutput extends BaseModelDto {
}
