package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsersByReferrer;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for GetUsersByReferrer.
 */
public class GetUsersByReferrerOutput extends BaseModelDto {
}
