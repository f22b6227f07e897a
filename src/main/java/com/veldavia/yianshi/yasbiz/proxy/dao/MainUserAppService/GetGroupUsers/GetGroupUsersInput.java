package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetGroupUsers;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetGroupUsers.
 */
public class GetGroupUsersInput extends BaseModelDto {
}
