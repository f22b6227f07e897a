package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsersWithPage;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One user row.
 */
public class UserDisplayDto extends BaseModelDto {
}
