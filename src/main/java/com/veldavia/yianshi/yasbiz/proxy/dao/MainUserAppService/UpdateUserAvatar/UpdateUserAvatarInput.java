package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.UpdateUserAvatar;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for UpdateUserAvatar.
 */
public class UpdateUserAvatarInput extends BaseModelDto {
}
