package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsersWithPage;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetUsersWithPage.
 */
public class GetUsersWithPageInput extends BaseModelDto {
}
