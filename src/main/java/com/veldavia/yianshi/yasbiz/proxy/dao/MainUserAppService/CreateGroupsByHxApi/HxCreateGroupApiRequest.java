package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.CreateGroupsByHxApi;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * The group request passed on to the IM service.
 */
public class HxCreateGroupApiRequest extends BaseModelDto {
}
