package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.UpdateBdPushInfo;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for UpdateBdPushInfo.
 */
public class UpdateBdPushInfoInput extends BaseModelDto {
}
