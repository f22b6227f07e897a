package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUserAvatar;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One user avatar.
 */
public class UserAvatarDto extends BaseModelDto {
}
