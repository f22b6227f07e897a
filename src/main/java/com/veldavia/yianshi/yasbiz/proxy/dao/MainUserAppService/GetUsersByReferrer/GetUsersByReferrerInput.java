package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsersByReferrer;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GetUsersByReferrer.
 */
public class GetUsersByReferrerInput extends BaseModelDto {
}
