/*
 * Empty result model for the push-info reply; getData only delegates to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.UpdateBdPushInfo;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class UpdateBdPushInfoOutput extends BaseModelDto {

    @Override
    public String getData(String key) {
        return super.getData(key);
    }
}
