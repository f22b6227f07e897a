package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUser;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for GetUser.
 */
public class GetUserOutput extends BaseModelDto {
}
