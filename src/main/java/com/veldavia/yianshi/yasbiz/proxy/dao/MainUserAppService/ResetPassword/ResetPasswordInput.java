package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.ResetPassword;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for ResetPassword.
 */
public class ResetPasswordInput extends BaseModelDto {
}
