package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.UserRegister;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for UserRegister.
 */
public class UserRegisterInput extends BaseModelDto {
}
