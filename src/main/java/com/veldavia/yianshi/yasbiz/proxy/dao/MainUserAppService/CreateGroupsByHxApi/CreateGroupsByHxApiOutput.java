package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.CreateGroupsByHxApi;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for CreateGroupsByHxApi.
 */
public class CreateGroupsByHxApiOutput extends BaseModelDto {
}
