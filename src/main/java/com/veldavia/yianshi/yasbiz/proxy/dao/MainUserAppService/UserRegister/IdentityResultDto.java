package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.UserRegister;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for UserRegister.
 */
public class IdentityResultDto extends BaseModelDto {
}
