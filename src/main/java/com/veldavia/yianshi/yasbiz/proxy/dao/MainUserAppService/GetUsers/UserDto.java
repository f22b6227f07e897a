package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsers;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One user.
 */
public class UserDto extends BaseModelDto {
}
