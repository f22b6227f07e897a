package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.FindUser;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for FindUser.
 */
public class FindUserOutput extends BaseModelDto {
}
