package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetGroupUsers;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for GetGroupUsers.
 */
public class GetGroupUsersOutput extends BaseModelDto {
}
