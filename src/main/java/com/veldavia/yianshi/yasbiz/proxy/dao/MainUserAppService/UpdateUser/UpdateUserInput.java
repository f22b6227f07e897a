package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.UpdateUser;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for UpdateUser.
 */
public class UpdateUserInput extends BaseModelDto {
}
